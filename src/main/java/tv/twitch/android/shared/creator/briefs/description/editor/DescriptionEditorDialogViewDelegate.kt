/*
 * Binds the description editor layout. It turns toolbar clicks and text edits into ViewEvents and
 * writes text into the field only when the presenter's state asks for it. The navigation and
 * action buttons both hide the keyboard before sending their event. Done carries the field's
 * current text, and navigation carries nothing, leaving the presenter to restore the saved text.
 */
package tv.twitch.android.shared.creator.briefs.description.editor

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.briefs.description.editor.databinding.DescriptionEditorDialogLayoutBinding
import tv.twitch.android.shared.ui.elements.toolbar.IToolbarHelper
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper

/**
 * By default, the toolbar helper wraps the toolbar found by id in the layout root.
 */
class DescriptionEditorDialogViewDelegate constructor(
    binding: DescriptionEditorDialogLayoutBinding,
    private val keyboardManager: InputMethodManagerWrapper =
        InputMethodManagerWrapper(),
    private val toolbarHelper: IToolbarHelper =
        ToolbarHelper(binding.root.findViewById<Toolbar>(R.id.toolbar))
) : RxViewDelegate<DescriptionEditorDialogPresenter.State,
    DescriptionEditorDialogViewDelegate.ViewEvent>(binding.root) {

    sealed class ViewEvent : ViewDelegateEvent {
        object DismissClicked : ViewEvent()
        data class DoneClicked(val descriptionText: String) : ViewEvent()
        data class TextChanged(val descriptionText: String) : ViewEvent()
    }

    private val descriptionEditText: TextInputEditText = binding.descriptionText
    /**
     * Setting the text also triggers the text watcher, which sends a TextChanged event with the
     * new value.
     */
    override fun render(state: DescriptionEditorDialogPresenter.State) {
        if (state.updateTextView) {
            descriptionEditText.setText(state.descriptionText)
        }
    }

    /**
     * Only afterTextChanged sends an event, carrying the whole current text after each edit.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            pushEvent(ViewEvent.TextChanged("$editable"))
        }
    }

    /**
     * textWatcher and descriptionEditText are declared above this block, so they are already
     * initialized when it runs.
     */
    init {
        toolbarHelper.apply {
            setNavigationOnClickListener {
                keyboardManager.hideKeyboardImmediate(binding.descriptionText)
                pushEvent(ViewEvent.DismissClicked)
            }
            setActionButtonListener {
                keyboardManager.hideKeyboardImmediate(binding.descriptionText)
                // The text is read from the field at click time, not from the last rendered state.
                pushEvent(ViewEvent.DoneClicked("${descriptionEditText.text}"))
            }
            setActionButtonVisibility(true)
        }
        descriptionEditText.addTextChangedListener(textWatcher)
    }
}
