package tv.twitch.android.feature.tos.update

/**
 * Which policies one prompt holds, as ConsentTypeHelper reads them from a PolicySet.
 */
enum class ConsentType {
    SERVICE,
    SALE,
    PRIVACY,
    SERVICE_SALE,
    SERVICE_PRIVACY,
    SALE_PRIVACY,
    SERVICE_SALE_PRIVACY,
}
