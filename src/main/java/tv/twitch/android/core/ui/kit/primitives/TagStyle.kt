package tv.twitch.android.core.ui.kit.primitives

import androidx.annotation.DrawableRes
import tv.twitch.android.core.resources.R

/**
 * Styles used in [Tag].
 */
enum class TagStyle(@DrawableRes val imageRes: Int?) {
    /**
     * DEFAULT shows no icon, so imageRes is null here.
     */
    DEFAULT(null),
    LOCKED(R.drawable.ic_lock_small),
    ADDABLE(R.drawable.ic_plus_small),
    REMOVABLE(R.drawable.ic_close_small)
}
