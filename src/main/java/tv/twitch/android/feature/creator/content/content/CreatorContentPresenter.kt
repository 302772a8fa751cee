/*
 * Coordinates the creator content screen, which hosts a stories shelf presenter and a clips
 * sublist presenter inside its own view. Both children are registered for lifecycle events at
 * construction; only when a view delegate is attached are they handed that delegate's containers
 * and shown. Clicks on the two buttons become ViewEvents that are routed to the router, and the
 * stories click is also tracked. The all-clips button is visible only while the clips list
 * repository emits a non-empty list.
 */
package tv.twitch.android.feature.creator.content.content

import javax.inject.Inject
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.creator.content.clips.CreatorContentClipsPresenter
import tv.twitch.android.feature.creator.content.clips.CreatorContentRouter
import tv.twitch.android.feature.creator.stories.content.shelf.CreatorStoriesContentShelfPresenter
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.creator.callout.CreatorCalloutTracker

class CreatorContentPresenter @Inject constructor(
    private val router: CreatorContentRouter,
    private val storiesShelfPresenter: CreatorStoriesContentShelfPresenter,
    private val clipsPresenter: CreatorContentClipsPresenter,
    private val viewFactory: CreatorContentViewDelegateFactory,
    private val calloutTracker: CreatorCalloutTracker,
    private val clipsListRepository: @JvmSuppressWildcards StateObserverRepository<List<ClipModel>>,
) : RxPresenter<CreatorContentPresenter.State, CreatorContentViewDelegate>() {

    /**
     * Runs once per instance, so the children are registered for lifecycle events before any view
     * exists; their containers are assigned only later, in attach.
     */
    init {
        registerWithContainer(viewFactory = viewFactory)
        renderViewOnStateChange()

        registerSubPresentersForLifecycleEvents(
            storiesShelfPresenter,
            clipsPresenter
        )

        directSubscribe(viewEventObserver(), ::handleViewEvent)
    }

    override fun attach(viewDelegate: CreatorContentViewDelegate) {
        // The base attach runs before the children are placed into this delegate's containers and
        // before the clips list subscription starts.
        super.attach(viewDelegate)

        attachClipsSublist(viewDelegate)
        attachBriefsShelf(viewDelegate)

        observeAllClipsButtonVisibility()
    }

    fun show() {
        viewFactory.inflate()
        // Impressions use the same "all_stories" name that handleAllStoriesClicked passes as both
        // arguments of the CTA event.
        calloutTracker.trackCalloutImpression(ALL_STORIES)
    }

    fun hide() {
        // Only the clips presenter is hidden here before the view is detached; the stories shelf
        // presenter gets no hide call from this method.
        clipsPresenter.hide()
        viewFactory.detach()
    }

    /**
     * Maps each of the two ViewEvent objects to its handler.
     */
    private fun handleViewEvent(event: CreatorContentViewDelegate.ViewEvent) {
        when (event) {
            CreatorContentViewDelegate.ViewEvent.AllStoriesClicked -> handleAllStoriesClicked()
            CreatorContentViewDelegate.ViewEvent.AllClipsClicked -> handleAllClipsClicked()
        }
    }

    private fun handleAllStoriesClicked() {
        // The CTA is recorded before navigation starts.
        calloutTracker.trackCalloutCta(
            ALL_STORIES,
            ALL_STORIES
        )
        router.goToAllStories()
    }

    private fun handleAllClipsClicked() {
        router.goToAllClips()
    }

    private fun observeAllClipsButtonVisibility() {
        directSubscribe(clipsListRepository.dataObserver()) {
            // An empty list hides the button and any non-empty list shows it; for example, a list
            // of 2 clips pushes State(true). Each emission replaces the whole State, because the
            // flag is its only field.
            pushState(State(allClipsButtonVisibility = it.isNotEmpty()))
        }
    }

    private fun attachBriefsShelf(viewDelegate: CreatorContentViewDelegate) {
        storiesShelfPresenter.setViewDelegateContainer(viewDelegate.briefsShelfContainer)
        storiesShelfPresenter.show()
    }

    private fun attachClipsSublist(viewDelegate: CreatorContentViewDelegate) {
        clipsPresenter.setViewDelegateContainer(viewDelegate.clipsSublistContainer)
        clipsPresenter.show()
    }

    /**
     * The single flag the view delegate turns into VISIBLE or GONE.
     */
    data class State(val allClipsButtonVisibility: Boolean) : PresenterState, ViewDelegateState

    companion object {
        private const val ALL_STORIES = "all_stories"
    }
}
