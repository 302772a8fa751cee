/*
 * Describes a dialog text field, defaulting to single-line plain text input.
 */
package tv.twitch.android.models.dialog

import android.text.InputType

data class TwitchAlertDialogInputModel(
    val hintText: String,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    val maxLines: Int = 1
)
