/*
 * Renders the edit-bio screen for its presenter: a CachedBio state fills the text field and opens
 * the keyboard, and a SavingBio state closes it. Text watchers keep a remaining-character counter
 * current on every change. They also push BioTextChanged events, skipping the first text change so
 * that loading the cached bio is not reported as a user edit.
 */
package tv.twitch.android.settings.editprofile

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.settings.R
import tv.twitch.android.shared.login.components.util.addListeners

class EditBioViewDelegate(view: View) :
    RxViewDelegate<EditProfileEditBioPresenter.EditProfileEditBioState, EditBioViewDelegate.Event>(view) {

    constructor(inflater: LayoutInflater, container: ViewGroup?) :
        this(inflater.inflate(R.layout.edit_bio_screen, container, false))

    private val bioEditText: EditText = view.findViewById(R.id.bio_v2_edit_text)
    private val characterCounter: TextView = view.findViewById(R.id.character_counter)
    /**
     * Flipped by the first afterTextChanged call and never reset, so exactly one change per
     * instance is swallowed, whatever its source.
     */
    private var didIgnoreFirstTextChange: Boolean = false

    init {
        bioEditText.addListeners(
            afterTextChanged = this::afterTextChanged,
            onTextChanged = this::onTextChanged)
    }

    // The first change is not reported as an edit by the user
    private fun afterTextChanged(editable: Editable?) {
        if (!didIgnoreFirstTextChange) {
            didIgnoreFirstTextChange = true
        } else {
            pushEvent(Event.BioTextChanged(editable.toString()))
        }
    }

    private fun onTextChanged(string: CharSequence?) {
        val maxLimit = context.resources.getInteger(CoreResourcesR.integer.max_edit_bio_character_limit)
        // Nothing here clamps the result, so text longer than the limit gives a negative count;
        // with a limit of 300 and 310 characters, remaining is -10.
        val remaining = maxLimit - string.toString().length
        val characterCounterText =
            context.resources.getQuantityString(StringsR.plurals.edit_bio_counter, remaining, remaining.toString())
        characterCounter.text = characterCounterText
    }

    override fun render(state: EditProfileEditBioPresenter.EditProfileEditBioState) {
        when (state) {
            is EditProfileEditBioPresenter.EditProfileEditBioState.CachedBio -> {
                setBio(state.bio)
            }
            is EditProfileEditBioPresenter.EditProfileEditBioState.SavingBio -> {
                hideKeyboard()
            }
            is EditProfileEditBioPresenter.EditProfileEditBioState.UpdatedBio -> {
            }
        }
    }

    private fun setBio(bio: CharSequence) {
        bioEditText.setText(bio)
        // Moves the cursor to the end of the loaded bio, so typing continues after the existing
        // text.
        bioEditText.setSelection(bio.length)
        // Focus and keyboard are posted to run on a later pass of the UI thread, after the new
        // text has been set.
        bioEditText.post {
            bioEditText.requestFocus()
            showKeyboard()
        }
    }

    private fun showKeyboard() {
        InputMethodManagerWrapper.showKeyboard(bioEditText)
    }

    private fun hideKeyboard() {
        InputMethodManagerWrapper.hideKeyboardImmediate(bioEditText)
    }

    sealed class Event : ViewDelegateEvent {
        data class BioTextChanged(val text: String) : Event()
    }
}
