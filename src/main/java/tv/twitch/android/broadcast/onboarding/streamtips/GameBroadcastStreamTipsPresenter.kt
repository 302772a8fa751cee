/*
 * Shows a fixed list of setup tips and moves on to the next broadcast requirement when the user
 * continues. The view's next button and the back button both feed one click subject. While the
 * presenter is active, each click marks the tips as seen and is paired with the provider's latest
 * next requirement. The router is then sent to that requirement on the main thread, with the
 * subscription bound to DisposeOn.INACTIVE.
 */
package tv.twitch.android.broadcast.onboarding.streamtips

import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirementsProvider
import tv.twitch.android.broadcast.routers.InternalBroadcastRouter
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.broadcast.GameBroadcastStreamTipsRepository
import tv.twitch.android.util.flow
import tv.twitch.android.util.mainThread

class GameBroadcastStreamTipsPresenter @Inject constructor(
    private val router: InternalBroadcastRouter,
    private val gameBroadcastRequirementsProvider: GameBroadcastRequirementsProvider,
    private val tracker: GameBroadcastSetupTracker,
    private val repository: GameBroadcastStreamTipsRepository,
    private val adapterBinder: GameBroadcastStreamTipsAdapterBinder,
    ivsBroadcastingExperiment: IvsBroadcastingExperiment,
    private val backPressManager: BackPressManager
) : RxPresenter<PresenterState, GameBroadcastStreamTipsViewDelegate>() {

    /**
     * Built once per presenter. The first tip depends on the system-audio-capture experiment at
     * construction time: a volume-level tip when capture is enabled and a headphone tip otherwise.
     * The other four tips never change.
     */
    private val streamTips = listOf(
        if (ivsBroadcastingExperiment.isSystemAudioCaptureEnabled()) {
            GameBroadcastStreamTipModel(
                R.string.game_broadcast_stream_tips_volume_level_tip_header,
                R.string.game_broadcast_stream_tips_volume_level_tip_body
            )
        } else {
            GameBroadcastStreamTipModel(
                R.string.game_broadcast_stream_tips_headphone_tip_header,
                R.string.game_broadcast_stream_tips_headphone_tip_body
            )
        },
        GameBroadcastStreamTipModel(
            R.string.game_broadcast_stream_tips_microphone_tip_header,
            R.string.game_broadcast_stream_tips_microphone_tip_body
        ),
        GameBroadcastStreamTipModel(
            R.string.game_broadcast_stream_tips_notification_tip_header,
            R.string.game_broadcast_stream_tips_notification_tip_body
        ),
        GameBroadcastStreamTipModel(
            R.string.game_broadcast_stream_tips_privacy_tip_header,
            R.string.game_broadcast_stream_tips_privacy_tip_body
        ),
        GameBroadcastStreamTipModel(
            R.string.game_broadcast_stream_tips_device_lock_tip_header,
            R.string.game_broadcast_stream_tips_device_lock_tip_body
        )
    )

    /**
     * Emits once per continue action, from either the next button or a back press. A
     * PublishSubject keeps no past value, so clicks made while nothing is subscribed are lost.
     */
    private val clickSubject = PublishSubject.create<Unit>()

    init {
        // Back press moves on the same way as the next button
        backPressManager.enableBackPressFor(this) {
            clickSubject.onNext(Unit)
        }
    }

    override fun attach(viewDelegate: GameBroadcastStreamTipsViewDelegate) {
        super.attach(viewDelegate)

        viewDelegate.setAdapter(adapterBinder.adapter)
        adapterBinder.bind(streamTips)

        viewDelegate.eventObserver()
            .ofType(GameBroadcastStreamTipsViewDelegate.Event.NextClicked::class.java)
            .directSubscribe { clickSubject.onNext(Unit) }
    }

    override fun onActive() {
        super.onActive()
        // combineLatest emits only after both sources have produced a value, and then again on
        // every later emission from either one. A new requirement that arrives after a click
        // therefore also triggers a route.
        Flowable.combineLatest(
            clickSubject.flow().doOnNext { repository.updateStreamTipsSeen(true) },
            gameBroadcastRequirementsProvider.observeNextRequirement()
        ) { _, nextRequirement ->
            nextRequirement
        }.mainThread()
            .doOnSubscribe { tracker.trackStreamTipsPageView() }
            .directSubscribe(DisposeOn.INACTIVE) {
                router.routeToRequirement(
                    prevFragmentTag = "GameBroadcastStreamTipsFragmentTag",
                    requirement = it
                )
            }
    }
}
