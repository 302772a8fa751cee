package tv.twitch.android.shared.bits.meow

/**
 * Where the purchase panel sits, as fractions of the screen: its top and bottom edges of the
 * height, its start and end edges of the width.
 */
data class GuidelinePercents(
    val top: Float,
    val bottom: Float,
    val start: Float,
    val end: Float,
)
