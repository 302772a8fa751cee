/*
 * Drives the drops inventory screen. Each time the presenter becomes active, it fetches inventory
 * drops and in-progress campaigns and pushes a Loaded or Empty state. The view/state subscription
 * then rebinds the adapter and renders the list. Adapter click events either open a details screen
 * with a DropDetailsModel built from the clicked models or forward a claim to the claims
 * sub-presenter. Any claim event triggers a fresh fetch, and an impression listener reports each
 * drop at most once per presenter instance as it scrolls into view.
 */
package tv.twitch.android.feature.drops.inventory

import androidx.fragment.app.FragmentActivity
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.feature.drops.inventory.adapter.ClaimedDropRecyclerItem
import tv.twitch.android.feature.drops.inventory.adapter.InventoryAdapterBinder
import tv.twitch.android.feature.drops.inventory.adapter.MinutesWatchedDropBenefitRecyclerItem
import tv.twitch.android.models.drops.DropDetailsModel
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.shared.drops.analytics.InventoryTracker
import tv.twitch.android.shared.drops.network.inventory.DropsInventoryProvider
import tv.twitch.android.shared.drops.pub.models.DropBenefitModel
import tv.twitch.android.shared.drops.pub.models.DropRewardModel
import tv.twitch.android.shared.drops.pub.models.TimeBasedDropModel
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel
import tv.twitch.android.shared.ui.elements.list.ListViewState

class InventoryPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val inventoryApi: DropsInventoryProvider,
    private val adapterBinder: InventoryAdapterBinder,
    private val claimPresenter: InventoryDropsClaimsPresenter,
    private val inventoryTracker: InventoryTracker,
    private val impressionTracker: ImpressionTracker,
    private val inventoryRouter: InventoryRouter
) : RxPresenter<InventoryPresenterState, InventoryViewDelegate>() {

    /**
     * The listener object lives as long as the presenter, so its record of reported ids survives
     * re-fetches and stops repeat reports.
     */
    private val impressionTrackerListener = object : ImpressionTracker.Listener {
        // Drop ids and benefit ids share this one set, so an id seen as either kind is reported
        // only the first time.
        private val alreadyTrackedImpressions = mutableSetOf<String>()
        override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
            // Items scrolled while the presenter is inactive are skipped without being recorded,
            // so they can still be reported later once it is active.
            if (!this@InventoryPresenter.isActive) {
                return
            }
            for (item in viewedItems) {
                // Track impressions of minutes-watched drops
                (item.recyclerAdapterItem as? MinutesWatchedDropBenefitRecyclerItem)?.let {
                    val dropId = it.dropModel.id
                    if (!alreadyTrackedImpressions.contains(dropId)) {
                        alreadyTrackedImpressions.add(dropId)
                        inventoryTracker.onCampaignDropRenderedInList(it.dropModel, it.campaignModel)
                        // The claim-button impression is sent only alongside a drop's first render
                        // report. A drop that becomes claimable after it was first seen gets no
                        // claim-button report.
                        if (it.dropModel.isClaimable()) {
                            inventoryTracker.onClaimButtonShownInventory(it.dropModel, it.campaignModel)
                        }
                    }
                }
                // Track impressions of claimed, reward drops
                (item.recyclerAdapterItem as? ClaimedDropRecyclerItem)?.let {
                    val benefitId = it.dropModel.benefitId
                    if (!alreadyTrackedImpressions.contains(benefitId)) {
                        alreadyTrackedImpressions.add(benefitId)
                        inventoryTracker.onInventoryRewardDropRenderedInList(it.dropModel)
                    }
                }
            }
        }
    }

    init {
        // Each pushed state rebinds the whole list. Empty clears the adapter so items from an
        // earlier Loaded state do not stay on screen.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            when (state) {
                is InventoryPresenterState.Loaded -> {
                    adapterBinder.bindDropsAndCampaigns(state.drops, state.campaigns)
                    viewDelegate.render(ListViewState.Loaded)
                }
                is InventoryPresenterState.Empty -> {
                    adapterBinder.clear()
                    viewDelegate.render(ListViewState.Empty)
                }
            }
        }

        // Registering makes the claims presenter receive this presenter's lifecycle events, such
        // as becoming active or inactive.
        registerSubPresenterForLifecycleEvents(claimPresenter)
        impressionTracker.setListener(impressionTrackerListener)

        // The event's content is ignored: every claim event, whatever its outcome, triggers a full
        // re-fetch.
        directSubscribe(claimPresenter.observeClaimEvents(), onNext = { event ->
            // Refresh the inventory after any claim event
            updateInventory()
        })

        directSubscribe(adapterBinder.eventObserver(), onNext = {
            when (it) {
                is InventoryAdapterBinder.ClickEvent.InventoryDropClicked -> {
                    onInventoryItemClicked(it.dropModel)
                }
                is InventoryAdapterBinder.ClickEvent.CampaignDropClicked -> {
                    onCampaignItemClicked(it.campaignModel, it.dropModel, it.benefitModel)
                }
                is InventoryAdapterBinder.ClickEvent.ClaimButtonClicked -> {
                    // Tracking happens before the claim request, so the click is logged even if
                    // the claim later fails.
                    inventoryTracker.onDropClaimedFromInventory(it.dropModel, it.campaignModel)
                    claimPresenter.requestClaim(it.dropInstanceId)
                }
            }
        })
    }

    override fun attach(viewDelegate: InventoryViewDelegate) {
        super.attach(viewDelegate)
        // The view gets the same adapter instance that the state subscription binds, so later
        // binds show up without reassigning it.
        viewDelegate.adapter = adapterBinder.adapter
        claimPresenter.attach(viewDelegate.claimsViewDelegate)
        viewDelegate.addImpressionTracker(impressionTracker)
    }

    override fun onActive() {
        super.onActive()
        // Fetching on every activation means that returning to the screen reloads fresh data.
        updateInventory()
    }

    private fun updateInventory() {
        // With DisposeOn.INACTIVE, the request is dropped when the presenter goes inactive, so a
        // late response cannot push state.
        asyncSubscribe(inventoryApi.getCombinedInventoryAndInProgressCampaigns(), disposeOn = DisposeOn.INACTIVE) {
            val (drops, campaigns) = it
            // Empty requires both lists to be empty. For example, 0 drops and 2 campaigns still
            // gives Loaded.
            if (drops.isEmpty() && campaigns.isEmpty()) {
                pushState(InventoryPresenterState.Empty)
            } else {
                pushState(InventoryPresenterState.Loaded(drops, campaigns))
            }
        }
    }

    private fun onInventoryItemClicked(model: DropRewardModel) {
        inventoryTracker.onRewardDropClicked(model)
        // Inventory rewards carry their own total count and last-awarded time, so both pass
        // straight into the details model.
        val drop = DropDetailsModel.ClaimedDrop(
                model.dropName,
                model.benefitId,
                model.gameName,
                model.imageUrl,
                model.isConnected,
                model.accountLinkUrl,
                model.totalCount,
                model.lastAwardedAt
        )
        inventoryRouter.showDropDetails(activity, drop)
    }

    private fun onCampaignItemClicked(campaignModel: UserDropCampaignModel, dropModel: TimeBasedDropModel, benefitModel: DropBenefitModel) {
        inventoryTracker.onCampaignDropClicked(dropModel, campaignModel)
        val model = if (dropModel.isClaimed) {
            // Claimed campaign drops pass null for total count and last-awarded time. The drop id
            // fills the position that takes the benefit id in the inventory case.
            DropDetailsModel.ClaimedDrop(
                    benefitModel.name,
                    dropModel.id,
                    benefitModel.gameName,
                    benefitModel.imageAssetUrl,
                    campaignModel.isAccountConnected,
                    campaignModel.connectionUrl,
                    null,
                    null
            )
        } else {
            DropDetailsModel.EarnableDrop(
                    benefitModel.name,
                    dropModel.id,
                    benefitModel.gameName,
                    benefitModel.imageAssetUrl,
                    campaignModel.isAccountConnected,
                    campaignModel.connectionUrl,
                    dropModel.dropInstanceId,
                    dropModel.endAt < Date(),
                    campaignModel.id,
                    dropModel.minutesWatched,
                    dropModel.minutesRequired,
                    dropModel.hasMetPreconditions,
                    dropModel.startAt
            )
        }
        inventoryRouter.showDropDetails(activity, model)
    }
}
