package club.dalvevan.pomodoro.usecases.library.base.util

/**
 * Adds the https scheme to an address written without one, e.g. "example.com" becomes
 * "https://example.com". Addresses that already name a scheme are returned unchanged.
 */
fun String.formatAsUrl(): String {
    val url = trim()
    return if (url.startsWith("http://", true) || url.startsWith("https://", true)) url
    else "https://$url"
}
