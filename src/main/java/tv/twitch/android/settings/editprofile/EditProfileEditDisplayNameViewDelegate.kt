/*
 * Renders the presenter's display-name states into an edit field, an error line and a progress
 * overlay. It reports user edits back as DisplayNameChanged events.
 */
package tv.twitch.android.settings.editprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.settings.R
import tv.twitch.android.shared.login.components.util.addListeners

class EditProfileEditDisplayNameViewDelegate(view: View) :
    RxViewDelegate<EditProfileEditDisplayNamePresenter.State, EditProfileEditDisplayNameViewDelegate.Event>(view) {

    constructor(inflater: LayoutInflater, container: ViewGroup?) :
        this(inflater.inflate(R.layout.edit_profile_edit_display_name, container, false))

    private val editText: EditText = view.findViewById(R.id.edit_profile_edit_display_name_edit_text)
    private val errorText: TextView = view.findViewById(R.id.edit_profile_edit_display_name_error_text)
    private val progress: View = view.findViewById(R.id.edit_profile_edit_display_name_main_progress_bar_container)

    /**
     * Text set by render is not reported as the user's edit.
     */
    private var isRendering = false

    init {
        // Runs after every text change, so each keystroke becomes one event carrying the field's
        // full current text.
        editText.addListeners(afterTextChanged = { editable ->
            if (!isRendering) {
                pushEvent(Event.DisplayNameChanged(editable.toString()))
            }
        })
    }

    override fun render(state: EditProfileEditDisplayNamePresenter.State) {
        // Text is replaced only when it differs, so a state that echoes what the user typed leaves
        // the cursor in place and raises no event. Replaced text puts the cursor at its end.
        if (editText.text.toString() != state.displayName) {
            isRendering = true
            editText.setText(state.displayName)
            editText.setSelection(state.displayName.length)
            isRendering = false
        }
        // Only Loaded carries an error. Saving yields null, so the error line hides during a save.
        val error = (state as? EditProfileEditDisplayNamePresenter.State.Loaded)?.error
        errorText.text = error
        errorText.visibility = if (error == null) View.GONE else View.VISIBLE
        // Example: Saving("ABC") shows the overlay, and a following Loaded("ABC", message) hides
        // it and shows the message.
        progress.visibility = if (state is EditProfileEditDisplayNamePresenter.State.Saving) View.VISIBLE else View.GONE
    }

    sealed class Event : ViewDelegateEvent {
        data class DisplayNameChanged(val text: String) : Event()
    }
}
