/*
 * Renders whichever SelectionInterstitial was last handed to showInterstitial and turns the
 * viewer's choices on it into new reward states. showInterstitial stores the interstitial as
 * presenter state and inflates the view, and the init subscription maps that state to a view state
 * and renders it. Confirming a prompt or picking a modification pushes the result onto the shared
 * ActiveRewardStateObserver instead of rendering it here. This presenter redraws only when
 * showInterstitial is called again.
 */
package tv.twitch.android.shared.community.points.presenters

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewfactory.viewDelegateFactory
import tv.twitch.android.models.communitypoints.CommunityPointsCustomRedeemStatus
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.RewardFlowEmoteModel
import tv.twitch.android.models.communitypoints.UnlockedEmoteResponse
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.core.SelectionInterstitial
import tv.twitch.android.shared.community.points.pub.CommunityPointsApi
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardFlowViewDelegate
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardFlowViewDelegate.Event
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardFlowViewDelegate.State
import tv.twitch.android.util.async

/**
 * The steps between choosing a reward and its redemption: the unlock and redeem prompts, the
 * random emote's unlocking, the emote modifications. Confirming a prompt spends the points.
 */
class CommunityPointsInterstitialPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val activeRewardStateObserver: ActiveRewardStateObserver,
    private val communityPointsApi: CommunityPointsApi,
    private val communityPointsUtil: CommunityPointsUtil
) : RxPresenter<CommunityPointsInterstitialPresenter.InterstitialState, CommunityPointsRewardFlowViewDelegate>() {

    /**
     * Holds the interstitial itself rather than a view state, so toViewState runs on every redraw.
     */
    data class InterstitialState(val interstitial: SelectionInterstitial) : PresenterState

    /**
     * Every interstitial uses the error-screen layout, inflated with no parent.
     */
    private val viewFactory = viewDelegateFactory {
        CommunityPointsRewardFlowViewDelegate(
            activity,
            LayoutInflater.from(activity).inflate(R.layout.community_points_error_screen, null),
            communityPointsUtil
        )
    }

    init {
        // When shown, the delegate replaces whatever children the container holds with its own
        // view.
        registerWithContainer(viewFactory, { viewDelegate, container -> viewDelegate.replaceChildrenViewsWithView(container) })
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            toViewState(state.interstitial)?.let { viewDelegate.render(it) }
        }
    }

    /**
     * AlreadyUnlockedEmote maps to null, and the init subscription skips null, so pushing it
     * leaves the last rendered view as it was.
     */
    private fun toViewState(interstitial: SelectionInterstitial): State? = when (interstitial) {
        is SelectionInterstitial.SelectedModifiedEmoteVariant ->
            State.SelectedModifiedEmoteVariant(interstitial.emoteModel, interstitial.settings, interstitial.variantModel)
        is SelectionInterstitial.RedeemCustomRewardPrompt -> State.CustomRedeemPrompt(interstitial.rewardModel, interstitial.settings)
        is SelectionInterstitial.UnlockEmotePrompt -> State.EmoteUnlockPrompt(interstitial.emoteModel, interstitial.settings)
        is SelectionInterstitial.SelectedEmoteUnlockPrompt -> State.SelectedEmoteUnlockPrompt(interstitial.emoteModel, interstitial.settings)
        is SelectionInterstitial.UnlockEmoteSuccess -> State.EmoteUnlockSuccess(interstitial.emoteModel, interstitial.settings)
        is SelectionInterstitial.RandomEmoteUnlockingStart -> State.RandomEmoteUnlockingStart(interstitial.emoteModel, interstitial.settings)
        is SelectionInterstitial.RandomEmoteUnlockingEnd -> State.RandomEmoteUnlockingEnd(interstitial.emoteModel, interstitial.settings)
        is SelectionInterstitial.ModifySelectedEmote -> State.ModifySelectedEmote(interstitial.emoteModel, interstitial.settings, interstitial.variant)
        is SelectionInterstitial.AlreadyUnlockedEmote -> null
    }

    override fun attach(viewDelegate: CommunityPointsRewardFlowViewDelegate) {
        super.attach(viewDelegate)
        // The event subscription is disposed on view detach and made again on each attach, so a
        // re-attached view has a single handler.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is Event.ConfirmButtonPressed -> onConfirm(event.state)
                is Event.ModificationSelected -> pushInterstitial(
                    event.state.emoteModel.reward,
                    SelectionInterstitial.SelectedModifiedEmoteVariant(
                        event.state.emoteModel,
                        event.state.settings,
                        event.selectedModification
                    )
                )
                is Event.OpenEmotePicker -> activeRewardStateObserver.pushState(ActiveRewardState.ShowEmotePicker)
                is Event.RandomEmoteUnlockAnimationEnd -> Unit
            }
        }
    }

    /**
     * Confirm acts on the view state the event carries, not on the presenter state. Confirming any
     * state not listed, such as a success or unlocking screen, pushes RewardCancelled.
     */
    private fun onConfirm(state: State) {
        when (state) {
            is State.EmoteUnlockPrompt -> {
                // The unlocking-start interstitial is pushed before the request, so a waiting
                // state shows while the request runs. A successful result replaces it with
                // RandomEmoteUnlockingEnd.
                pushInterstitial(state.emoteModel.reward, SelectionInterstitial.RandomEmoteUnlockingStart(state.emoteModel, state.settings))
                unlock(state.emoteModel, state.settings, communityPointsApi.unlockRandomEmote(state.emoteModel.channelId, state.emoteModel.reward.cost)) { model, settings ->
                    SelectionInterstitial.RandomEmoteUnlockingEnd(model, settings)
                }
            }
            is State.SelectedEmoteUnlockPrompt -> unlock(
                state.emoteModel,
                state.settings,
                communityPointsApi.unlockChosenSubscriberEmote(
                    state.emoteModel.channelId,
                    state.emoteModel.emoteId.orEmpty(),
                    state.emoteModel.emoteToken.orEmpty(),
                    state.emoteModel.reward.cost
                )
            ) { model, settings -> SelectionInterstitial.UnlockEmoteSuccess(model, settings) }
            is State.SelectedModifiedEmoteVariant -> unlock(
                state.emoteModel,
                state.settings,
                communityPointsApi.unlockModifiedEmote(
                    state.emoteModel.channelId,
                    state.variant.emoteModel.id,
                    state.variant.emoteModel.token,
                    state.emoteModel.reward.cost
                )
            ) { model, settings -> SelectionInterstitial.UnlockEmoteSuccess(model, settings) }
            is State.CustomRedeemPrompt -> {
                val model = state.rewardModel
                // A SUCCESS status ends the flow as RewardRedeemed. Any other status becomes an
                // error state that carries that status, the reward and the settings.
                asyncSubscribe(communityPointsApi.redeemCustomReward(model.channelId, model.reward, null, model.transactionId)) { status ->
                    activeRewardStateObserver.pushState(
                        if (status == CommunityPointsCustomRedeemStatus.SUCCESS) {
                            ActiveRewardState.RewardRedeemed
                        } else {
                            ActiveRewardState.CustomRewardNoInputRedemptionError(model.reward, state.settings, status)
                        }
                    )
                }
            }
            else -> activeRewardStateObserver.pushState(ActiveRewardState.RewardCancelled)
        }
    }

    /**
     * Shared by the three unlock paths; only the interstitial built on success differs. On success
     * the emote model takes the unlocked emote's id and token, and the settings take the new
     * balance from the response, so later screens show the balance after spending. An Error
     * response goes straight to RewardUnlockEmoteError with its code.
     */
    private fun unlock(
        emoteModel: RewardFlowEmoteModel,
        settings: ChannelSettings,
        request: Single<UnlockedEmoteResponse>,
        onUnlocked: (RewardFlowEmoteModel, ChannelSettings) -> SelectionInterstitial
    ) {
        directSubscribe(request.async()) { response ->
            when (response) {
                is UnlockedEmoteResponse.UnlockedEmote -> pushInterstitial(
                    emoteModel.reward,
                    onUnlocked(
                        emoteModel.copy(emoteId = response.emoteId, emoteToken = response.emoteToken),
                        settings.copy(balance = response.balance)
                    )
                )
                is UnlockedEmoteResponse.Error -> activeRewardStateObserver.pushState(
                    ActiveRewardState.RewardUnlockEmoteError(emoteModel.reward, response.errorCode)
                )
            }
        }
    }

    /**
     * Wraps the step in a RewardSelectionInterstitial for the same reward, so the shared
     * observer's subscribers see the next step.
     */
    private fun pushInterstitial(reward: CommunityPointsReward, interstitial: SelectionInterstitial) {
        activeRewardStateObserver.pushState(ActiveRewardState.RewardSelectionInterstitial(reward, interstitial))
    }

    /**
     * The state is pushed before inflating, so the view has a state to render once it is attached.
     */
    fun showInterstitial(interstitial: SelectionInterstitial) {
        pushState(InterstitialState(interstitial))
        viewFactory.inflate()
    }

    /**
     * Only detaches the view. The stored interstitial state is left as it is.
     */
    fun hide() {
        viewFactory.detach()
    }
}
