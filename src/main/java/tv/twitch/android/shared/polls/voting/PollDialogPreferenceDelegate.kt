/*
 * Wraps an inflated switch layout so that a click on its switch flips the confirmation-dialog
 * setting held in a PollsPreferencesFile. The companion create inflates the layout, wraps it and
 * adds it to the container. setSwitchButtonClickListener must be called afterwards before a click
 * changes the stored preference.
 */
package tv.twitch.android.shared.polls.voting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SwitchCompat

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.polls.R
import tv.twitch.android.shared.preferences.PollsPreferencesFile

class PollDialogPreferenceDelegate(context: Context, view: View) :
    BaseViewDelegate(context, view) {
    private val switchButton: SwitchCompat

    init {
        switchButton = findView(R.id.dialog_toggle_button)
    }

    fun setSwitchButtonClickListener(pollsPreferencesFile: PollsPreferencesFile) {
        switchButton.setOnClickListener {
            // Each click inverts the stored value without reading the switch's own checked state.
            pollsPreferencesFile.showConfirmationDialog =
                !pollsPreferencesFile.showConfirmationDialog
        }
    }

    companion object {
        fun create(context: Context, container: ViewGroup): PollDialogPreferenceDelegate {
            // Inflating with attachToRoot false returns the row itself, which is then added
            // explicitly below.
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.poll_switch_button_view, container, false)
            val pollDialogPreferenceDelegate = PollDialogPreferenceDelegate(context, view)
            container.addView(pollDialogPreferenceDelegate.contentView)
            return pollDialogPreferenceDelegate
        }
    }
}
