/*
 * Models alert dialog buttons as three sealed kinds that share a label and an optional variant.
 * Each kind holds an optional click callback, and two pair with an input model and pass the
 * entered text.
 */
package tv.twitch.android.models.dialog

import tv.twitch.android.core.ui.kit.primitives.Button

sealed class TwitchAlertDialogButtonModel(open val text: CharSequence, open val variant: Button.Variant? = null) {
    /**
     * Plain button whose callback receives only the dismissable dialog.
     */
    data class Default(
        override val text: CharSequence,
        override val variant: Button.Variant? = null,
        val clickListener: ((dialog: IDismissableView) -> Unit)? = null
    ) : TwitchAlertDialogButtonModel(text, variant)

    data class Input(
        override val text: CharSequence,
        override val variant: Button.Variant? = null,
        val inputModel: TwitchAlertDialogInputModel,
        val clickListener: ((dialog: IDismissableView, userText: String) -> Unit)? = null
    ) : TwitchAlertDialogButtonModel(text, variant)

    /**
     * Always passes a null variant to the parent, so its styling comes only from the optional
     * color resource.
     */
    data class Custom(
        override val text: CharSequence,
        val backgroundOverrideColorResId: Int? = null,
        val inputModel: TwitchAlertDialogInputModel,
        val clickListener: ((dialog: IDismissableView, userText: String) -> Unit)? = null
    ) : TwitchAlertDialogButtonModel(text, null)
}
