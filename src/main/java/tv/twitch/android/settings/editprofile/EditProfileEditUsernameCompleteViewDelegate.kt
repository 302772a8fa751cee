/*
 * Renders the screen shown after a username change. It shows the instruction text with the new
 * username from the presenter's state in bold, and a done button whose clicks are pushed out as an
 * event. The secondary constructor inflates the layout and builds the span helper from the
 * inflater's context, so a caller needs only an inflater and a parent.
 */
package tv.twitch.android.settings.editprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.settings.R as SettingsR
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class EditProfileEditUsernameCompleteViewDelegate(
    view: View,
    private val annotationSpanHelper: AnnotationSpanHelper
) : RxViewDelegate<EditProfileEditUsernameCompletePresenter.State, EditProfileEditUsernameCompleteViewDelegate.Event>(view) {

    private val instructionTextView: TextView = view.findViewById(SettingsR.id.edit_profile_edit_username_complete_instruction_text)
    private val continueButton: TextView = view.findViewById(SettingsR.id.edit_profile_edit_username_complete_done_button)

    /**
     * Inflates with attachToRoot false, so the parent supplies only layout params; whoever takes
     * contentView adds it to the hierarchy.
     */
    constructor(inflater: LayoutInflater, parent: ViewGroup?) : this(
        view = inflater.inflate(SettingsR.layout.edit_profile_edit_username_complete, parent, false),
        annotationSpanHelper = AnnotationSpanHelper(inflater.context)
    )

    init {
        continueButton.setOnClickListener { eventDispatcher.pushEvent(Event.DoneClicked) }
    }

    override fun render(state: EditProfileEditUsernameCompletePresenter.State) {
        // Builds a spannable from the instruction string. The part annotated "username" is styled
        // bold and filled with state.username, so each render replaces the whole text.
        instructionTextView.text = annotationSpanHelper.createAnnotatedSpannable(
            R.string.edit_profile_edit_username_complete_instruction,
            mapOf("username" to AnnotationSpanArgType.Bold),
            state.username
        )
    }

    /**
     * The done click is the only event, sent once per tap with no payload.
     */
    sealed class Event : ViewDelegateEvent {
        object DoneClicked : Event()
    }
}
