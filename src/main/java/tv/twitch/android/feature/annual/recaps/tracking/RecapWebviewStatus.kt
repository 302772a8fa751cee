package tv.twitch.android.feature.annual.recaps.tracking

/**
 * What was found of the device's web view package when an error is reported; sent by name in the
 * error reason.
 */
enum class RecapWebviewStatus {
    SUCCESS,
    NULL_PACKAGE,
    SDK_VERSION_TOO_LOW,
    EXCEPTION_GETTING_PACKAGE
}
