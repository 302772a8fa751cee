/*
 * Runs the raid panel for the creator's own channel. It listens for raid pubsub events on that
 * channel while the presenter is active and attached, and turns them into view states: an enabled
 * button, a per-second countdown, success then complete, or cancelled. The countdown's starting
 * value is kept in RaidProgressPreferencesFile. Tapping the button only tracks the tap and signals
 * a separate panel to open. Cancelling first goes through a confirm dialog, whose confirm action
 * calls the cancel API and shows a toast for any non-success status.
 */
package tv.twitch.android.feature.creator.quick.action.raid.channel

import android.content.Context
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.raids.CancelRaidStatus
import tv.twitch.android.shared.raids.CreatorQuickActionRaidTracker
import tv.twitch.android.shared.raids.IRaidsApi
import tv.twitch.android.shared.raids.pubsub.RaidEventInfo
import tv.twitch.android.shared.raids.pubsub.RaidPubsubEvent
import tv.twitch.android.shared.raids.pubsub.RaidsPubSubClient
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

class CreatorQuickActionRaidChannelPresenter @Inject constructor(
    channelInfo: ChannelInfo,
    private val context: Context,
    private val raidsApi: IRaidsApi,
    private val toastUtil: ToastUtil,
    private val tracker: CreatorQuickActionRaidTracker,
    private val raidsPubSubClient: RaidsPubSubClient,
    private val raidConfirmCancelDialogFactory: RaidConfirmCancelDialogFactory,
    private val raidProgressPreferencesFile: RaidProgressPreferencesFile,
    private val viewFactory: CreatorQuickActionRaidChannelViewDelegateFactory,
    @Named("raidChannelShowPanel") private val raidChannelShowPanelUpdater: DataUpdater<Unit>
) : RxPresenter<CreatorQuickActionRaidChannelPresenter.State, CreatorQuickActionRaidChannelViewDelegate>() {
    /**
     * Used both as the pubsub topic key and as the argument to the cancel-raid API call.
     */
    private val raidSourceChannelId: Int = channelInfo.id
    /**
     * Holds only countdown subscriptions, so cleanup can stop the countdown without touching the
     * presenter's other subscriptions.
     */
    private val progressCounterDisposable = CompositeDisposable()
    /**
     * Bridges the dialog's confirm callback into the cancel stream, so the API call runs only
     * while that stream is subscribed.
     */
    private val cancelRaidEventDispatcher = EventDispatcher<Unit>()

    fun show() {
        viewFactory.inflate()
    }

    /**
     * Rendering and container registration come before the subscriptions, so any state pushed
     * while subscribing reaches the view.
     */
    init {
        renderViewOnStateChange()
        registerWithContainer(viewFactory)

        directSubscribe(viewEventObserver()) { event -> handleViewEvent(event) }

        observeRaidProgress()
        observeCancelRaidRequested()
    }

    private fun handleViewEvent(event: CreatorQuickActionRaidChannelViewDelegate.ViewEvent) {
        when (event) {
            CreatorQuickActionRaidChannelViewDelegate.ViewEvent.RaidChannelClicked -> handleRaidChannelClicked()
            CreatorQuickActionRaidChannelViewDelegate.ViewEvent.CancelRaid -> showRaidConfirmCancelDialog()
        }
    }

    private fun handleRaidChannelClicked() {
        tracker.trackRaidTap()
        raidChannelShowPanelUpdater.pushUpdate(Unit)
    }

    private fun observeRaidProgress() {
        asyncSubscribe(
            onActiveAndAttachedObservable()
                .switchMapFlowable(raidsPubSubClient.subscribeToRaidEvents(raidSourceChannelId))
                .doOnSubscribe {
                    // Runs on each resubscription. The button is enabled only when no countdown is
                    // stored, so returning to the screen mid-raid does not reset a raid that is
                    // running.
                    if (!isRaidInProgress()) {
                        pushState(State.EnableRaidButton)
                    }
                }
        ) { event -> handleRaidEvent(event) }
    }

    /**
     * switchMapSingle drops an earlier cancel call that has not finished if the user confirms
     * again. Only the latest response is handled.
     */
    private fun observeCancelRaidRequested() {
        directSubscribe(
            onActiveAndAttachedObservable()
                .switchMapFlowable(cancelRaidEventDispatcher.eventObserver())
                .switchMapSingle {
                    raidsApi.cancelRaid(raidSourceChannelId).async()
                }
        ) { status -> handleRaidCancelResponse(status) }
    }

    private fun handleRaidEvent(event: RaidPubsubEvent) {
        when (event) {
            is RaidPubsubEvent.Start -> handleRaidStart(event.raidEventInfo)
            is RaidPubsubEvent.Update -> {
                // No-op
            }
            is RaidPubsubEvent.Cancel -> handleRaidCancel()
            is RaidPubsubEvent.Go -> handleRaidGo()
            is RaidPubsubEvent.Invalid -> {
                // No-op
            }
        }
    }

    /**
     * A Start can arrive again for a raid that is already running, for example after
     * resubscribing. The saved value is overwritten only when the stored seconds are zero or
     * below, so the countdown resumes from the file rather than from the event.
     */
    private fun handleRaidStart(info: RaidEventInfo) {
        tracker.setRaidId(info.raidId)

        if (!isRaidInProgress()) {
            raidProgressPreferencesFile.saveSecondsUntilForceRaidNow(info.forceRaidNowSeconds)
        }

        var secondsUntilForceRaidNow = raidProgressPreferencesFile.getSecondsUntilForceRaidNow()

        // On subscribe, enter raid start state. Then after 1 second, the progress counter will be visible, etc.
        val disposable = Flowable.interval(1, TimeUnit.SECONDS)
            .mainThread()
            .doOnSubscribe { pushState(State.RaidStarted(secondsUntilForceRaidNow)) }
            .map { --secondsUntilForceRaidNow }
            .filter { it >= 0 }
            .safeSubscribe { pushState(State.RaidProgress(it)) }

        // Each Start adds a new counter without clearing older ones. Only cleanup or onDestroy
        // stops them.
        progressCounterDisposable.add(disposable)
    }

    private fun handleRaidGo() {
        tracker.trackRaidExecute()

        // The counter and stored progress are cleared before the success state, so a later
        // subscription sees no raid in progress.
        cleanup()
        // Shows RaidSuccess at once, then RaidComplete 2500 ms later.
        directSubscribe(
            Single.just(Unit)
                .delay(2500, TimeUnit.MILLISECONDS)
                .mainThread()
                .doOnSubscribe { pushState(State.RaidSuccess) }
        ) { pushState(State.RaidComplete) }
    }

    private fun handleRaidCancel() {
        tracker.trackRaidCancel()

        cleanup()
        pushState(State.RaidCancel)
    }

    /**
     * A SUCCESS status does nothing here, because the view changes when the Cancel pubsub event
     * arrives. Failures show a toast and are tracked with the status name.
     */
    private fun handleRaidCancelResponse(status: CancelRaidStatus) {
        getMessageIfError(status)?.let {
            toastUtil.showToast(it)
            tracker.trackRaidCancel(status.name)
        }
    }

    private fun getMessageIfError(status: CancelRaidStatus): String? {
        val messageRes = when (status) {
            CancelRaidStatus.INVALID_CHANNEL -> R.string.raid_cancel_error_invalid
            CancelRaidStatus.NO_ACTIVE_RAID -> R.string.raid_cancel_error_no_active_raid
            CancelRaidStatus.UNKNOWN -> R.string.raid_cancel_error_unknown
            CancelRaidStatus.SUCCESS -> null
        }

        // Resolves the message only for error statuses. A null resource gives a null string, which
        // the caller treats as success.
        return messageRes?.let { context.getString(it) }
    }

    private fun showRaidConfirmCancelDialog() {
        // The API call happens only when the dialog's confirm callback runs, not when the dialog
        // is shown.
        raidConfirmCancelDialogFactory.createDialog { cancelRaidEventDispatcher.pushEvent(Unit) }.show()
    }

    private fun isRaidInProgress(): Boolean {
        // Any stored value above zero counts as a raid in progress.
        return raidProgressPreferencesFile.getSecondsUntilForceRaidNow() > 0
    }

    /**
     * Clears the tracker's raid id, stops all counters and erases stored progress. It is used on
     * both Go and Cancel.
     */
    private fun cleanup() {
        tracker.clear()
        progressCounterDisposable.clear()
        raidProgressPreferencesFile.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        progressCounterDisposable.clear()
    }

    /**
     * RaidStarted carries the full starting count. RaidProgress carries each remaining second,
     * which is never negative.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object EnableRaidButton : State()
        object RaidCancel : State()
        object RaidComplete : State()
        data class RaidStarted(val secondsUntilForceRaidNow: Int) : State()
        data class RaidProgress(val secondsUntilForceRaidNow: Int) : State()
        object RaidSuccess : State()
    }

    companion object
}
