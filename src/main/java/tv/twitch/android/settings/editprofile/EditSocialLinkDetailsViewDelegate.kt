/*
 * Builds the form for editing one social link: a title field, a URL field and a delete button,
 * each turned into an Event pushed to whoever listens on this RxViewDelegate. The presenter sends
 * State back through render, which fills the fields only when the editor state is Initial, hides
 * the keyboard while Saving, and marks the URL field as in error or not. Editor and URL-input
 * states not matched in render leave the view unchanged.
 */
package tv.twitch.android.settings.editprofile

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.settings.R
import tv.twitch.android.shared.ui.elements.input.InputViewDelegate

class EditSocialLinkDetailsViewDelegate(view: View) :
    RxViewDelegate<EditSocialLinkDetailsPresenter.State, EditSocialLinkDetailsViewDelegate.Event>(view) {
    /**
     * Each text change pushes the field's full current text, not a diff, so listeners always see
     * the complete value.
     */
    sealed class Event : ViewDelegateEvent {
        data class TitleChanged(val title: String) : Event()
        data class UrlChanged(val url: String) : Event()
        object DeleteButtonPressed : Event()
    }

    /**
     * Both inputs wrap views from the inflated layout, so that layout must contain title_input and
     * url_input.
     */
    private val titleInput = InputViewDelegate(context, findView(R.id.title_input))
    private val urlInput = InputViewDelegate(context, findView(R.id.url_input))
    private val deleteButton = findView<TextView>(R.id.edit_profile_delete_social_link_button)

    init {
        titleInput.setLabel(titleInput.context.getString(tv.twitch.android.core.strings.R.string.edit_profile_edit_social_link_title_label))
        titleInput.addTextChangedListener {
            pushEvent(Event.TitleChanged(it.toString()))
        }
        // Focus starts on the title because it is the first field of the form.
        titleInput.requestFocus()

        urlInput.setLabel(urlInput.context.getString(tv.twitch.android.core.strings.R.string.edit_profile_edit_social_link_url_label))
        // The URI variation makes the keyboard suited to typing web addresses while the input
        // stays plain text.
        urlInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI)
        urlInput.addTextChangedListener {
            pushEvent(Event.UrlChanged(it.toString()))
        }

        deleteButton.setOnClickListener {
            pushEvent(Event.DeleteButtonPressed)
        }
    }

    constructor(inflater: LayoutInflater, container: ViewGroup?) : this(
        inflater.inflate(
            R.layout.edit_social_link_details,
            container,
            false
        )
    )

    /**
     * Delete is shown only when editing an existing link, since a new link has nothing to delete
     * yet.
     */
    override fun render(state: EditSocialLinkDetailsPresenter.State) {
        when (state.editorViewState) {
            EditSocialLinkDetailsPresenter.EditorViewState.Initial -> {
                // Text is set only in the Initial state, so later renders do not overwrite what
                // the user is typing.
                initializeTextFields(state)
                //delete button visibility
                when (state.editLinkRequest) {
                    is EditLinkRequest.EditExistingLinkRequest -> {
                        deleteButton.visibility = View.VISIBLE
                    }
                    is EditLinkRequest.AddNewLinkRequest -> {
                        deleteButton.visibility = View.GONE
                    }
                }
            }
            EditSocialLinkDetailsPresenter.EditorViewState.Saving -> {
                InputMethodManagerWrapper.hideKeyboard(contentView)
            }
            else -> { }
        }

        //update url error state
        when (state.urlInputState) {
            EditSocialLinkDetailsPresenter.UrlInputState.Valid -> {
                urlInput.setError(false)
            }
            EditSocialLinkDetailsPresenter.UrlInputState.Invalid -> {
                // Setting the error flag on every render keeps the field's look in step with the
                // latest validation result.
                urlInput.setError(true)
            }
            else -> { }
        }
    }

    private fun initializeTextFields(state: EditSocialLinkDetailsPresenter.State) {
        titleInput.setText(state.title)

        val url = if (state.url.isEmpty()) {
            "https://" //default value to start with
        } else {
            state.url
        }
        urlInput.setText(url)
    }
}
