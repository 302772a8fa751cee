/*
 * Reads the fraction of screen width a stories card should take from float resources, with
 * separate values for portrait and landscape.
 */
package tv.twitch.android.shared.stories.cards

import android.content.Context
import android.util.TypedValue

import androidx.annotation.DimenRes

import javax.inject.Inject

class StoriesCardSizeUtil @Inject constructor(
    private val context: Context
) {
    fun getPortraitCardScreenWidthPercent(): Float {
        return getDimenFloat(
            resId = R.dimen.stories_card_screen_percent_width
        )
    }

    fun getLandscapeCardScreenWidthPercent(): Float {
        return getDimenFloat(
            resId = R.dimen.stories_card_screen_percent_width_landscape
        )
    }

    private fun getDimenFloat(@DimenRes resId: Int): Float {
        val floatValue = TypedValue()
        // With resolveRefs true, getValue follows resource references. Reading .float returns the
        // stored number as is, not scaled like a dimension.
        context.resources.getValue(resId, floatValue, true)
        return floatValue.float
    }
}
