/*
 * Shows the currently chosen language and reports taps on its surrounding layout as
 * LanguagePickerClicked. render writes the language's localized display name into the value text.
 * It also builds an accessibility description for the tappable container from the same name plus a
 * select-a-language prompt, so TalkBack reads both the current value and the action.
 */
package tv.twitch.android.shared.language.picker.selection

import android.view.View
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.language.picker.R
import tv.twitch.android.shared.language.picker.util.displayName
import tv.twitch.android.core.strings.R as StringsR

class SelectedLanguageViewDelegate(view: View) :
    RxViewDelegate<SelectedLanguagePresenter.State, SelectedLanguageViewDelegate.Event>(view) {
    sealed class Event : ViewDelegateEvent {
        object LanguagePickerClicked : Event()
    }

    private val languageContainer: View =
        findView(R.id.language_picker_click_layout)

    private val selectedLanguage =
        findView<TextView>(R.id.language_value)

    init {
        languageContainer.setOnClickListener { pushEvent(Event.LanguagePickerClicked) }
    }

    override fun render(state: SelectedLanguagePresenter.State) {
        when (state) {
            is SelectedLanguagePresenter.State.CurrentLanguage -> {
                selectedLanguage.text = state.language.displayName(context)
                // The two format arguments fill the selectable_button_talkback string in order:
                // first the display name, then the select-a-language label.
                languageContainer.contentDescription = context.getString(
                    StringsR.string.selectable_button_talkback,
                    state.language.displayName(context),
                    context.getString(StringsR.string.select_a_language)
                )
            }
        }
    }
}
