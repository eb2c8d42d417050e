/*
 * Base for checkout list rows; each subclass passes a view-type constant as its id.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

sealed class CheckoutType(val id:Long){}
