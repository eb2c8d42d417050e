/*
 * Holds the app-wide constants: server URLs, date and time patterns, request field names, cache
 * file names, paging settings and transition durations. Every member is a compile-time const
 * except baseUrl. baseUrl is read by App.onCreate when the dependency graph is built.
 */
package club.dalvevan.pomodoro

object Constants {

    /**
     * This is the only mutable member; App passes it to the component builder in onCreate, so a
     * change made after that point does not reach the component already built.
     */
    var baseUrl = "https://app.example"

    // URLs
    const val PROD_URL = "https://app.example/"
    const val DEV_URL = "https://app.example/"
    const val SUPPORT_URL = "https://app.example/site/v1/questions"
    const val googlePlayAppUrl = "https://play.google.com/store/apps/details?id=club.dalvevan.pomodoro"

    // Tags
    const val AUTH_DIALOG_TAG = "AuthDialog"

    // Common
    const val emptyString = ""
    const val showKeyboardDelay = 0.35f
    const val hideKeyboardDelay = 0.2f

    // FireBase
    const val firebaseMessagesChannelId = "club.dalvevan.pomodoro.notifications.channel"

    // Database
    const val databaseName = "database"

    // Cache files
    const val userImageCacheFile = "cacheUserImage.jpeg"
    const val menuCacheFile = "cacheMenu"

    // AUTHORIZATION
    const val authDelay = 30L

    const val applicationId = "pomodoro"
    const val backendApiVersion = "2"
    const val NO_CONNECTIVITY_EXCEPTION = "NoConnectivityException"
    /**
     * The manifest meta-data key that App reads to get the Places API key.
     */
    const val API_KEY = "com.google.android.geo.API_KEY"
    const val PACKAGE = "package:"
    const val FIRST_LAUNCH_APP_KEY = "FIRST_LAUNCH_APP_KEY"

    /**
     * Used as the paging start key, with pages of NETWORK_PAGE_SIZE items.
     */
    const val STARTING_KEY = 1
    const val NETWORK_PAGE_SIZE = 10
    /**
     * 24 × 60 × 60 × 1000 = 86400000, stored as an Int; multiplying it by 25 or more days in Int
     * arithmetic exceeds Int.MAX_VALUE, so widen it to Long first.
     */
    const val DAYS_TO_MILLISECONDS = 86400000
    const val CHROME = "com.android.chrome"

    /**
     * In these patterns MM is the month, mm is minutes and HH is the 24-hour clock.
     */
    const val defaultDateTimeFormat = "yyyy-MM-dd HH:mm:ss"
    const val defaultDateFormat = "dd.MM.yyyy"
    const val defaultTimeFormat = "HH:mm"
    /**
     * Both dates are written in the serverDateFormat pattern yyyy-MM-dd.
     */
    const val minDate = "1900-01-01"
    const val preselectedDefaultDate = "1970-01-01"
    const val serverDateFormat = "yyyy-MM-dd"
    const val orderDateTimeFormat = "yyyy-MM-dd HH:mm:ss"
    const val birthdayDateFormat = "dd MMMM yyyy"

    const val CALLBACK = "callback"
    const val COMMENT = "comment"
    const val CUTLERY = "cutleries"
    const val DELIVERY_TIME = "delivery_time"
    const val DISCOUNT_RESULT_TYPE = 3
    const val ERRORS_MESSAGE = "errors"
    const val orderFromValue = "android"
    const val PAYMENT_METHOD = "payment_method"
    const val PERSON_COUNT = "persons_count"
    const val POSTAL_CODE = "postal_code"
    const val PROMO_CODE = "promo_code"
    const val RECEIVE_METHOD = "receive_method"
    const val TIME_DELIVERY_DATE = "time"
    const val ALPHA_DELIVERY_DATE = "alpha"

    /**
     * The width and height are kept as a pair, giving a 4:3 ratio.
     */
    const val userImageUploadWidth = 640
    const val userImageUploadHeight = 480

    // Animation
    const val checkoutMapTransitionDuration = 400L
    /**
     * The screen transition shares the checkout map's value of 400, while restaurant details uses
     * 350.
     */
    const val screenSharedTransitionDuration = 400L
    const val restDetailsTransitionDuration = 350L
}
