package tv.twitch.android.shared.meow.model

/**
 * Where a purchase started from a commerce page failed.
 */
enum class MeowInPagePurchaseErrorType {
    ERROR_OPENING_GOOGLE_PLAY,
    ERROR_IN_GOOGLE_PLAY,
    ERROR_IN_PROCESS_ANDROID_PAYMENT,
    ERROR_SUBSCRIBING_WITH_PRIME,
}
