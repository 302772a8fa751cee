package tv.twitch.android.shared.bits.meow.component.bundle

/**
 * The label that the purchase sheet puts on a bits bundle, if any.
 */
enum class BitsBundleAnnotationType {
    FOR_YOU,
    POPULAR,
    BEST_VALUE
}
