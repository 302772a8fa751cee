/*
 * Drives the drop details screen: on construction it picks a starting screen state from the drop
 * model and pushes it, then switches to a just-claimed state whenever the nested claims presenter
 * reports a claim. Attaching a view hands the nested claims view to that presenter and routes each
 * view event to tracking, a claim request, in-app navigation or the browser. The drop model is
 * fixed for the presenter's lifetime, so every state and tracking call reads the same instance.
 */
package tv.twitch.android.feature.drops.inventory.details

import androidx.fragment.app.FragmentActivity
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.drops.R
import tv.twitch.android.feature.drops.inventory.InventoryDropsClaimsPresenter
import tv.twitch.android.models.drops.DropDetailsModel
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.shared.drops.analytics.InventoryTracker

class DropDetailsPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val inventoryRouter: InventoryRouter,
    private val claimPresenter: InventoryDropsClaimsPresenter,
    private val dropModel: DropDetailsModel,
    private val inventoryTracker: InventoryTracker,
    private val browserRouter: BrowserRouter
) : RxPresenter<DropDetailsPresenter.State, DropDetailsViewDelegate>() {

    /**
     * Every state carries the drop model; only JustClaimed takes either model kind, since it can
     * follow any claim whatever the starting state.
     */
    sealed class State(open val dropModel: DropDetailsModel) :
        PresenterState,
        ViewDelegateState {

        data class ClaimAvailable(override val dropModel: DropDetailsModel.EarnableDrop) :
            State(dropModel)

        data class InProgress(override val dropModel: DropDetailsModel.EarnableDrop) :
            State(dropModel)

        data class Blocked(override val dropModel: DropDetailsModel.EarnableDrop) :
            State(dropModel)

        /**
         * isConnected comes from the claim response rather than the model, so it reflects the
         * account link reported at claim time.
         */
        data class JustClaimed(
            override val dropModel: DropDetailsModel,
            val isConnected: Boolean
        ) : State(dropModel)

        data class AlreadyClaimed(override val dropModel: DropDetailsModel.ClaimedDrop) :
            State(dropModel)
    }

    init {
        renderViewOnStateChange()
        registerSubPresenterForLifecycleEvents(claimPresenter)

        when (dropModel) {
            is DropDetailsModel.EarnableDrop -> {
                // Claimable wins over every other check, even when preconditions are unmet.
                if (dropModel.isClaimable) {
                    inventoryTracker.onClaimButtonShownDropDetails(dropModel.dropId, dropModel.campaignId)
                    pushState(State.ClaimAvailable(dropModel))
                } else if (dropModel.hasMetPreconditions
                    && dropModel.startDate.compareTo(Date()) <= 0) {
                    // Needs met preconditions and a start date at or before now: with
                    // preconditions met, a start yesterday gives InProgress and a start tomorrow
                    // gives Blocked.
                    pushState(State.InProgress(dropModel))
                } else {
                    pushState(State.Blocked(dropModel))
                }
            }
            is DropDetailsModel.ClaimedDrop -> {
                pushState(State.AlreadyClaimed(dropModel))
            }
        }

        // Only Claimed states change this screen; any other claims state leaves the current state
        // as it is.
        directSubscribe(claimPresenter.stateObserver()) { state ->
            if (state is InventoryDropsClaimsPresenter.State.Claimed) {
                pushState(
                    State.JustClaimed(
                        dropModel,
                        state.dropClaimResponse.isUserAccountConnected
                    )
                )
            }
        }
    }

    override fun attach(viewDelegate: DropDetailsViewDelegate) {
        super.attach(viewDelegate)
        // The claims sub-presenter renders into the claims view nested inside this screen's view.
        claimPresenter.attach(viewDelegate.dropsClaimsViewDelegate)

        directSubscribe(viewDelegate.eventObserver()) {
            when (it) {
                is DropDetailsViewDelegate.Event.OnClaimButton -> {
                    // Logged before the request is made, so it is recorded whether or not the
                    // claim later succeeds; campaignId is null for an already claimed drop.
                    inventoryTracker.onDropClaimedFromDetails(
                        dropId = dropModel.dropId,
                        campaignId = (dropModel as? DropDetailsModel.EarnableDrop)?.campaignId,
                        accountLinked = dropModel.isConnected
                    )
                    // The outcome comes back asynchronously through the claims state subscription
                    // set up in init.
                    claimPresenter.requestClaim(it.dropInstanceId)
                }
                is DropDetailsViewDelegate.Event.OnCampaignDetailsButton -> {
                    inventoryRouter.showDropsCampaign(fragmentActivity, it.campaignId)
                }
                is DropDetailsViewDelegate.Event.OnSeeChannelsButton -> {
                    inventoryRouter.showDropsEnabledChannels(fragmentActivity, it.gameName)
                }
                is DropDetailsViewDelegate.Event.OnConnectAccountButton -> {
                    // Tracked before handing off to the browser.
                    trackAccountLink()
                    browserRouter.launchBrowserWithUrl(
                        activity = fragmentActivity,
                        url = it.connectionUrl
                    )
                }
                is DropDetailsViewDelegate.Event.OnManageConnectionsLink -> {
                    browserRouter.launchBrowserWithUrl(
                        activity = fragmentActivity,
                        url = it.linkUrl
                    )
                }
            }
        }
    }

    /**
     * Opens the drops help page, whose URL comes from a string resource rather than from a view
     * event.
     */
    fun onInfoMenuItemSelected() {
        browserRouter.launchBrowserWithUrl(
            activity = fragmentActivity,
            stringResId = R.string.drops_help_url
        )
    }

    private fun trackAccountLink() {
        // Derived from the model, not the current screen state: a non-claimable earnable drop is
        // reported as InProgress even when shown as Blocked, and after a claim on this screen the
        // model still reads as earnable.
        val status = when (dropModel) {
            is DropDetailsModel.EarnableDrop -> {
                if (dropModel.isClaimable) {
                    InventoryTracker.ClaimStatus.Claimable
                } else {
                    InventoryTracker.ClaimStatus.InProgress
                }
            }

            is DropDetailsModel.ClaimedDrop -> {
                InventoryTracker.ClaimStatus.AlreadyClaimed
            }
        }

        inventoryTracker.onConnectAccountLink(
            claimStatus = status,
            dropId = dropModel.dropId,
            campaignId = (dropModel as? DropDetailsModel.EarnableDrop)?.campaignId
        )
    }
}
