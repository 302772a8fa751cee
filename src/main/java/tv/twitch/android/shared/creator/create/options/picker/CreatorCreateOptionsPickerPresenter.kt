/*
 * Drives the create options picker. It builds the menu's visibility state from the live-status
 * stream and the injected flags, and turns each view event into a tracking call, a router
 * navigation and a dismissal. Subscriptions start in init, before any view is attached, so state
 * can be pushed before the fragment attaches a view. Each live-status emission replaces the whole
 * state, so the stream-manager option appears or disappears as the user goes online or offline.
 * The fragment must install the dismiss listener for selections to close the sheet.
 */
package tv.twitch.android.shared.creator.create.options.picker

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.broadcast.LiveStatus
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.broadcast.CurrentUserLiveStatusProvider
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider

class CreatorCreateOptionsPickerPresenter @Inject constructor(
    private val router: CreatorCreateOptionsPickerRouter,
    private val tracker: CreatorCreateOptionsPickerTracker,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val currentUserLiveStatusProvider: CurrentUserLiveStatusProvider,
    private val accountManager: TwitchAccountManager,
    @Named("isCreatorDashboard") private val isCreatorDashboard: Boolean,
    @Named("showStreamManagerShortcut") private val showStreamManagerShortcut: Boolean,
    @Named("showSwitchModesShortcut") private val showSwitchModesShortcut: Boolean,
) : RxPresenter<CreatorCreateOptionsPickerPresenter.State, CreatorCreateOptionsPickerViewDelegate>() {

    /**
     * Holds at most one callback. It stays null until the fragment sets it, and while null,
     * selections still track and route but nothing closes the sheet.
     */
    private var dismissListener: (() -> Unit)? = null

    init {
        renderViewOnStateChange()
        directSubscribe(viewEventObserver()) {
            handleViewEvent(it)
        }

        observeInitialState()
    }

    override fun attach(viewDelegate: CreatorCreateOptionsPickerViewDelegate) {
        super.attach(viewDelegate)

        // Counts a page view on every attach, so a recreated view tracks again.
        tracker.trackPageView()
    }

    internal fun addDismissListener(listenerBlock: () -> Unit) {
        dismissListener = listenerBlock
    }

    private fun observeInitialState() {
        // Maps each live-status emission to whether it is LiveStatus.Online; any other status
        // counts as not live.
        directSubscribe(currentUserLiveStatusProvider.getCurrentUserStatusUpdates().map { it is LiveStatus.Online }) {
            pushInitialState(it)
        }
    }

    private fun pushInitialState(isCurrentUserLive: Boolean) {
        // Worked case: on the dashboard with both shortcuts enabled and the user online, the
        // stream manager and exit options show while enter is hidden. If showSwitchModesShortcut
        // is false, neither switch option shows. Story eligibility is re-read on every emission.
        val state = State(
            showOptionStory = storiesEligibilityProvider.canCreateBriefs(),
            showOptionStreamManager = isCurrentUserLive && showStreamManagerShortcut,
            showOptionEnterCreatorDashboard = !isCreatorDashboard && showSwitchModesShortcut,
            showOptionExitCreatorDashboard = isCreatorDashboard && showSwitchModesShortcut,
        )
        pushState(state)
    }

    data class State(
        val showOptionStory: Boolean,
        val showOptionStreamManager: Boolean,
        val showOptionEnterCreatorDashboard: Boolean,
        val showOptionExitCreatorDashboard: Boolean,
    ) : PresenterState, ViewDelegateState

    private fun handleViewEvent(event: CreatorCreateOptionsPickerViewDelegate.ViewEvent) {
        // For every event type the order is fixed: tracking first, then routing, then dismissal.
        trackUiInteraction(event)

        when (event) {
            is CreatorCreateOptionsPickerViewDelegate.ViewEvent.StreamGamesOptionSelected -> router.goToOptionStreamGames()
            is CreatorCreateOptionsPickerViewDelegate.ViewEvent.StreamIrlOptionSelected -> router.goToOptionStreamIrl()
            is CreatorCreateOptionsPickerViewDelegate.ViewEvent.StoryOptionSelected -> router.goToOptionStory()
            is CreatorCreateOptionsPickerViewDelegate.ViewEvent.StreamManagerOptionSelected -> router.goToOptionStreamManager(accountManager.getUserModel())
            is CreatorCreateOptionsPickerViewDelegate.ViewEvent.ShowCreatorDashboardOptionSelected -> router.enterCreatorDashboard()
            is CreatorCreateOptionsPickerViewDelegate.ViewEvent.ExitCreatorDashboardOptionSelected -> router.exitCreatorDashboard()
        }

        // Dismisses after every selection, once the router call has been made.
        dismissListener?.invoke()
    }

    private fun trackUiInteraction(event: CreatorCreateOptionsPickerViewDelegate.ViewEvent) {
        // This when is exhaustive over the same event types as handleViewEvent, with one tracker
        // call for each.
        when (event) {
            is CreatorCreateOptionsPickerViewDelegate.ViewEvent.StreamGamesOptionSelected -> tracker.trackStreamGamesOptionSelected()
            is CreatorCreateOptionsPickerViewDelegate.ViewEvent.StreamIrlOptionSelected -> tracker.trackStreamIrlOptionSelected()
            is CreatorCreateOptionsPickerViewDelegate.ViewEvent.StoryOptionSelected -> tracker.trackStoryOptionSelected()
            is CreatorCreateOptionsPickerViewDelegate.ViewEvent.StreamManagerOptionSelected -> tracker.trackStreamManagerOptionSelected()
            is CreatorCreateOptionsPickerViewDelegate.ViewEvent.ShowCreatorDashboardOptionSelected -> tracker.trackShowCreatorDashboardOptionSelected()
            is CreatorCreateOptionsPickerViewDelegate.ViewEvent.ExitCreatorDashboardOptionSelected -> tracker.trackExitCreatorDashboardOptionSelected()
        }
    }
}
