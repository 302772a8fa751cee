package tv.twitch.android.core.adapters

import android.graphics.drawable.Drawable
import android.view.Gravity

/**
 * Header settings for one section. Everything except headerDisplayConfig, headerTagForUiTests and
 * headerStyle is var, so it can change after creation.
 */
data class HeaderConfig @JvmOverloads constructor(
    val headerDisplayConfig: SectionHeaderDisplayConfig,
    var headerText: CharSequence? = "",
    var actionText: String = "",
    var titleGravity: Int = Gravity.NO_GRAVITY,
    var maxWidth: Int = -1,
    var actionListener: ActionListener? = null,
    var actionIconDrawable: Drawable? = null,
    var useActionIcon: Boolean = true,
    val headerTagForUiTests: String? = null,
    val headerStyle: SectionHeaderStyle = SectionHeaderStyle.CLASSIC
)
