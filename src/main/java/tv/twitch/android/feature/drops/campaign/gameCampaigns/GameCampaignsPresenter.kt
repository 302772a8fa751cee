/*
 * Shows a fixed list of drop campaigns, given at construction, as one list section and opens a
 * campaign when its row is tapped. On attach it wires the adapter and impression tracker into the
 * view, then pushes Empty or Loaded depending on whether the list is empty. The state subscription
 * set up in init turns each state into a ListViewState, rebuilding the adapter only for Loaded.
 * Row clicks come in through the event dispatcher shared with every GameCampaignsRecyclerItem, and
 * the impression listener reports each campaign id the first time it is seen.
 */
package tv.twitch.android.feature.drops.campaign.gameCampaigns

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.drops.R
import tv.twitch.android.feature.drops.campaign.EmptyActiveCampaignsRecyclerItem
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.shared.drops.analytics.InventoryTracker
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.util.CoreDateUtil

class GameCampaignsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val browserRouter: BrowserRouter,
    private val inventoryTracker: InventoryTracker,
    private val listAdapter: TwitchSectionAdapter,
    private val impressionTracker: ImpressionTracker,
    private val inventoryRouter: InventoryRouter,
    private val coreDateUtil: CoreDateUtil,
    private val campaignClickEventDispatcher: EventDispatcher<GameCampaignsRecyclerItem.ClickEvent>,
    @Named private val gameCampaigns: List<UserDropCampaignModel>
) : RxPresenter<GameCampaignsPresenter.GameCampaignsPresenterState, ContentListViewDelegate>() {

    sealed class GameCampaignsPresenterState : PresenterState {
        data class Loaded(val campaigns: List<UserDropCampaignModel>) : GameCampaignsPresenterState()
        object Empty : GameCampaignsPresenterState()
    }

    // Reports each campaign impression only once per presenter instance
    private val impressionTrackerListener = object : ImpressionTracker.Listener {
        private val alreadyTrackedImpressions: MutableSet<String> = mutableSetOf()

        override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
            // Events that arrive while isActive is false are dropped without being recorded, so
            // those campaigns can still be reported on a later scroll.
            if (!isActive) {
                return
            }
            viewedItems.forEach { item ->
                (item.recyclerAdapterItem as? GameCampaignsRecyclerItem)?.also { recItem ->
                    if (alreadyTrackedImpressions.add(recItem.campaignModel.id)) {
                        inventoryTracker.onAvailableCampaignRendered(recItem.campaignModel)
                    }
                }
            }
        }
    }

    init {
        // Empty renders the empty list state without touching the adapter, so earlier rows stay in
        // it; only Loaded rebuilds them.
        viewAndStateObserver().directSubscribe { (viewDelegate, viewState) ->
            val listViewState = when (viewState) {
                is GameCampaignsPresenterState.Empty -> ListViewState.Empty
                is GameCampaignsPresenterState.Loaded -> {
                    // Rows are bound before render so the list already holds them when it is shown
                    // as loaded.
                    bindCampaignsToAdapter(viewState.campaigns)
                    ListViewState.Loaded
                }
            }
            viewDelegate.render(listViewState)
        }

        campaignClickEventDispatcher
            .eventObserver()
            .directSubscribe { event: GameCampaignsRecyclerItem.ClickEvent ->
                when (event) {
                    is GameCampaignsRecyclerItem.ClickEvent.OnCampaignClicked -> {
                        // Only the campaign id is passed on to open the campaign's page.
                        inventoryRouter.showDropsCampaign(activity, event.campaignModel.id)
                    }
                    else -> {}
                }
            }

        // Registered once here, while attach adds the tracker to each view delegate it receives.
        impressionTracker.setListener(impressionTrackerListener)
    }

    override fun attach(viewDelegate: ContentListViewDelegate) {
        super.attach(viewDelegate)

        viewDelegate.setAdapter(listAdapter)
        viewDelegate.addImpressionTracker(impressionTracker)

        // The campaign list never changes, so every attach pushes the same state again and the
        // view is rebuilt from it.
        if (gameCampaigns.isEmpty()) {
            pushState(GameCampaignsPresenterState.Empty)
        } else {
            pushState(GameCampaignsPresenterState.Loaded(gameCampaigns))
        }
    }

    /**
     * Clearing first keeps repeated binds, such as one per attach, from stacking duplicate
     * sections.
     */
    private fun bindCampaignsToAdapter(campaigns: List<UserDropCampaignModel>) {
        listAdapter.clearSections()
        // attach sends an empty list to the Empty state, so this placeholder row appears only if
        // Loaded is pushed with an empty list.
        val campaignItems = if (campaigns.isEmpty()) {
            listOf(EmptyActiveCampaignsRecyclerItem(context = activity))
        } else {
            campaigns.map {
                GameCampaignsRecyclerItem(
                    context = activity,
                    campaignModel = it,
                    availableCategoryCampaignClickEventDispatcher = campaignClickEventDispatcher,
                    coreDateUtil = coreDateUtil
                )
            }
        }

        // The whole list is one section with a fixed key and its header hidden.
        listAdapter.addContentSection(
            key = "GameCampaigns",
            contentItems = campaignItems,
            headerConfig = HeaderConfig(SectionHeaderDisplayConfig.NEVER_SHOW)
        )
    }

    fun onInfoMenuItemSelected() {
        // The help address comes from a string resource rather than a literal.
        browserRouter.launchBrowserWithUrl(activity, R.string.drops_help_url)
    }
}
