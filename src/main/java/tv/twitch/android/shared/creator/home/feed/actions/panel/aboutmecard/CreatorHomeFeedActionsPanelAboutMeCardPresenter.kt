/*
 * Shows a card of profile action items in the creator home feed actions panel. It reads item
 * models from the factory and reports whether the panel should be visible. Lists that are not
 * empty are bound into the adapter, and item clicks become router navigation. The view factory is
 * registered with the container at construction, and attach hands the adapter to the view. The
 * model stream starts on each activation and is disposed when the presenter goes inactive, so each
 * activation subscribes afresh.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard.actionitems.Action
import tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard.actionitems.CreatorHomeFeedActionsPanelAboutMeCardActionItemModel
import tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard.actionitems.CreatorHomeFeedActionsPanelAboutMeCardActionItemModelFactory
import tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard.actionitems.CreatorHomeFeedActionsPanelAboutMeCardActionItemsAdapterBinder

class CreatorHomeFeedActionsPanelAboutMeCardPresenter @Inject constructor(
    private val actionItemModelFactory: CreatorHomeFeedActionsPanelAboutMeCardActionItemModelFactory,
    private val adapterBinder: CreatorHomeFeedActionsPanelAboutMeCardActionItemsAdapterBinder,
    private val router: CreatorHomeFeedActionsPanelAboutMeCardRouter,
    private val viewFactory: CreatorHomeFeedActionsPanelAboutMeCardViewDelegateFactory,
    @Named("actionsPanelVisibility") private val actionsPanelVisibilityUpdater: DataUpdater<Boolean>,
) : RxPresenter<PresenterState, CreatorHomeFeedActionsPanelAboutMeCardViewDelegate>() {
    init {
        registerWithContainer(viewFactory)
    }

    override fun attach(viewDelegate: CreatorHomeFeedActionsPanelAboutMeCardViewDelegate) {
        super.attach(viewDelegate)

        // The same adapter instance receives every later bind, so item updates reach the view
        // without setting it again.
        viewDelegate.setAdapter(adapterBinder.twitchAdapter)
    }

    override fun onActive() {
        super.onActive()
        bindActionItems()
    }

    /**
     * Inflates the card's view.
     */
    fun show() {
        viewFactory.inflate()
    }

    private fun bindActionItems() {
        // An empty list still reaches the visibility update and hides the panel, but the filter
        // stops it there. The adapter then keeps its last items, and the previous click stream
        // stays subscribed. switchMap drops clicks from an older binding once a new list arrives.
        actionItemModelFactory.observeActionItems().toFlowable()
            .doOnSubscribe {
                // This runs once per subscription, that is, on each activation.
                actionItemModelFactory.getInitialItemModels()
            }
            .map(::sortOrClearIfEmpty)
            .doOnNext { models ->
                actionsPanelVisibilityUpdater.pushUpdate(models.isNotEmpty())
            }
            .filter(List<CreatorHomeFeedActionsPanelAboutMeCardActionItemModel>::isNotEmpty)
            .doOnNext(adapterBinder::bind)
            .switchMap { adapterBinder.observeItemClicks() }
            .map { it.action }
            .directSubscribe(DisposeOn.INACTIVE) { action ->
                performItemAction(action)
            }
    }

    private fun performItemAction(action: Action) {
        when (action) {
            Action.GoToEditProfile -> router.goToEditProfile()
            Action.GoToLinkSocialMedia -> router.goToEditSocialLinks()
            Action.GoToAddBio -> router.goToAddBio()
        }
    }

    private fun sortOrClearIfEmpty(models: List<CreatorHomeFeedActionsPanelAboutMeCardActionItemModel>) = if (models.isAllItemsCompleted()) {
        listOf()
    } else {
        models.sortedBy { it.isCompleted }
    }

    private fun List<CreatorHomeFeedActionsPanelAboutMeCardActionItemModel>.isAllItemsCompleted() = all(CreatorHomeFeedActionsPanelAboutMeCardActionItemModel::isCompleted)
}
