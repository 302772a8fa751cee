/*
 * Button label plus a click callback that receives the dismissible owner.
 */
package tv.twitch.android.core.ui.kit.models

import tv.twitch.android.core.ui.kit.util.DismissibleComponent

data class DismissibleDialogButton(
    val buttonText: String,
    val onClickListener: (DismissibleComponent) -> Unit
)
