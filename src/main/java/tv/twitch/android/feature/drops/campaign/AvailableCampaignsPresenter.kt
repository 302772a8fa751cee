/*
 * Each activation pushes Loading and fetches the campaigns again. The result becomes Loaded, or
 * Unavailable if the fetch fails, and the view-and-state subscription fills the shared adapter and
 * renders that state. Row clicks reach this presenter through one event dispatcher that every row
 * item holds. Attaching a view only hands it the adapter, so a view attached later shows whatever
 * items the adapter already has.
 */
package tv.twitch.android.feature.drops.campaign

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.shared.drops.network.inventory.DropsInventoryProvider
import tv.twitch.android.shared.drops.pub.models.GameMappedCampaignModel
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.util.CoreDateUtil

/**
 * The drops pager's "all campaigns" page: one row a game with drop campaigns; a tap on a row opens
 * that game's campaigns. When the campaigns can't be fetched, the page says drops are unavailable.
 */
class AvailableCampaignsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val inventoryProvider: DropsInventoryProvider,
    private val adapter: TwitchAdapter,
    private val coreDateUtil: CoreDateUtil,
    private val inventoryRouter: InventoryRouter
) : RxPresenter<AvailableCampaignsPresenter.State, ContentListViewDelegate>() {

    /**
     * Loading shows the list's spinner. Loaded carries the campaigns grouped by game. Unavailable
     * is pushed for any fetch error, whatever its cause.
     */
    sealed class State : PresenterState {
        object Loading : State()
        data class Loaded(val campaigns: List<GameMappedCampaignModel>) : State()
        object Unavailable : State()
    }

    /**
     * One dispatcher is shared by every row built for Loaded, so all row clicks arrive at the
     * single subscription below.
     */
    private val clickEventDispatcher = EventDispatcher<AvailableCampaignsRecyclerItem.ClickEvent>()

    init {
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            when (state) {
                State.Loading -> viewDelegate.render(ListViewState.Loading)
                is State.Loaded -> {
                    // Each campaign model becomes one row and replaces all earlier items. An empty
                    // list renders Empty, so zero games show the list's empty state, while three
                    // games give three rows and Loaded.
                    adapter.setAdapterItems(
                        state.campaigns.map { AvailableCampaignsRecyclerItem(it, clickEventDispatcher, coreDateUtil) }
                    )
                    viewDelegate.render(if (state.campaigns.isEmpty()) ListViewState.Empty else ListViewState.Loaded)
                }
                State.Unavailable -> {
                    // The adapter is swapped for a single message row and rendered as Loaded
                    // rather than Empty, so the list shows that row instead of its own empty
                    // state.
                    adapter.setAdapterItems(listOf(EmptyActiveCampaignsRecyclerItem(activity)))
                    viewDelegate.render(ListViewState.Loaded)
                }
            }
        }

        directSubscribe(clickEventDispatcher.eventObserver()) { event ->
            when (event) {
                is AvailableCampaignsRecyclerItem.ClickEvent.OnCampaignClicked -> {
                    inventoryRouter.showGameCampaigns(
                        activity,
                        Bundle().apply {
                            // The campaigns are copied into an ArrayList because
                            // Bundle.putParcelableArrayList accepts only that type, not a
                            // read-only List.
                            putParcelableArrayList("parcelableGameCampaigns", ArrayList(event.campaignModel.campaigns))
                        }
                    )
                }
            }
        }
    }

    override fun attach(viewDelegate: ContentListViewDelegate) {
        super.attach(viewDelegate)
        // The same injected adapter goes to every attached view, so items set before attach appear
        // as soon as it is attached.
        viewDelegate.setAdapter(adapter)
    }

    override fun onActive() {
        super.onActive()
        // Fetched again on every activation, so the list follows the campaigns' start and end.
        pushState(State.Loading)
        // Only the map's values are kept, in the map's iteration order, and the keys are dropped;
        // an error of any kind ends in Unavailable.
        asyncSubscribe(
            inventoryProvider.getGameMappedCampaigns(),
            disposeOn = DisposeOn.INACTIVE,
            onSuccess = { campaignsByGame -> pushState(State.Loaded(campaignsByGame.values.toList())) },
            onError = { pushState(State.Unavailable) }
        )
    }
}
