package club.dalvevan.pomodoro.delivery.model

import android.location.Location
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject

/**
 * Sets distance to the metres between the establishment and the location. An establishment
 * without coordinates keeps its distance.
 */
fun EstablishmentDeliveryObject.updateDistance(location: Location) {
    val latitude = lat ?: return
    val longitude = lng ?: return
    val results = FloatArray(1)
    Location.distanceBetween(location.latitude, location.longitude, latitude, longitude, results)
    distance = results[0]
}

/**
 * Updates every distance to the location and returns the establishments nearest first; those
 * without coordinates come last.
 */
fun List<EstablishmentDeliveryObject>.sortedByDistance(location: Location): List<EstablishmentDeliveryObject> {
    forEach { it.updateDistance(location) }
    return sortedBy { if (it.lat == null || it.lng == null) Float.MAX_VALUE else it.distance }
}
