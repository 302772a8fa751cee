/*
 * Renders the username states into an edit field and an error line. It turns user edits into
 * UsernameChanged events, each carrying the field's full text.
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

class EditProfileEditUsernameViewDelegate(view: View) :
    RxViewDelegate<EditProfileEditUsernamePresenter.State, EditProfileEditUsernameViewDelegate.Event>(view) {

    constructor(inflater: LayoutInflater, container: ViewGroup?) :
        this(inflater.inflate(R.layout.edit_profile_edit_username, container, false))

    private val editText: EditText = view.findViewById(R.id.edit_profile_edit_username_edit_text)
    private val errorText: TextView = view.findViewById(R.id.edit_profile_edit_username_error_text)

    /**
     * Text set by render is not reported as the user's edit.
     */
    private var isRendering = false

    init {
        editText.addListeners(afterTextChanged = { editable ->
            if (!isRendering) {
                pushEvent(Event.UsernameChanged(editable.toString()))
            }
        })
    }

    override fun render(state: EditProfileEditUsernamePresenter.State) {
        // Text is set only when it differs, which keeps the cursor in place and avoids an event
        // when a state echoes what the user typed. Replaced text puts the cursor at its end.
        if (editText.text.toString() != state.username) {
            isRendering = true
            editText.setText(state.username)
            editText.setSelection(state.username.length)
            isRendering = false
        }
        // Saving has no error, so the line hides during a save. A Loaded state with a null error
        // hides it too, and one with a message shows it.
        val error = (state as? EditProfileEditUsernamePresenter.State.Loaded)?.error
        errorText.text = error
        errorText.visibility = if (error == null) View.GONE else View.VISIBLE
    }

    sealed class Event : ViewDelegateEvent {
        data class UsernameChanged(val text: String) : Event()
    }
}
