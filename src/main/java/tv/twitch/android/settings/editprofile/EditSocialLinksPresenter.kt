/*
 * Drives a screen that lists the signed-in user's social media links and shows loading, loaded or
 * error states. A fetch starts when the presenter becomes active and again after a retry. A
 * successful response fills the list adapter before the state machine moves to LinksInitialized.
 * List taps and the retry button become events: the processor tracks edits and returns actions,
 * and the action handler turns those into fetches or into navigation to a details fragment.
 * Whenever the view or the state changes, the current state is mapped to a list view state and
 * rendered.
 */
package tv.twitch.android.settings.editprofile

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.profile.SocialMediaLink
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.socialmedia.pub.SocialLinkResponse
import tv.twitch.android.shared.socialmedia.pub.SocialLinksApi
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class EditSocialLinksPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val editProfileTracker: EditProfileTracker,
    private val fragmentRouter: IFragmentRouter,
    private val socialLinksListAdapterBinder: SocialLinksListAdapterBinder,
    private val socialLinksApi: SocialLinksApi
) : RxPresenter<EditSocialLinksPresenter.State, ContentListViewDelegate>() {

    /**
     * State only tracks fetch progress. The links themselves are held by the adapter binder, not
     * in the state.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object LinksUninitialized : State()
        object LinksInitialized : State()
        object LinksFetchedError : State()
    }

    /**
     * View events come from the list or the retry button. DataFetched and FetchedError are pushed
     * only by the fetch callbacks.
     */
    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            data class SocialLinkClicked(val socialLink: SocialMediaLink) : View()
            object AddLinkRequested : View()
            object RetryClicked : View()
        }

        object DataFetched : Event()
        object FetchedError : Event()
    }

    sealed class Action : PresenterAction {
        object FetchData : Action()
        data class EditLink(val socialLink: SocialMediaLink) : Action()
        object AddLink : Action()
    }

    /**
     * The processor returns the next state plus an optional action. Each emitted action goes to
     * handleAction, which performs the side effect.
     */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        initialState = State.LinksUninitialized,
        processor = { state, event -> processStateUpdate(state, event) },
        actionHandler = { action -> handleAction(action) }
    )

    init {
        registerStateMachine(stateMachine)

        // List adapter events are forwarded into the state machine rather than handled directly,
        // so both tracking and navigation pass through processStateUpdate.
        socialLinksListAdapterBinder.listEventObserver().directSubscribe { event -> handleListEvent(event) }

        viewAndStateObserver().directSubscribe { (viewDelegate, state) ->
            onViewAndStateChanged(viewDelegate, state)
        }
    }

    override fun onActive() {
        super.onActive()

        // Each activation starts a new fetch without first resetting the state to
        // LinksUninitialized, so a list already shown stays Loaded while it reloads.
        fetchSocialLinks()
    }

    override fun attach(viewDelegate: ContentListViewDelegate) {
        super.attach(viewDelegate)

        viewDelegate.setAdapter(
            socialLinksListAdapterBinder.adapter
        )

        // The empty state also serves as the error view. Its retry listener pushes RetryClicked,
        // which resets the state to LinksUninitialized (shown as loading) and emits FetchData.
        viewDelegate.updateEmptyStateNoContentConfig(
            NoContentConfig.createDefaultErrorConfig(viewDelegate.context, true).copy(
                title = viewDelegate.context.getString(R.string.edit_profile_list_view_error_title),
                listener = { stateMachine.pushEvent(Event.View.RetryClicked) }
            )
        )
    }

    /**
     * Click events keep the current state and only attach an action. Fetch results replace the
     * state and emit no action.
     */
    private fun processStateUpdate(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            is Event.DataFetched -> noAction(State.LinksInitialized)
            is Event.FetchedError -> noAction(State.LinksFetchedError)
            is Event.View.AddLinkRequested -> {
                editProfileTracker.trackEditEvent(EditProfileTracker.SaveTarget.SocialLinks)
                // `state + Action.AddLink` pairs the unchanged state with the navigation action.
                state + Action.AddLink
            }
            is Event.View.SocialLinkClicked -> {
                // The link's media name is passed to the tracker along with the SocialLinks
                // target.
                editProfileTracker.trackEditEvent(
                    EditProfileTracker.SaveTarget.SocialLinks,
                    event.socialLink.type.mediaName
                )
                state + Action.EditLink(event.socialLink)
            }
            is Event.View.RetryClicked -> State.LinksUninitialized + Action.FetchData
        }
    }

    private fun handleAction(action: Action) {
        when (action) {
            is Action.AddLink -> navigateToAddLink()
            is Action.EditLink -> navigateToEditLink(action.socialLink)
            is Action.FetchData -> fetchSocialLinks()
        }
    }

    private fun handleListEvent(event: SocialLinksListAdapterBinder.SocialLinksListEvent) {
        when (event) {
            is SocialLinksListAdapterBinder.SocialLinksListEvent.EditLink -> {
                stateMachine.pushEvent(Event.View.SocialLinkClicked(event.socialLink))
            }
            is SocialLinksListAdapterBinder.SocialLinksListEvent.AddLink -> {
                stateMachine.pushEvent(Event.View.AddLinkRequested)
            }
        }
    }

    /**
     * A fetch error maps to ListViewState.Empty, which shows the error no-content config set up in
     * attach.
     */
    private fun onViewAndStateChanged(viewDelegate: ContentListViewDelegate, state: State) {
        val listViewState = when (state) {
            is State.LinksUninitialized -> ListViewState.Loading
            is State.LinksInitialized -> ListViewState.Loaded
            is State.LinksFetchedError -> ListViewState.Empty
        }

        viewDelegate.render(listViewState)
    }

    private fun fetchSocialLinks() {
        // The API is queried with the current account's user id. Both a Failure response and an Rx
        // error push FetchedError.
        socialLinksApi.getSocialLinks(accountManager.getUserId()).asyncSubscribe(
            { response ->
                when (response) {
                    is SocialLinkResponse.Success -> {
                        // Items are set before DataFetched is pushed, so the adapter already holds
                        // the links when the view renders Loaded.
                        socialLinksListAdapterBinder.setItems(response.socialMediaLinks)
                        stateMachine.pushEvent(Event.DataFetched)
                    }
                    is SocialLinkResponse.Failure -> {
                        stateMachine.pushEvent(Event.FetchedError)
                    }
                }
            },
            { stateMachine.pushEvent(Event.FetchedError) }
        )
    }

    /**
     * Adding and editing open the same fragment under the same tag. Only the EditLinkRequest
     * parcelable in the arguments tells them apart.
     */
    private fun navigateToAddLink() {
        fragmentRouter.addOrRecreateFragment(
            activity,
            EditSocialLinkDetailsFragment(),
            "EditSocialLinkDetails",
            Bundle().apply {
                putParcelable(
                    "EditLinkRequest",
                    EditLinkRequest.AddNewLinkRequest
                )
            }
        )
    }

    private fun navigateToEditLink(link: SocialMediaLink) {
        fragmentRouter.addOrRecreateFragment(
            activity,
            EditSocialLinkDetailsFragment(),
            "EditSocialLinkDetails",
            Bundle().apply {
                putParcelable(
                    "EditLinkRequest",
                    EditLinkRequest.EditExistingLinkRequest(link)
                )
            }
        )
    }
}
