/*
 * Presenter for the selected-language field: it keeps the current language as state and redraws
 * the view delegate on each new state through renderViewOnStateChange. A click event from the view
 * opens the language picker through the router. When the picker reports a choice, the presenter
 * first pushes the new state and then emits LanguageSelected to observers of
 * observeLanguageChangeEvents. updateSelectedLanguage sets the shown language from outside without
 * emitting any event, so callers can seed the field without echoing a change.
 */
package tv.twitch.android.shared.language.picker.selection

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.ISubscriptionHelper
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.shared.language.picker.LanguagePickerRouter

class SelectedLanguagePresenter @Inject constructor(private val languagePickerRouter: LanguagePickerRouter) :
    RxPresenter<SelectedLanguagePresenter.State, SelectedLanguageViewDelegate>() {

    sealed class Event {
        data class LanguageSelected(val language: BroadcasterLanguage) : Event()
    }

    private val eventDispatcher: EventDispatcher<Event> =
        EventDispatcher()

    sealed class State : PresenterState, ViewDelegateState {
        data class CurrentLanguage(val language: BroadcasterLanguage) : State()
    }

    init {
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: SelectedLanguageViewDelegate) {
        super.attach(viewDelegate)
        // View clicks are observed only from the attached delegate, so the picker can open only
        // after attach.
        directSubscribe(viewDelegate.eventObserver(), ::onViewEvent)
    }

    internal fun onViewEvent(event: SelectedLanguageViewDelegate.Event) {
        when (event) {
            SelectedLanguageViewDelegate.Event.LanguagePickerClicked -> languagePickerRouter
                .showLanguagePicker { newLanguage ->
                    pushState(State.CurrentLanguage(newLanguage))
                    eventDispatcher.pushEvent(Event.LanguageSelected(newLanguage))
                }
        }
    }

    fun observeLanguageChangeEvents(): Flowable<Event> {
        return eventDispatcher.eventObserver()
    }

    fun updateSelectedLanguage(language: BroadcasterLanguage) {
        pushState(State.CurrentLanguage(language))
    }
}
