/*
 * Runs the menu overlay shown on top of a creator brief's player. The constructor ties the
 * presenter to its view factory, re-renders the view on each state push and links the options-menu
 * and playback-controls presenters to its lifecycle. show inflates the view through the factory.
 * attach then marks the controls visible, gives the playback-controls presenter its container and
 * subscribes to the two button clicks. A more-options click is tracked with the current brief's id
 * and opens the options menu, a close click asks the theatre to hide animated, and hide closes
 * both child menus before detaching the view.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.menu

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.player.options.menu.CreatorBriefsPlayerOptionsMenuPresenter
import tv.twitch.android.shared.creator.briefs.player.options.menu.CreatorBriefsPlayerOptionsMenuTracker
import tv.twitch.android.shared.creator.briefs.player.overlay.menu.playbackcontrols.CreatorBriefsPlayerOverlayPlaybackControlsMenuPresenter
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreEventsDispatcher
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsTheatreEvent

class CreatorBriefsPlayerOverlayMenuPresenter @Inject constructor(
    private val viewFactory: CreatorBriefsPlayerOverlayMenuViewDelegateFactory,
    private val optionsMenuPresenter: CreatorBriefsPlayerOptionsMenuPresenter<out PresenterState, out BaseViewDelegate>,
    private val playbackControlsMenu: CreatorBriefsPlayerOverlayPlaybackControlsMenuPresenter,
    private val creatorBriefsTheatreEventsDispatcher: CreatorBriefsTheatreEventsDispatcher,
    private val tracker: CreatorBriefsPlayerOptionsMenuTracker,
    private val creatorBriefModelProvider: DataProvider<CreatorBrief>,
) : RxPresenter<CreatorBriefsPlayerOverlayMenuPresenter.State, CreatorBriefsPlayerOverlayMenuViewDelegate>() {

    /**
     * The only view state; the view delegate reads this flag to show or hide the playback-controls
     * container.
     */
    data class State(val isPlaybackControlsVisible: Boolean) : PresenterState, ViewDelegateState

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        // Lets both child presenters follow this presenter's lifecycle, although they are shown
        // and hidden separately by this presenter.
        registerSubPresentersForLifecycleEvents(optionsMenuPresenter, playbackControlsMenu)
    }

    override fun attach(viewDelegate: CreatorBriefsPlayerOverlayMenuViewDelegate) {
        super.attach(viewDelegate)

        // Runs after super.attach so the view is bound before the state push and the click
        // subscriptions.
        maybeAttachPlaybackControls(viewDelegate.playbackControlsContainer)
        observeMoreOptionsClicked()
        observeCloseClicked()
    }

    fun show() {
        // The factory creates the view, and the resulting attach sets up the controls and click
        // handling.
        viewFactory.inflate()
    }

    fun hide() {
        // The child menus are hidden before this view detaches, so neither stays open over a
        // closed overlay.
        optionsMenuPresenter.hide()
        playbackControlsMenu.hide()
        viewFactory.detach()
    }

    private fun maybeAttachPlaybackControls(container: ViewDelegateContainer) {
        // The flag is set to true unconditionally, so the container is made visible before the
        // controls are placed in it.
        pushState(State(isPlaybackControlsVisible = true))
        playbackControlsMenu.setViewDelegateContainer(container)
        playbackControlsMenu.show()
    }

    // Pairs each click with the most recently loaded brief
    private fun observeMoreOptionsClicked() {
        // withLatestFrom drops clicks that arrive before the provider emits its first brief, so
        // the options menu cannot open without an id.
        viewEventObserver()
            .ofType(CreatorBriefsPlayerOverlayMenuViewDelegate.ViewEvent.MoreOptionsButtonClicked::class.java)
            .withLatestFrom(creatorBriefModelProvider.dataObserver(), { _, brief -> brief })
            .directSubscribe(DisposeOn.VIEW_DETACHED) { handleMoreOptionsRequest(it.id) }
    }

    private fun observeCloseClicked() {
        viewEventObserver()
            .ofType(CreatorBriefsPlayerOverlayMenuViewDelegate.ViewEvent.CloseButtonClicked::class.java)
            .directSubscribe(DisposeOn.VIEW_DETACHED) { handleCloseRequest() }
    }

    private fun handleMoreOptionsRequest(id: String) {
        tracker.trackMoreOptionsRequested(id)
        optionsMenuPresenter.show()
    }

    private fun handleCloseRequest() {
        creatorBriefsTheatreEventsDispatcher.pushUpdate(CreatorBriefsTheatreEvent.HideTheatreAnimated)
    }
}
