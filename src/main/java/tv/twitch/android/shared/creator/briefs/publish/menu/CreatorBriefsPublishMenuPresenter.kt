/*
 * Runs the story publish menu: it records and sends publish requests, sets the target audience,
 * and renders a state that is idle, publishing or flattening. Construction registers the view
 * factory, renders the view on each state change and returns to idle when a publish-failed event
 * arrives. When video creation is enabled, it also connects the save button sub-presenter,
 * flattening events and composition-type changes. Each attached view has its clicks observed,
 * starts in an idle state and hosts the save button in its compose view.
 */
package tv.twitch.android.shared.creator.briefs.publish.menu

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.stories.composer.NamedConstants
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTargetAudience
import tv.twitch.android.shared.creator.briefs.data.models.StoryFlatteningEvent
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.publish.menu.CreatorBriefsPublishMenuViewDelegate.ViewEvent
import tv.twitch.android.shared.creator.briefs.publish.menu.savebutton.SaveButtonPresenter

class CreatorBriefsPublishMenuPresenter @Inject constructor(
    private val viewFactory: CreatorBriefsPublishMenuViewDelegateFactory,
    private val targetAudienceRepository: StateObserverRepository<CreatorBriefTargetAudience>,
    private val tracker: CreatorBriefsPublishMenuTracker,
    @Named(NamedConstants.STORIES_PUBLISHING_COMPLETED_EVENT_DISPATCHER) private val publishRequestedDispatcher: SharedEventDispatcher<Unit>,
    @Named(NamedConstants.STORIES_PUBLISH_REQUEST_FAILED_EVENT_DISPATCHER) private val publishRequestFailedDispatcher: SharedEventDispatcher<Unit>,
    private val creatorBriefsEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val aggregateStateRepository: CreatorBriefAggregateStateRepository,
    private val saveButtonPresenter: SaveButtonPresenter,
    @Named("storyFlatteningEventDispatcher") private val storyFlatteningEventDispatcher: SharedEventDispatcher<StoryFlatteningEvent>,
    private val compositionTypeProvider: DataProvider<CreatorBriefCompositionType>,
    private val storiesExperiment: StoriesExperiment,
) : RxPresenter<CreatorBriefsPublishMenuPresenter.State, CreatorBriefsPublishMenuViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        observePublishEvents()
        // Eligibility is checked only once, at construction, so the video-only subscriptions are
        // never added or removed later.
        if (creatorBriefsEligibilityProvider.createVideoEnabled()) {
            registerSubPresenterForLifecycleEvents(saveButtonPresenter)
            observeFlatteningEvents()
            observeCompositionType()
        }
    }

    /**
     * Click handling is subscribed on every attach and ends when the view detaches, so each new
     * view gets its own subscription.
     */
    override fun attach(viewDelegate: CreatorBriefsPublishMenuViewDelegate) {
        super.attach(viewDelegate)
        observeViewEvents()
        saveButtonPresenter.attachToComposeView(viewDelegate.saveButtonComposeView)
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun observeViewEvents() {
        // Pushing idle on subscribe resets a reattached view out of any earlier publishing state.
        // It passes no composition type, so the save-button flag comes from the aggregate
        // repository.
        viewEventObserver()
            .doOnSubscribe { pushIdleState() }
            .directSubscribe(DisposeOn.VIEW_DETACHED, ::handleViewEvent)
    }

    private fun observePublishEvents() {
        // A failure event has no payload, so the menu can only go back to idle, which offers the
        // publish buttons again.
        publishRequestFailedDispatcher.dataObserver()
            .directSubscribe { onPublishingError() }
    }

    private fun observeFlatteningEvents() {
        storyFlatteningEventDispatcher.dataObserver()
            .directSubscribe { event ->
                when (event) {
                    StoryFlatteningEvent.FlatteningStarted -> pushState(State.Flattening)
                    is StoryFlatteningEvent.FlatteningComplete,
                    is StoryFlatteningEvent.FlatteningFailed -> {
                        // Completion and failure both rebuild idle from the repository's current
                        // composition type, which ends the Flattening state.
                        pushState(createIdleState())
                    }

                    is StoryFlatteningEvent.FlatteningProgress,
                    is StoryFlatteningEvent.ClipDownloaded -> {
                        // no state change for progress and clip download events
                    }
                }
            }
    }

    private fun observeCompositionType() {
        // Each new composition type is paired with the current presenter state. A change that
        // arrives while publishing or flattening is dropped here, and the next idle state reads
        // the repository instead.
        compositionTypeProvider.dataObserver()
            .withLatestFromStateObserver()
            .directSubscribe { (compositionType, currentState) ->
                // Only refresh the idle state; publishing and flattening states are left untouched.
                if (currentState is State.Idle) {
                    pushIdleState(compositionType)
                }
            }
    }

    private fun handleViewEvent(event: ViewEvent) {
        when (event) {
            ViewEvent.PublishToPublicClicked -> {
                publishToPublic()
            }

            ViewEvent.PublishToSubscriberClicked -> {
                publishToSubscribers()
            }
        }
    }

    /**
     * Order: analytics first, then the publishing state, then the Public audience, and finally the
     * publish request. If the request fails, the menu goes back to idle through the failure
     * dispatcher.
     */
    private fun publishToPublic() {
        maybeTrackManipulatedBaseLayer(aggregateStateRepository.hasManipulatedBaseLayer())
        tracker.trackPublishToPublic()
        pushState(State.PublishingToPublic)
        targetAudienceRepository.pushUpdate(CreatorBriefTargetAudience.Public)
        publishRequestedDispatcher.pushUpdate(Unit)
    }

    /**
     * Follows the same steps as publishToPublic, but the audience is SubscribersOnly.
     */
    private fun publishToSubscribers() {
        maybeTrackManipulatedBaseLayer(aggregateStateRepository.hasManipulatedBaseLayer())
        tracker.trackPublishToSubscribers()
        pushState(State.PublishingToSubscribers)
        targetAudienceRepository.pushUpdate(CreatorBriefTargetAudience.SubscribersOnly)
        publishRequestedDispatcher.pushUpdate(Unit)
    }

    private fun maybeTrackManipulatedBaseLayer(hasManipulatedBaseLayer: Boolean) {
        // The base-layer event is recorded only when the layer was manipulated, and always before
        // the publish event.
        if (hasManipulatedBaseLayer) {
            tracker.trackManipulatedBaseLayer()
        }
    }

    private fun onPublishingError() {
        pushIdleState()
    }

    /**
     * When compositionType is null, the save-button decision falls back to the aggregate
     * repository's stored composition type.
     */
    private fun pushIdleState(compositionType: CreatorBriefCompositionType? = null) {
        pushState(createIdleState(compositionType))
    }

    /**
     * canUseSubOnly is read again from the eligibility provider each time an idle state is built,
     * so it is never cached.
     */
    private fun createIdleState(compositionType: CreatorBriefCompositionType? = null): State.Idle =
        State.Idle(
            creatorBriefsEligibilityProvider.canUseSubOnly(),
            showSaveButton(compositionType)
        )

    /**
     * Because of the outer parentheses, video eligibility gates the whole result, and && binds
     * tighter than ||. Examples: a Camera composition with a Video result gives true; a Camera
     * photo with the flatten-everything experiment off gives false; any composition with that
     * experiment on gives true; video disabled always gives false.
     */
    private fun showSaveButton(compositionType: CreatorBriefCompositionType?): Boolean {
        val compositionType = compositionType ?: aggregateStateRepository.getState().compositionType
        return creatorBriefsEligibilityProvider.createVideoEnabled() && (
            compositionType is CreatorBriefCompositionType.Camera &&
                compositionType.cameraResult is CameraResult.Video ||
                storiesExperiment.storiesFlattenEverythingEnabled()
            )
    }

    /**
     * PublishingToPublic, PublishingToSubscribers and Flattening carry no data. Idle holds whether
     * subscriber-only publishing is offered and whether the save button is shown.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object PublishingToPublic : State()
        object PublishingToSubscribers : State()
        object Flattening : State()
        data class Idle(val canUseSubOnly: Boolean, val showSaveButton: Boolean) : State()
    }
}
