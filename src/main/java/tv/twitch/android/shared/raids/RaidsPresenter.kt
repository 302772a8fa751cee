/*
 * Shows and drives the raid banner for the channel whose chat is open. Chat broadcaster changes
 * select the channel, and setModelAndListenForRaidEvents subscribes to that channel's raid pubsub
 * stream. Start, Update, Go and Cancel events feed raidStatus and raidParticipationState, and
 * maybeUpdateRaidsPinnedMessage renders them into a pinned community highlight. When a raid fires,
 * a joined viewer is routed to the target stream after a jitter delay. clearCurrentRaid resets the
 * per-raid state together, and a channel switch always passes through disconnect, which leaves any
 * joined raid before re-subscribing.
 */
package tv.twitch.android.shared.raids

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.Theatre
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.player.isMiniPlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightState
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewModel
import tv.twitch.android.shared.player.network.stream.IStreamApi
import tv.twitch.android.shared.raids.pubsub.RaidEventInfo
import tv.twitch.android.shared.raids.pubsub.RaidPubsubEvent
import tv.twitch.android.shared.raids.pubsub.RaidsPubSubClient
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

/**
 * chatPropertiesProvider is not kept as a field because it is only read once, in init, to
 * subscribe to broadcaster changes.
 */
class RaidsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    chatPropertiesProvider: IChatPropertiesProvider,
    private val streamApi: IStreamApi,
    private val toastUtil: ToastUtil,
    private val viewDelegateFactory: PinnedRaidsViewDelegateFactory,
    private val raidsConfiguration: RaidsConfiguration,
    private val raidsTracker: RaidsTracker,
    private val raidsAdPolicy: RaidsAdPolicy,
    private val theatreRouter: TheatreRouter,
    private val raidsApi: IRaidsApi,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val raidsPubSubClient: RaidsPubSubClient,
    private val playerModeProvider: PlayerModeProvider,
    private val raidEventUpdater: DataUpdater<RaidEvent>,
) : BasePresenter() {

    /**
     * The channel whose raid events are being listened to; every pubsub handler drops events whose
     * sourceChannelId differs from its id.
     */
    private var channel: ChannelInfo? = null
    private val raidsPinnedMessageViewDelegate by lazy { viewDelegateFactory.createRaidsMessage() }
    /**
     * Latest event for the current raid, or null when no raid is shown; clearCurrentRaid nulls it.
     */
    private var raidStatus: RaidEventInfo? = null
    private var raidPubSubDisposable by AutoDisposeProperty()
    /**
     * Kept apart from the presenter's other disposables so onInactive can cancel a pending raid
     * navigation on its own.
     */
    private var raidJitterDisposable: Disposable? = null
    /**
     * False until the first bindContent for a raid; it selects bindContent or updateContent and
     * lets completeRaid skip navigation for a raid the viewer never saw.
     */
    private var hasDisplayedRaidPrompt: Boolean = false
    /**
     * Limits auto-join to one attempt per raid, so a viewer who leaves is not rejoined by the next
     * Update event.
     */
    private var hasAttemptedAutoJoin: Boolean = false
    private var raidParticipationState: RaidParticipationState = RaidParticipationState.NOT_JOINED
    /**
     * Id of a raid this user asked to cancel; later Start or Update events for that id are ignored
     * so the banner does not reappear before the Cancel event arrives.
     */
    private var cancelledRaidId: String? = null
    /**
     * Mirrors the highlight state; it is passed to the view delegate on every bind or update.
     */
    private var isCompactHighlight = false

    // 連打防止 / 多重押下ガード用
    private var raidNowInFlight = false

    /**
     * Routes banner taps to the action the current role allows.
     */
    private val raidsListener = object : PinnedRaidsViewDelegate.Listener {
        // Creator is checked first, so a creator taps to cancel even while counted as JOINED; a
        // viewer in JOINING reaches leaveRaid, which returns at once because an action is pending.
        override fun onActionIconTapped() {
            if (isRaidCreator()) {
                cancelRaid()
            } else if (isInRaid()) {
                leaveRaid()
            } else {
                joinRaid()
            }
        }

        override fun onRaidNow() {
            // 連打/多重押し防止
            if (raidNowInFlight) return
            // The go request is keyed by the source channel id; the guard flag is set on subscribe
            // and cleared in doFinally, so it resets after both success and error.
            raidStatus?.let { status ->
                asyncSubscribe(
                    raidsApi.goRaid(status.sourceChannelId.toString())
                        .doOnSubscribe { raidNowInFlight = true }
                        .doFinally { raidNowInFlight = false },
                    onSuccess = {
                        raidsTracker.raidPromptNow(status)
                    },
                    onError = {
                        toastUtil.showToast(activity.getString(tv.twitch.android.core.strings.R.string.network_error))
                    }
                )
            }
        }

        // Only asks for a toggle; the new state comes back through highlightStateObserver in init,
        // which re-renders the banner.
        override fun onBannerTap() {
            communityHighlightUpdater.pushEvent(CommunityHighlightUpdate.ToggleCompact)
        }
    }

    /**
     * Both subscriptions live for the presenter's lifetime.
     */
    init {
        asyncSubscribe(chatPropertiesProvider.chatBroadcaster(), onNext = { channelInfo ->
            this@RaidsPresenter.channel.let { existingChannel ->
                if (existingChannel == null) {
                    // First broadcaster: listen straight away, since there is nothing to leave or
                    // dispose.
                    setModelAndListenForRaidEvents(channelInfo.channelInfo)
                } else if (channelInfo.channelInfo != existingChannel) {
                    // A different channel must wait for disconnect, which may leave a joined raid
                    // first; an equal channel is ignored so the pubsub subscription is not
                    // rebuilt.
                    disconnect {
                        setModelAndListenForRaidEvents(channelInfo.channelInfo)
                    }
                }
            }
        })
        // Compact state changes only re-render an existing banner; with no raidStatus the refresh
        // does nothing.
        directSubscribe(communityHighlightUpdater.highlightStateObserver(), onNext = {
            isCompactHighlight = it == CommunityHighlightState.Compact
            maybeUpdateRaidsPinnedMessage()
        })
    }

    private fun isRaidCreator(): Boolean {
        // False when there is no raid or the creator id differs from the signed-in user.
        return raidStatus?.let { it.creatorUserId == accountManager.getUserId() } ?: false
    }

    /**
     * JOINING counts as in the raid, so the UI treats a pending join optimistically.
     */
    private fun isInRaid(): Boolean = (raidParticipationState == RaidParticipationState.JOINING ||
            raidParticipationState == RaidParticipationState.JOINED)

    /**
     * Pending means a join or leave request is in flight; joinRaid and leaveRaid return early
     * while it holds.
     */
    private fun isRaidActionPending(): Boolean =
        (raidParticipationState == RaidParticipationState.JOINING ||
                raidParticipationState == RaidParticipationState.LEAVING)

    /**
     * Go event: navigation is handled by completeRaid, which needs raidStatus set first.
     */
    private fun raidFired(raidStatus: RaidEventInfo) {
        if (this.channel?.id == raidStatus.sourceChannelId) {
            this.raidStatus = raidStatus
            completeRaid()
        }
    }

    private fun raidStarted(raidStatus: RaidEventInfo) {
        // Events for another channel can arrive around a switch and are dropped here.
        if (this.channel?.id == raidStatus.sourceChannelId) {
            if (raidStatus.raidId == cancelledRaidId) return
            this.raidStatus = raidStatus
            if (isRaidCreator()) {
                // The creator is treated as joined without a join request, which also keeps
                // auto-join from firing for them.
                raidParticipationState = RaidParticipationState.JOINED
            }
            maybeUpdateBannerAndAutoJoinRaid()
            // Only Start is pushed to raidEventUpdater; Update events only refresh state.
            raidEventUpdater.pushUpdate(RaidEvent.RaidStarted)
        }
    }

    private fun raidUpdated(raidStatus: RaidEventInfo) {
        if (this.channel?.id == raidStatus.sourceChannelId) {
            if (raidStatus.raidId == cancelledRaidId) return
            this.raidStatus = raidStatus
            if (isRaidCreator()) {
                raidParticipationState = RaidParticipationState.JOINED
            }
            maybeUpdateBannerAndAutoJoinRaid()
        }
    }

    private fun raidCancelled(raidStatus: RaidEventInfo) {
        if (this.channel?.id == raidStatus.sourceChannelId) {
            // Stored only briefly, since clearCurrentRaid nulls it straight after removing the
            // banner.
            this.raidStatus = raidStatus
            clearCurrentRaid()
        }
    }

    private fun setModelAndListenForRaidEvents(channelInfo: ChannelInfo) {
        channel = channelInfo
        // With raids disabled the channel is still stored, but no events arrive, so no banner is
        // shown.
        if (raidsConfiguration.isEnabled) {
            raidPubSubDisposable = raidsPubSubClient
                .subscribeToRaidEvents(channelInfo.id.toString())
                .async()
                .subscribe { event ->
                    when (event) {
                        is RaidPubsubEvent.Start -> raidStarted(event.raidEventInfo)
                        is RaidPubsubEvent.Update -> raidUpdated(event.raidEventInfo)
                        is RaidPubsubEvent.Go -> raidFired(event.raidEventInfo)
                        is RaidPubsubEvent.Cancel -> raidCancelled(event.raidEventInfo)
                        // Invalid events are ignored.
                        RaidPubsubEvent.Invalid -> {}
                    }
                }
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Disconnecting on inactive is configurable; the countdown reset and the jitter timer
        // dispose run either way, so a backgrounded presenter never navigates.
        if (raidsConfiguration.disconnectOnInactive) disconnect()
        raidsPinnedMessageViewDelegate.resetRaidCountdown()
        raidJitterDisposable?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // disconnect is called without a callback, so nothing is re-subscribed after the leave.
        disconnect()
    }

    private fun disconnect(disconnectCompleted: (() -> Unit)? = null) {
        // If the user is in the raid, the raid is left first. The callback runs from the
        // leaveRaid result handlers, so a channel switch waits for the leave to finish.
        if (isInRaid()) {
            // Both the success and error handlers finish the disconnect, so a failed leave still
            // unblocks a channel switch.
            NullableUtils.ifNotNull(raidStatus) { raidStatus ->
                raidParticipationState = RaidParticipationState.LEAVING
                asyncSubscribe(
                    raidsApi.leaveRaid(raidStatus.raidId),
                    onComplete = {
                        raidParticipationState = RaidParticipationState.NOT_JOINED
                        raidsTracker.raidPromptLeave(raidStatus)
                        onDisconnectCompleted(disconnectCompleted)
                    },
                    onError = {
                        onDisconnectCompleted(disconnectCompleted)
                    }
                )
            }
        } else {
            onDisconnectCompleted(disconnectCompleted)
        }
    }

    private fun onDisconnectCompleted(disconnectCompleted: (() -> Unit)? = null) {
        // Clears the banner and per-raid state first so nothing from the old channel shows once
        // the callback subscribes to the new one.
        clearCurrentRaid()
        // Dispose the old subscription before the callback may start a new one
        raidPubSubDisposable?.dispose()
        disconnectCompleted?.invoke()
    }

    private fun maybeUpdateRaidsPinnedMessage() {
        // While inactive the banner is not touched; the next event after resuming renders it from
        // raidStatus.
        if (!isActive) return
        raidStatus?.let { raidEventInfo ->
            val numUsersInRaid = when (raidParticipationState) {
                // Counts adjust optimistically for in-flight actions, e.g. 10 users while JOINING
                // shows 11 and while LEAVING shows 9.
                RaidParticipationState.LEAVING -> raidEventInfo.numUsersInRaid - 1
                RaidParticipationState.JOINING -> raidEventInfo.numUsersInRaid + 1
                else -> raidEventInfo.numUsersInRaid
            }
            val role = when {
                // Creator wins over joined, since a creator's state is also JOINED.
                isRaidCreator() -> PinnedRaidsViewDelegate.RAID_ROLE.CREATOR
                isInRaid() -> PinnedRaidsViewDelegate.RAID_ROLE.VIEWER_JOINED
                else -> PinnedRaidsViewDelegate.RAID_ROLE.VIEWER_NOT_JOINED
            }

            // The first render binds the listener and image and pins the highlight once; later
            // renders only update text, role and pending state.
            if (!hasDisplayedRaidPrompt) {
                raidsPinnedMessageViewDelegate.bindContent(
                    raidEventInfo.targetUserProfileImageUrl,
                    numUsersInRaid,
                    raidEventInfo.targetUserDisplayName,
                    raidsListener,
                    role,
                    isCompactHighlight
                )
                // Pinning uses the raid id as the highlight id.
                maybeSendPinnedMessage(raidEventInfo)
                raidsTracker.raidPromptImpression(raidEventInfo)
                hasDisplayedRaidPrompt = true
            } else {
                raidsPinnedMessageViewDelegate.updateContent(
                    numUsersInRaid,
                    raidEventInfo.targetUserDisplayName,
                    role,
                    isCompactHighlight,
                    isRaidActionPending(),
                )
            }
        }
    }

    private fun maybeSendPinnedMessage(raidInfo: RaidEventInfo) {
        communityHighlightUpdater.pushEvent(
            CommunityHighlightUpdate.AddCommunityHighlight(
                CommunityHighlightViewModel(
                    raidInfo.raidId,
                    CommunityHighlightType.Raid,
                    CommunityHighlightView.HighlightViewDelegate(raidsPinnedMessageViewDelegate)
                )
            )
        )
    }

    /**
     * The state is set to JOINING and rendered before the request, so the button shows pending at
     * once.
     */
    private fun joinRaid() {
        if (isRaidActionPending()) return
        raidParticipationState = RaidParticipationState.JOINING
        maybeUpdateRaidsPinnedMessage()
        raidStatus?.also { raidEventInfo ->
            asyncSubscribe(
                raidsApi.joinRaid(raidEventInfo.raidId),
                {
                    // Success confirms the optimistic state and records the join.
                    raidParticipationState = RaidParticipationState.JOINED
                    raidsTracker.raidPromptJoin(raidEventInfo)
                    maybeUpdateRaidsPinnedMessage()
                },
                {
                    toastUtil.showToast(R.string.raids_join_error_message)
                    // Failure rolls back to NOT_JOINED and re-renders the count without the extra
                    // user.
                    raidParticipationState = RaidParticipationState.NOT_JOINED
                    maybeUpdateRaidsPinnedMessage()
                }
            )
        }
    }

    /**
     * Mirrors joinRaid with LEAVING as the optimistic state.
     */
    private fun leaveRaid() {
        if (isRaidActionPending()) return
        raidParticipationState = RaidParticipationState.LEAVING
        maybeUpdateRaidsPinnedMessage()
        raidStatus?.also { raidEventInfo ->
            asyncSubscribe(
                raidsApi.leaveRaid(raidEventInfo.raidId),
                {
                    raidParticipationState = RaidParticipationState.NOT_JOINED
                    raidsTracker.raidPromptLeave(raidEventInfo)
                    maybeUpdateRaidsPinnedMessage()
                },
                {
                    toastUtil.showToast(R.string.raids_leave_error_message)
                    // A failed leave restores JOINED, since the user is still in the raid.
                    raidParticipationState = RaidParticipationState.JOINED
                    maybeUpdateRaidsPinnedMessage()
                }
            )
        }
    }

    /**
     * No pending guard here; the creator cannot join or leave, so only cancel requests apply.
     */
    private fun cancelRaid() {
        raidStatus?.also { raidEventInfo ->
            raidsTracker.raidPromptCancel(raidEventInfo)
            // Recorded before the request so Start or Update events that race with it are already
            // suppressed.
            cancelledRaidId = raidEventInfo.raidId
            asyncSubscribe(
                raidsApi.cancelRaid(raidEventInfo.sourceChannelId.toString()),
                onSuccess = {
                    if (it != CancelRaidStatus.SUCCESS) {
                        toastUtil.showToast(R.string.raids_cancel_error_message)
                        // Any result other than SUCCESS counts as a failure, and clearing the id
                        // lets the raid's next events show the banner again.
                        cancelledRaidId = null
                    }
                },
                onError = {
                    toastUtil.showToast(R.string.raids_cancel_error_message)
                    cancelledRaidId = null
                }
            )
        }
    }

    private fun completeRaid() {
        // A raid that fired without a banner ever being shown only resets state and never
        // navigates.
        if (!hasDisplayedRaidPrompt) {
            clearCurrentRaid()
            return
        }
        NullableUtils.ifNotNull(raidStatus, channel) { raidStatus, channel ->
            val currentChannelId = channel.id
            // The channel id is captured before the stream request; if the chat channel changes
            // while it runs, the result is neither used nor reported.
            autoDispose(
                streamApi.getStream(raidStatus.targetChannelId)
                    .async()
                    .subscribe(
                        { streamModel ->
                            this@RaidsPresenter.channel?.id?.let {
                                if (currentChannelId == it) {
                                    // The raided channel is recorded for the ad policy even when
                                    // this viewer is not in the raid.
                                    raidsAdPolicy.raidedChannelId = raidStatus.targetChannelId
                                    if (isInRaid()) {
                                        // transitionToNewStream reads raidStatus synchronously, so
                                        // it must run before the clearCurrentRaid below nulls it.
                                        transitionToNewStream(streamModel)
                                    }
                                }
                            }
                            // Runs whether or not the channel still matches, so stale raid state
                            // never survives the response.
                            clearCurrentRaid()
                        },
                        { exception ->
                            clearCurrentRaid()
                            this@RaidsPresenter.channel?.id?.let {
                                if (currentChannelId == it) {
                                    // Errors are only logged and reported for the channel that
                                    // started the request.
                                    Logger.e("Unable to navigate to raided channel", exception)
                                    raidEventUpdater.pushUpdate(RaidEvent.RaidCompletionFailed)
                                }
                            }
                        }
                    )
            )
        }
    }

    private fun transitionToNewStream(streamModel: StreamModel) {
        raidStatus?.let { status ->
            raidsTracker.raidPromptExecute(status)
            // Negative jitter is clamped to zero, e.g. 3 gives a 3 second timer and -2 fires at
            // once; the delay spreads viewers' navigation over time.
            val raidJitterDelaySeconds = (status.transitionJitterSeconds).toLong()
            raidJitterDisposable =
                Observable.timer(
                    if (raidJitterDelaySeconds > 0) raidJitterDelaySeconds else 0L,
                    TimeUnit.SECONDS
                )
                    .async()
                    .safeSubscribe {
                        // The raid id travels in the Bundle under "RaidId" and the navigation is
                        // tagged as a raid.
                        theatreRouter.show(
                            activity,
                            streamModel,
                            Bundle().apply { putString("RaidId", status.raidId) },
                            navTag = Theatre.Raid
                        )
                    }
                    .also { addDisposable(it) }
        }
    }

    /**
     * Resets every per-raid field so the next raid binds a fresh banner, may auto-join again and
     * starts from NOT_JOINED.
     */
    private fun clearCurrentRaid() {
        maybeRemovePinnedMessage()
        raidParticipationState = RaidParticipationState.NOT_JOINED
        raidStatus = null
        hasDisplayedRaidPrompt = false
        hasAttemptedAutoJoin = false
        raidsPinnedMessageViewDelegate.resetRaidCountdown()
    }

    /**
     * The highlight is removed by type, not by raid id, so any raid highlight goes.
     */
    private fun maybeRemovePinnedMessage() {
        communityHighlightUpdater.pushEvent(
            CommunityHighlightUpdate.RemoveCommunityHighlight(CommunityHighlightType.Raid)
        )
    }

    /**
     * Mini player mode のときは自動参加しない（バナーのみ）
     */
    private fun maybeUpdateBannerAndAutoJoinRaid() {
        // Auto-join needs a first attempt for this raid, a viewer who is not the creator, and no
        // join already started or done.
        if (!hasAttemptedAutoJoin && !isRaidCreator() &&
            !playerModeProvider.getActivePlayerMode().isMiniPlayerMode() &&
            raidParticipationState != RaidParticipationState.JOINING &&
            raidParticipationState != RaidParticipationState.JOINED
        ) {
            // Set before joinRaid so a failed join is not retried by later Update events.
            hasAttemptedAutoJoin = true
            joinRaid()
        }
        // Runs even after joinRaid has rendered, so a raid with no auto-join still gets its
        // banner.
        maybeUpdateRaidsPinnedMessage()
    }

    /**
     * NOT_JOINED and JOINED are settled states; JOINING and LEAVING last only while a request is
     * in flight and change the displayed count by one.
     */
    private enum class RaidParticipationState {
        NOT_JOINED, JOINING, LEAVING, JOINED
    }
}
