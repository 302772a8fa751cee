/*
 * Runs a mature-content tag selection screen through one state machine that holds the tag list and
 * whether the screen is open. Content labels from the data provider, checkbox changes from the
 * adapter binder and view clicks all become events pushed into that machine. Its actions rebind
 * the adapter's tags, open a URL in the browser, or hand the current tags out for saving. Callers
 * get saved tags by subscribing to observeSaveEvent, and the view receives the adapter when it is
 * attached.
 */
package tv.twitch.android.shared.mature.content.tagselection

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.shared.mature.content.streaminfo.ContentClassificationLabelDataProvider

class MatureTagSelectionPresenter @Inject constructor(
    private val tagListAdapterBinder: MatureTagSelectionAdapterBinder,
    private val browserRouter: BrowserRouter,
    private val activity: FragmentActivity,
    contentClassificationLabelDataProvider: ContentClassificationLabelDataProvider,
) : RxPresenter<MatureTagSelectionPresenter.State, MatureTagSelectionViewDelegate>() {

    /**
     * Each tag carries its own isEnabled flag, which holds the user's checkbox choice; isOpen
     * starts true and becomes false after either close or save.
     */
    data class State(
        val tags: List<ContentLabel> = emptyList(),
        val isOpen: Boolean = true,
    ) : PresenterState, ViewDelegateState

    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            object SaveClicked : View()
            object CloseClicked : View()
            data class HyperlinkClicked(val url: String) : View()
        }

        data class TagsUpdated(val tags: List<ContentLabel>) : Event()
        data class TagCheckedChanged(val tag: ContentLabel, val isChecked: Boolean) : Event()
    }

    sealed class Action : PresenterAction {
        data class SetAdapterTags(val tags: List<ContentLabel>) : Action()
        data class SaveTags(val tags: List<ContentLabel>) : Action()
        data class LaunchUrl(val url: String) : Action()
    }

    /**
     * SaveTags is deliberately a no-op here; it reaches callers only through observeActions in
     * observeSaveEvent. HyperlinkClicked leaves the state unchanged and only adds a LaunchUrl
     * action.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State(),
        actionHandler = { action ->
            when (action) {
                is Action.SaveTags -> Unit
                is Action.SetAdapterTags -> tagListAdapterBinder.bindTags(action.tags)
                is Action.LaunchUrl -> browserRouter.launchBrowserWithUrl(activity, action.url)
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.TagsUpdated -> state.updateAllTags(event)
                is Event.TagCheckedChanged -> state.updateTagOnCheckedChange(event)
                is Event.View.CloseClicked -> state.updateIsClosed(false)
                is Event.View.SaveClicked -> state.updateIsClosed(true)
                is Event.View.HyperlinkClicked -> state + Action.LaunchUrl(event.url)
            }
        },
    )

    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        directSubscribe(viewEventObserver(), onNext = { stateMachine.pushEvent(it) })
        directSubscribe(tagListAdapterBinder.observeAdapterEvents(), onNext = ::onAdapterEvent)

        // distinctUntilChanged drops a label list equal to the previous one, so a repeated
        // emission does not replace the tags and wipe the user's toggles.
        val labelsFlowable = contentClassificationLabelDataProvider.observeContentLabels()
            .distinctUntilChanged()

        directSubscribe(labelsFlowable, onNext = { tags ->
            stateMachine.pushEvent(Event.TagsUpdated(tags))
        })
    }

    // Closes the selection; the tags are only emitted for saving when the user saved.
    private fun State.updateIsClosed(shouldSave: Boolean) = StateAndAction(
        copy(isOpen = false),
        if (shouldSave) { listOf(Action.SaveTags(tags)) } else { emptyList() }
    )

    /**
     * Replaces the whole list, which discards any toggles made so far, and pushes the same list to
     * the adapter so the view matches the state.
     */
    private fun State.updateAllTags(event: Event.TagsUpdated) =
        copy(tags = event.tags) + Action.SetAdapterTags(event.tags)

    /**
     * Matches tags by id. For example, with tags [a, b] and an event for b with isChecked false,
     * only b is copied with isEnabled false. There is no action, so the adapter is not rebound.
     */
    private fun State.updateTagOnCheckedChange(event: Event.TagCheckedChanged): StateAndAction<State, Action> =
        copy(tags = tags.map { if (it.id == event.tag.id) { it.copy(isEnabled = event.isChecked) } else { it } }).noAction()

    /**
     * Bridges adapter events into the state machine, so checkbox changes pass through the same
     * processor as every other event.
     */
    internal fun onAdapterEvent(event: MatureTagSelectionAdapterBinder.Event) {
        when (event) {
            is MatureTagSelectionAdapterBinder.Event.TagCheckedChanged -> onTagChanged(event)
        }
    }

    private fun onTagChanged(event: MatureTagSelectionAdapterBinder.Event.TagCheckedChanged) {
        stateMachine.pushEvent(Event.TagCheckedChanged(event.tag, event.isChecked))
    }

    override fun attach(viewDelegate: MatureTagSelectionViewDelegate) {
        super.attach(viewDelegate)
        // The adapter is handed to the view only after super.attach has run.
        viewDelegate.setTagListAdapter(tagListAdapterBinder.adapter)
    }

    /**
     * Only SaveClicked produces these, each carrying the state's tags at that moment, including
     * their isEnabled flags.
     */
    fun observeSaveEvent(): Flowable<Action.SaveTags> =
        stateMachine.observeActions()
            .ofType(Action.SaveTags::class.java)
}
