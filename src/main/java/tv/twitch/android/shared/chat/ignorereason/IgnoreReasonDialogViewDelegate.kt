package tv.twitch.android.shared.chat.ignorereason

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.chat.R

/**
 * Binds the ignore-reason layout. Rendering an Initialized state puts the display name into the
 * title and wires the radio group and both buttons to push view events. Choosing any reason
 * enables the confirm button. Confirming pushes the chosen reason together with the state that was
 * rendered.
 */
class IgnoreReasonDialogViewDelegate(context: Context, root: View) : RxViewDelegate<IgnoreReasonState, IgnoreReasonViewEvent>(context, root) {
	private val title = root.findViewById<TextView>(R.id.ignore_title)
	private val ignoreReasons = root.findViewById<RadioGroup>(R.id.ignore_reasons)
	private val cancelButton = root.findViewById<Button>(R.id.cancel_button)
	private val confirmButton = root.findViewById<Button>(R.id.confirm_button)

	private fun setDisplayName(displayName: String?) {
		// The display name is a format argument of the title string and may be null.
		title.text = context.getString(string.ignore_title, displayName)
	}

	/**
	 * Applies enabled styling: link text colour at full opacity.
	 */
	private fun enableConfirmButton() {
		confirmButton.isEnabled = true
		confirmButton.setTextColor(ContextCompat.getColor(context, color.text_link))
		confirmButton.alpha = 1f
	}

	override fun render(state: IgnoreReasonState) {
		if (state is IgnoreReasonState.Initialized) {
			setDisplayName(state.displayName)
			// Listeners are set again on each render, replacing earlier ones, so the confirm
			// handler captures the most recently rendered state.
			ignoreReasons.setOnCheckedChangeListener { _, _ -> enableConfirmButton() }
			cancelButton.setOnClickListener { pushEvent(IgnoreReasonViewEvent.OnCancel) }
			confirmButton.setOnClickListener {
				// When no button is checked the id is -1, which, like any unmatched id, maps to
				// Other.
				val result = when (ignoreReasons.checkedRadioButtonId) {
					R.id.spam_view -> IgnoreReasonViewEvent.Result.Spam
					R.id.harassment_view -> IgnoreReasonViewEvent.Result.Harassment
					R.id.other_view -> IgnoreReasonViewEvent.Result.Other
					else -> IgnoreReasonViewEvent.Result.Other
				}
				pushEvent(IgnoreReasonViewEvent.OnOptionConfirmed(state, result))
			}
		}
	}
}
