package tv.twitch.android.core.resources

import androidx.annotation.DrawableRes

/**
 * The bits image for an amount: the largest bits bundle image whose amount the quantity reaches,
 * the smallest one below that.
 */
object BitsIconUtil {
    private val bundleDrawables = listOf(
        95 to R.drawable.static_bits_bundle_95,
        350 to R.drawable.static_bits_bundle_350,
        550 to R.drawable.static_bits_bundle_550,
        1050 to R.drawable.static_bits_bundle_1050,
        2550 to R.drawable.static_bits_bundle_2550,
        5550 to R.drawable.static_bits_bundle_5550,
        11500 to R.drawable.static_bits_bundle_11500,
    )

    @DrawableRes
    fun getBitsDrawableResId(quantity: Int): Int {
        return bundleDrawables.lastOrNull { quantity >= it.first }?.second ?: bundleDrawables.first().second
    }
}
