/*
 * Presents a category picker. Tapping the view opens category search, and the chosen category
 * becomes both presenter state and an outgoing event. updateSelectedCategory is the one place
 * state is pushed: it binds the category's tags as locked and then pushes CategoryChosen or
 * NoCategoryChosen. Tag visibility is decided by the injected scope. The view renders from each
 * pushed state, and outside listeners see only CategorySelected events through
 * observeCategoryEvents.
 */
package tv.twitch.android.shared.gamesearch

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.CategorySelectorScope
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.tags.TagStyle
import tv.twitch.android.shared.tags.TagsListPresenter

class CategorySelectionPresenter @Inject constructor(
    private val categoryRouter: CategorySearchRouter,
    private val categorySelectorScope: CategorySelectorScope,
    private val tagsListPresenter: TagsListPresenter,
    private val viewDelegateFactory: CategorySelectionPresenterViewDelegateFactory
) : RxPresenter<CategorySelectionPresenter.State, CategorySelectionViewDelegate>(), ICategorySelector {

    /**
     * A null model maps to NoCategoryChosen. CategoryChosen records whether tags should show, and
     * only the STREAM_INFO scope sets that to true.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object NoCategoryChosen : State()
        data class CategoryChosen(val category: GameModel, val shouldShowCategoryTags: Boolean) : State()
    }

    /**
     * SelectCategoryTapped is dispatched but filtered out by observeCategoryEvents, so external
     * listeners never see it.
     */
    sealed class PresenterEvent {
        object SelectCategoryTapped : PresenterEvent()
        data class CategorySelected(val category: GameModel) : PresenterEvent()
    }

    private val eventDispatcher = EventDispatcher<PresenterEvent>()

    /**
     * Registering the tag presenter ties its lifecycle to this presenter. renderViewOnStateChange
     * makes each pushed state render on the attached view.
     */
    init {
        registerSubPresenterForLifecycleEvents(tagsListPresenter)

        registerWithContainer(viewDelegateFactory)

        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: CategorySelectionViewDelegate) {
        super.attach(viewDelegate)

        // The tags view is optional. Without it the tag presenter stays unattached, although tags
        // are still bound to it.
        viewDelegate.tagsViewDelegate?.let { tagsListPresenter.attach(it) }
        viewDelegate.eventObserver().directSubscribe(onNext = ::onViewEvent)
    }

    override fun observeCategoryEvents(): Flowable<CategoryViewEvent> {
        return eventDispatcher.eventObserver()
            .ofType(PresenterEvent.CategorySelected::class.java)
            .map { CategoryViewEvent.CategorySelected(it.category) }
    }

    override fun updateSelectedCategory(model: GameModel?, shouldSearchGlobally: Boolean) {
        // Tags are rebound only when a category is given; a null model skips this step.
        model?.let {
            tagsListPresenter.bindFetchedTags(it.tags, TagStyle.LOCKED)
        }
        pushState(
            if (model != null) {
                State.CategoryChosen(model, shouldShowCategoryTags(categorySelectorScope))
            } else {
                State.NoCategoryChosen
            }
        )
    }

    /**
     * The when is an exhaustive expression over the scope enum, so any new scope value must be
     * handled here or the code will not compile.
     */
    private fun shouldShowCategoryTags(scope: CategorySelectorScope): Boolean {
        return when (scope) {
            CategorySelectorScope.STREAM_INFO -> true
            CategorySelectorScope.MOBILE_BROADCASTING,
            CategorySelectorScope.SCHEDULE_MANAGEMENT -> false
        }
    }

    private fun onViewEvent(event: CategorySelectionViewDelegate.Event) {
        when (event) {
            CategorySelectionViewDelegate.Event.CategoryClicked -> {
                eventDispatcher.pushEvent(PresenterEvent.SelectCategoryTapped)
                // The callback first updates state and then publishes CategorySelected, so by the
                // time listeners get the event, the new category has already been pushed.
                categoryRouter.showCategorySearch(onCategorySelected = { updateSelectedCategory(it)
                    eventDispatcher.pushEvent(PresenterEvent.CategorySelected(it))
                })
            }
        }
    }

    /**
     * This only inflates the view through the factory that init registered with the container.
     */
    override fun show() {
        viewDelegateFactory.inflate()
    }
}
