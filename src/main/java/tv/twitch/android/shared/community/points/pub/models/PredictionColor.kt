/*
 * Maps each prediction color to a color resource. UNKNOWN uses the same resource as BLUE.
 */
package tv.twitch.android.shared.community.points.pub.models

import androidx.annotation.ColorRes
import androidx.annotation.Keep
import tv.twitch.android.core.resources.R

@Keep
enum class PredictionColor(@ColorRes val colorResId: Int) {
    BLUE(R.color.prediction_blue),
    PINK(R.color.prediction_pink),
    GREEN(R.color.green),
    ORANGE(R.color.orange),
    GREY(tv.twitch.android.core.ui.kit.resources.R.color.hinted_grey_7),
    PURPLE(tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple),
    UNKNOWN(R.color.prediction_blue)
}
