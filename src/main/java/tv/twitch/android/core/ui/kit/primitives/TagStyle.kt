package tv.twitch.android.core.ui.kit.primitives

import androidx.annotation.DrawableRes

/**
 * The look of a form tag: the icon it shows at its end, if any.
 */
enum class TagStyle(@DrawableRes val imageRes: Int?) {
    DEFAULT(null)
}
