/*
 * Shows the selected category with its tags, opens the category search when the category row is
 * clicked, and reports each pick to observers of observeCategoryEvents. updateSelectedCategory is
 * the single path for changes: it feeds the tags sub-presenter and pushes a state, and
 * renderViewOnStateChange draws that state on the attached view. The view itself is inflated
 * through the factory when show is called.
 */
package tv.twitch.android.shared.gamesearch

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.tags.TagStyle
import tv.twitch.android.shared.tags.TagsListPresenter

/**
 * The category picker of the stream info editor: like CategorySelectionPresenter, but the search
 * shows each category's content classification (mature, restricted), and the chosen category's
 * tags are always shown.
 */
class CclCategorySelectionPresenter @Inject constructor(
    private val categoryRouter: CategorySearchRouter,
    private val tagsListPresenter: TagsListPresenter,
    private val viewDelegateFactory: CategorySelectionPresenterViewDelegateFactory
) : RxPresenter<CategorySelectionPresenter.State, CategorySelectionViewDelegate>(), ICategorySelector {

    /**
     * This is separate from the view's own events and carries only category picks out to
     * observers.
     */
    private val eventDispatcher = EventDispatcher<CategoryViewEvent>()

    /**
     * All of these steps run once, at construction, before any attach.
     */
    init {
        registerSubPresenterForLifecycleEvents(tagsListPresenter)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: CategorySelectionViewDelegate) {
        super.attach(viewDelegate)
        // When the view has no tags view, the tags presenter stays unattached.
        viewDelegate.tagsViewDelegate?.let { tagsListPresenter.attach(it) }
        viewDelegate.eventObserver().directSubscribe(onNext = ::onViewEvent)
    }

    override fun observeCategoryEvents(): Flowable<CategoryViewEvent> = eventDispatcher.eventObserver()

    override fun updateSelectedCategory(model: GameModel?, shouldSearchGlobally: Boolean) {
        // A null model leaves the tags presenter with its last bound list; only the state changes.
        model?.let { tagsListPresenter.bindFetchedTags(it.tags, TagStyle.LOCKED) }
        pushState(
            if (model != null) {
                // Every chosen state carries true, whatever the caller passes as
                // shouldSearchGlobally.
                CategorySelectionPresenter.State.CategoryChosen(model, true)
            } else {
                CategorySelectionPresenter.State.NoCategoryChosen
            }
        )
    }

    private fun onViewEvent(event: CategorySelectionViewDelegate.Event) {
        when (event) {
            // A search pick first updates the state and the tags and only then pushes
            // CategorySelected, so observers get the event after the view state has changed.
            CategorySelectionViewDelegate.Event.CategoryClicked ->
                categoryRouter.showCclCategorySearch(onCategorySelected = {
                    updateSelectedCategory(it.gameModel)
                    eventDispatcher.pushEvent(CategoryViewEvent.CategorySelected(it.gameModel))
                })
        }
    }

    override fun show() {
        viewDelegateFactory.inflate()
    }
}
