/*
 * Builds the overlay for the creator briefs player from eight child presenters, each placed into
 * its own container of one shared layout. When a view delegate arrives in attach, each child gets
 * its container and is shown. Progress bars and reactions are skipped for some theatre modes,
 * chosen by the StoriesTheatreMode injected at construction. show only asks the view factory to
 * inflate, and hide hides every child before detaching the factory's view.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.creator.briefs.player.overlay.description.CreatorBriefsPlayerOverlayDescriptionPresenter
import tv.twitch.android.shared.creator.briefs.player.overlay.menu.CreatorBriefsPlayerOverlayMenuPresenter
import tv.twitch.android.shared.creator.briefs.player.overlay.metadata.CreatorBriefsPlayerOverlayMetadataPresenter
import tv.twitch.android.shared.creator.briefs.player.overlay.progressbars.CreatorBriefsPlayerOverlayProgressBarsPresenter
import tv.twitch.android.shared.creator.briefs.player.overlay.reactions.CreatorBriefsPlayerOverlayReactionsPresenter
import tv.twitch.android.shared.creator.briefs.player.overlay.reactions.animation.CreatorBriefsPlayerOverlayReactionsAnimationPresenter
import tv.twitch.android.shared.creator.briefs.player.overlay.reactions.ftue.CreatorBriefsPlayerOverlayReactionsFtuePresenter
import tv.twitch.android.shared.creator.briefs.player.overlay.reactions.touchHandler.CreatorBriefsPlayerOverlayReactionsTouchPresenter
import tv.twitch.android.shared.creator.briefs.theatre.data.model.StoriesTheatreMode

/**
 * The theatre mode is a constructor val, so the same children are attached on every attach of a
 * given instance.
 */
class CreatorBriefsPlayerOverlayPresenter @Inject constructor(
    private val viewFactory: CreatorBriefsPlayerOverlayViewDelegateFactory,
    private val descriptionPresenter: CreatorBriefsPlayerOverlayDescriptionPresenter,
    private val menuPresenter: CreatorBriefsPlayerOverlayMenuPresenter,
    private val metadataPresenter: CreatorBriefsPlayerOverlayMetadataPresenter,
    private val progressBarsPresenter: CreatorBriefsPlayerOverlayProgressBarsPresenter,
    private val reactionsPresenter: CreatorBriefsPlayerOverlayReactionsPresenter,
    private val animationPresenter: CreatorBriefsPlayerOverlayReactionsAnimationPresenter,
    private val reactionsFtuePresenter: CreatorBriefsPlayerOverlayReactionsFtuePresenter,
    private val reactionsTouchPresenter: CreatorBriefsPlayerOverlayReactionsTouchPresenter,
    private val storiesTheatreMode: StoriesTheatreMode,
) : RxPresenter<PresenterState, CreatorBriefsPlayerOverlayViewDelegate>() {

    init {
        // Registers the view factory with this presenter; the same factory is inflated in show and
        // detached in hide.
        registerWithContainer(viewFactory)
        // Only seven children are passed here to receive this presenter's lifecycle events;
        // progressBarsPresenter is not among them and gets only the explicit calls in
        // attachProgressBars and hide.
        registerSubPresentersForLifecycleEvents(
            descriptionPresenter,
            menuPresenter,
            metadataPresenter,
            reactionsPresenter,
            animationPresenter,
            reactionsFtuePresenter,
            reactionsTouchPresenter,
        )
    }

    override fun attach(viewDelegate: CreatorBriefsPlayerOverlayViewDelegate) {
        // The base class sees the delegate before any child is given a container.
        super.attach(viewDelegate)

        // Each child is wired to the container of the same name on the delegate; the progress bars
        // and reactions calls may do nothing, depending on the theatre mode.
        attachProgressBars(viewDelegate.progressBarsContainer)
        attachDescription(viewDelegate.descriptionContainer)
        attachMenu(viewDelegate.menuContainer)
        attachMetadata(viewDelegate.metadataContainer)
        attachReactionsContainer(viewDelegate.reactionsContainer)
        attachAnimations(viewDelegate.animationsContainer)
        attachReactionsFtueContainer(viewDelegate.reactionsFtueContainer)
        attachReactionsTouchContainer(viewDelegate.reactionsTouchContainer)
    }

    fun show() {
        // Children are not touched here; they are given containers and shown in attach.
        viewFactory.inflate()
    }

    fun hide() {
        // Every child is hidden, even progress bars and reactions in modes where they were never
        // attached, and all of them before the factory detaches the overlay view.
        descriptionPresenter.hide()
        menuPresenter.hide()
        metadataPresenter.hide()
        progressBarsPresenter.hide()
        reactionsPresenter.hide()
        reactionsTouchPresenter.hide()
        animationPresenter.hide()
        reactionsFtuePresenter.hide()

        viewFactory.detach()
    }

    private fun attachDescription(container: ViewDelegateContainer) {
        descriptionPresenter.apply {
            // The container is set before show so the child has its slot when it displays; every
            // attach helper below follows the same order.
            setViewDelegateContainer(container)
            show()
        }
    }

    private fun attachMenu(container: ViewDelegateContainer) {
        menuPresenter.apply {
            setViewDelegateContainer(container)
            show()
        }
    }

    private fun attachMetadata(container: ViewDelegateContainer) {
        metadataPresenter.apply {
            setViewDelegateContainer(container)
            show()
        }
    }

    private fun attachProgressBars(container: ViewDelegateContainer) {
        // Example: in CreatorPlayback the progress bars are attached and shown, while in Creator
        // or Static.Creator this call does nothing.
        when (storiesTheatreMode) {
            StoriesTheatreMode.Viewer,
            StoriesTheatreMode.Static.Viewer,
            StoriesTheatreMode.SingleCreator,
            StoriesTheatreMode.CreatorPlayback,
            -> progressBarsPresenter.apply {
                setViewDelegateContainer(container)
                show()
            }
            StoriesTheatreMode.Creator,
            StoriesTheatreMode.Static.Creator,
            -> Unit
        }
    }

    private fun attachReactionsContainer(container: ViewDelegateContainer) {
        // Reactions are attached only for Viewer, Static.Viewer and SingleCreator; unlike
        // attachProgressBars, CreatorPlayback takes the no-op branch, so that mode gets bars
        // without reactions.
        when (storiesTheatreMode) {
            StoriesTheatreMode.Viewer,
            StoriesTheatreMode.Static.Viewer,
            StoriesTheatreMode.SingleCreator,
            -> reactionsPresenter.apply {
                setViewDelegateContainer(container)
                show()
            }
            StoriesTheatreMode.Creator,
            StoriesTheatreMode.CreatorPlayback,
            StoriesTheatreMode.Static.Creator,
            -> Unit
        }
    }

    private fun attachReactionsTouchContainer(container: ViewDelegateContainer) {
        // The touch child is attached in every mode, even where attachReactionsContainer skipped
        // the reactions presenter.
        reactionsTouchPresenter.apply {
            setViewDelegateContainer(container)
            show()
        }
    }

    private fun attachAnimations(container: ViewDelegateContainer) {
        // Animations and the first-time reactions child are likewise attached whatever the theatre
        // mode.
        animationPresenter.apply {
            setViewDelegateContainer(container)
            show()
        }
    }

    private fun attachReactionsFtueContainer(container: ViewDelegateContainer) {
        reactionsFtuePresenter.apply {
            setViewDelegateContainer(container)
            show()
        }
    }
}
