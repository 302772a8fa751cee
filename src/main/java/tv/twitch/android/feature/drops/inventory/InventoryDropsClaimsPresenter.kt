/*
 * Claims an inventory drop and turns the result into a view state and a one-shot event. A
 * successful or already-claimed status becomes Claimed, and any other status or error becomes
 * ClaimFailure. The state observer renders each state and emits the matching DropClaimEvent. Going
 * inactive resets the state to Hidden.
 */
package tv.twitch.android.feature.drops.inventory

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.drops.network.inventory.DropsInventoryProvider
import tv.twitch.android.shared.drops.pub.DropClaimResponse
import tv.twitch.android.shared.drops.pub.DropClaimStatus
import tv.twitch.android.shared.drops.view.DropsClaimsViewDelegate

class InventoryDropsClaimsPresenter @Inject constructor(
    private val inventoryProvider: DropsInventoryProvider
) : RxPresenter<InventoryDropsClaimsPresenter.State, DropsClaimsViewDelegate>() {

    sealed class State : PresenterState {
        object Hidden : State()
        object ClaimFailure : State()
        data class Claimed(val dropClaimResponse: DropClaimResponse) : State()
    }

    private val claimEventDispatcher = EventDispatcher<DropClaimEvent>()

    init {
        // Rendering and event pushes happen only when both a view and a state are available, so a
        // claim result is not emitted before a view is attached.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            when {
                state == State.Hidden -> viewDelegate.render(DropsClaimsViewDelegate.State.Hidden)
                state is State.Claimed -> {
                    viewDelegate.render(
                        DropsClaimsViewDelegate.State.ClaimedFromInventory(
                            isUserAccountConnected = state.dropClaimResponse.isUserAccountConnected
                        )
                    )
                    claimEventDispatcher.pushEvent(DropClaimEvent.ClaimSucceeded)
                }

                // Both the non-success statuses and network errors end up in this branch.
                state == State.ClaimFailure -> {
                    viewDelegate.render(
                        DropsClaimsViewDelegate.State.ClaimFailure
                    )
                    claimEventDispatcher.pushEvent(DropClaimEvent.ClaimFailed)
                }
            }
        }
    }

    /**
     * The request is disposed when the presenter becomes inactive, so a claim still in flight at
     * that point produces no state.
     */
    fun requestClaim(dropInstanceId: String) {
        asyncSubscribe(
            inventoryProvider.claimDrop(dropInstanceId),
            onSuccess = {
                pushState(
                    if (listOf(DropClaimStatus.CLAIM_SUCCESS, DropClaimStatus.ALREADY_CLAIMED)
                            .contains(it.status)
                    ) State.Claimed(it) else State.ClaimFailure
                )
            },
            onError = { pushState(State.ClaimFailure) },
            disposeOn = DisposeOn.INACTIVE
        )
    }

    fun observeClaimEvents(): Flowable<DropClaimEvent> = claimEventDispatcher.eventObserver()

    override fun onInactive() {
        super.onInactive()
        // Resetting to Hidden stops a previous claim result from being shown again when the
        // presenter becomes active.
        pushState(State.Hidden)
    }
}
