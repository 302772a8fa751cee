/*
 * Runs the in-channel drop claim box as a four-case state machine. While active, it follows the
 * chat's current broadcaster and turns each claim update into ClaimAvailable. A ClaimSelected
 * event from the view sends the claim request, and the result becomes Claimed or ClaimFailure. The
 * init subscription maps each state to a view-delegate state, fires the matching tracking call,
 * and then shows or hides the delegate.
 */
package tv.twitch.android.shared.drops.view

import android.view.View
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.drops.analytics.DropsTracker
import tv.twitch.android.shared.drops.analytics.InventoryTracker
import tv.twitch.android.shared.drops.model.DropsClaim
import tv.twitch.android.shared.drops.network.inventory.DropsInventoryProvider
import tv.twitch.android.shared.drops.pub.DropClaimResponse
import tv.twitch.android.shared.drops.pub.DropClaimStatus

/**
 * Shows a claim box with any available drop claims for the current channel.
 *
 * Inventory clicks are exposed through an event dispatcher.
 */
class DropsClaimPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val inventoryProvider: DropsInventoryProvider,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val inventoryRouter: InventoryRouter,
    private val dropsTracker: DropsTracker,
    private val inventoryTracker: InventoryTracker,
    private val viewDelegateFactoryFactory: DropsClaimsViewDelegateFactory.Factory
) : RxPresenter<DropsClaimPresenter.State, DropsClaimsViewDelegate>() {

    /**
     * ClaimAvailable and ClaimFailure carry the claim so its ids can be tracked. Claimed carries
     * the server response instead.
     */
    sealed class State : PresenterState {
        object Hidden : State()
        data class ClaimAvailable(val dropClaim: DropsClaim) : State()
        data class ClaimFailure(val dropClaim: DropsClaim) : State() // Failure when trying to submit the claim
        data class Claimed(val dropClaimResponse: DropClaimResponse) : State()
    }

    /**
     * This stays null until setParentView runs. Until then, a snackbar dismissal detaches nothing.
     */
    private var viewDelegateFactory: DropsClaimsViewDelegateFactory? = null
    private val inventoryClickDispatcher = EventDispatcher<Unit>()

    init {
        directSubscribe(viewAndStateObserver(), onNext = { (delegate, state) ->
            val renderState = when (state) {
                is State.Hidden -> DropsClaimsViewDelegate.State.Hidden
                is State.ClaimAvailable -> {
                    // The tracking calls sit inside the render mapping. They therefore fire on
                    // every emission that carries this state, not once per claim.
                    inventoryTracker.onClaimButtonShownLiveChannel(state.dropClaim.dropId, state.dropClaim.channelId)
                    dropsTracker.onRenderMWClaimAvailable(state.dropClaim.dropId)
                    DropsClaimsViewDelegate.State.ClaimAvailable(state.dropClaim)
                }
                is State.Claimed -> {
                    // A response without a drop id skips tracking but is still rendered as
                    // claimed.
                    state.dropClaimResponse.dropID?.let { dropID ->
                        dropsTracker.onRenderMWDropClaimed(dropID)
                    }
                    DropsClaimsViewDelegate.State.ClaimedExternal(state.dropClaimResponse.isUserAccountConnected)
                }
                is State.ClaimFailure -> {
                    dropsTracker.onRenderMWClaimFailed(state.dropClaim.dropId)
                    DropsClaimsViewDelegate.State.ClaimFailure
                }
            }

            delegate.render(renderState)
            if (state is State.Hidden) {
                delegate.hide()
            } else {
                delegate.show()
            }
        })
    }

    override fun onActive() {
        super.onActive()

        // Follows claim updates for whichever channel the chat is currently on.
        directSubscribe(chatPropertiesProvider.chatBroadcaster()
            .switchMap { inventoryProvider.subscribeToClaimUpdates(it.channelInfo.id) }, DisposeOn.INACTIVE) {
            // Every update overwrites the current state, including a Claimed or ClaimFailure
            // state. switchMap drops the previous channel's updates when the broadcaster changes.
            pushState(State.ClaimAvailable(it))
        }
    }

    override fun attach(viewDelegate: DropsClaimsViewDelegate) {
        super.attach(viewDelegate)

        // This subscription is disposed when the view detaches, so each attach sets up a fresh
        // one.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is DropsClaimsViewDelegate.Event.ClaimSelected -> {
                    inventoryTracker.onDropClaimedFromChannelCallOut(event.state.dropId)
                    dropsTracker.onClaimMWDrop(event.state.dropId)
                    requestClaim(event.state)
                }
                is DropsClaimsViewDelegate.Event.InventoryClick -> {
                    // The inventory screen opens first, and then outside listeners from
                    // inventoryClickObserver are notified.
                    inventoryRouter.showInventory(activity)
                    inventoryClickDispatcher.pushEvent(Unit)
                }
                is DropsClaimsViewDelegate.Event.SnackbarDismissed -> {
                    viewDelegateFactory?.detach()
                }
            }
        }
    }

    /**
     * Hidden is pushed before super.onDestroy(), so the final hide is issued while the presenter
     * is still running.
     */
    override fun onDestroy() {
        pushState(State.Hidden)
        super.onDestroy()
    }

    /**
     * Each call creates and registers a new factory with its own state subscription. Any
     * non-Hidden state inflates the view, and only the latest factory is kept for detaching.
     */
    fun setParentView(parent: View) {
        val factory = viewDelegateFactoryFactory.create(parent)
        registerViewFactory(factory)
        directSubscribe(stateObserver(), onNext = {
            when (it) {
                is State.Hidden -> {
                }
                else -> factory.inflate()
            }
        })
        viewDelegateFactory = factory
    }

    fun inventoryClickObserver() = inventoryClickDispatcher.eventObserver()

    private fun requestClaim(claim: DropsClaim) {
        // The request uses the instance id, not the drop id. It is disposed when the presenter
        // goes inactive, so a result arriving after that is dropped.
        asyncSubscribe(inventoryProvider.claimDrop(claim.dropInstanceId), DisposeOn.INACTIVE) {
            when (it.status) {
                // Any status other than CLAIM_SUCCESS counts as a failure, and the original claim
                // is reused so its drop id can be tracked.
                DropClaimStatus.CLAIM_SUCCESS -> pushState(State.Claimed(it))
                else -> pushState(State.ClaimFailure(claim))
            }
        }
    }
}
