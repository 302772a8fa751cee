/*
 * Sends Nielsen S2S session start and end pings for the primary player. Start and end events are
 * pushed into a publish subject. `bind` combines them with the fetched VAES info and one opt-out
 * reading, then forwards each result into a unicast subject. The subscriber set up in `init` sends
 * each result to the API and the DTVR presenter, but only when reporting is enabled, the player is
 * primary, and the country is US or a debug flag forces tracking. Lifecycle hooks decide when
 * sessions start and end, and the `fromBackgroundAudio` and `fromPip` keys in `extraArguments`
 * keep a restore from starting a duplicate session.
 */
package tv.twitch.android.shared.nielsen

import android.content.SharedPreferences
import android.os.Bundle
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.UnicastSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.ads.VaesInfo
import tv.twitch.android.models.player.supportsBackgroundAudio
import tv.twitch.android.provider.background.audio.IAudioDeviceManager
import tv.twitch.android.shared.ads.pub.network.RequestInfoApi
import tv.twitch.android.shared.analytics.AdIdentifierProvider
import tv.twitch.android.shared.analytics.AppSessionIdTracker
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.trackers.IPlayerPresenterTracker
import tv.twitch.android.shared.privacy.NielsenVendorGatingProvider
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.util.addTo
import tv.twitch.android.util.async
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe

class LegacyNielsenS2SPresenter @Inject constructor(
    private val appSessionIdTracker: AppSessionIdTracker,
    private val api: NielsenS2SApi,
    private val adIdentifierProvider: AdIdentifierProvider,
    private val audioDeviceManager: IAudioDeviceManager,
    private val extraArguments: Bundle,
    private val nielsenVendorGatingProvider: NielsenVendorGatingProvider,
    private val requestInfoApi: RequestInfoApi,
    @Named("debugPrefs") private val debugSharedPrefs: SharedPreferences,
    @Named("nielsenS2S") var enabled: Boolean,
    private val playerModeProvider: PlayerModeProvider,
    private val nielsenDtvrPresenter: NielsenDtvrPresenter
) : BasePresenter() {

    /**
     * A PublishSubject does not replay, so pings pushed before `bind` subscribes are lost.
     */
    private var nielsenPingSubject: PublishSubject<NielsenS2SApi.NielsenS2SPing> = PublishSubject.create()
    /**
     * A UnicastSubject accepts a single subscriber, and the `init` block takes that slot, so this
     * subject must not be subscribed again.
     */
    private var pingDataSubject: UnicastSubject<NielsenPingWithData> = UnicastSubject.create()
    /**
     * Cleared on every `bind` and on destroy, so a rebind replaces the earlier subscriptions
     * rather than adding to them.
     */
    private var bindDisposables: CompositeDisposable = CompositeDisposable()
    private var playerTracker: IPlayerPresenterTracker? = null
    /**
     * Set by the first player state after `bind`. Until then `onActive` starts no session, leaving
     * the first start to the player-state subscription.
     */
    private var firstPlayed = false
    var isPrimaryPlayer = true
        private set

    private data class NielsenPingWithData(
        val vaesInfo: VaesInfo,
        val optedOutOfTracking: Boolean,
        val pingWithData: NielsenS2SApi.NielsenS2SPing
    )

    fun setPlayerTracker(playerTracker: IPlayerPresenterTracker?) {
        this.playerTracker = playerTracker
    }

    companion object {}

    init {
        // The gating checks run when each ping is delivered, so a change to `enabled` or the debug
        // flag affects later pings only.
        directSubscribe(pingDataSubject) {
            if (enabled
                && isPrimaryPlayer
                && (it.vaesInfo.countryCode == "US"
                        || debugSharedPrefs.getBoolean("alwaysTrackNielsen", false))
            ) {
                api.ping(it.pingWithData, it.optedOutOfTracking)
                nielsenDtvrPresenter.maybeSendPing(it.pingWithData, it.optedOutOfTracking)
            }
        }
    }

    fun onStreamStart() {
        // No ping is sent without a tracker and a playback session id. The timestamp is in whole
        // seconds, so 1500 ms becomes 1.
        playerTracker?.run {
            playbackSessionId?.let { sessionId ->
                val adId = adIdentifierProvider.getAdIdentifier()
                val timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                nielsenPingSubject.onNext(
                    NielsenS2SApi.NielsenS2SPing(
                        appSessionIdTracker.appSessionId,
                        sessionId,
                        NielsenS2SApi.PingType.StartSession,
                        timestamp,
                        adId,
                        "dcr"
                    )
                )
            }
        }
    }

    fun onStreamEnd() {
        playerTracker?.run {
            playbackSessionId?.let { sessionId ->
                val adId = adIdentifierProvider.getAdIdentifier()
                val timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                val event = NielsenS2SApi.NielsenS2SPing(
                    appSessionIdTracker.appSessionId,
                    sessionId,
                    NielsenS2SApi.PingType.EndSession,
                    timestamp,
                    adId,
                    "dcr"
                )
                nielsenPingSubject.onNext(event)
            }
        }
    }

    fun bind(playerStateFlowable: Flowable<PlayerPresenterState>) {
        nielsenDtvrPresenter.bind()
        // Clearing here stops the previous `bind`'s pipelines, so each ping is not forwarded
        // twice.
        bindDisposables.clear()
        val vaesInfo = requestInfoApi.fetchVaesInfo().async().toFlowable()

        // Because of `take(1)`, the opt-out state is read once per VAES result, and later changes
        // to it are not seen by this pipeline.
        val info = vaesInfo.switchMap { currentVaesInfo ->
            val customGeneralId = nielsenVendorGatingProvider.observeOptedOutOfNielsenS2sTracking()
                .take(1)
            customGeneralId.map { currentVaesInfo to it }
        }

        val pings = nielsenPingSubject.flow()

        // `combineLatest` emits nothing until both VAES info and a ping exist. Of any pings sent
        // before the info arrives, only the latest is paired and sent.
        Flowable.combineLatest(
            info,
            pings,
            BiFunction { (vaesInfo, optedOutOfTracking): Pair<VaesInfo, Boolean>, ping: NielsenS2SApi.NielsenS2SPing ->
                NielsenPingWithData(vaesInfo, optedOutOfTracking, ping)
            }
        )
            .safeSubscribe {
                val (vaesInfo, optedOutOfTracking) = it.vaesInfo to it.optedOutOfTracking
                pingDataSubject.onNext(
                    NielsenPingWithData(
                        vaesInfo = vaesInfo,
                        optedOutOfTracking = optedOutOfTracking,
                        pingWithData = it.pingWithData
                    )
                )
            }.addTo(bindDisposables)

        playerStateFlowable.safeSubscribe {
            // Start the session on the first player state, unless the player
            // was restored from background audio or picture-in-picture
            if (!firstPlayed && !isFromTransition()) {
                onStreamStart()
            }
            // When the presenter is already active, this first state ends the restore, so the next
            // reactivation starts a session again.
            if (!firstPlayed && isActive) {
                clearTransitionState()
            }
            firstPlayed = true
        }.addTo(bindDisposables)
    }

    override fun onActive() {
        super.onActive()
        // After the first play, each reactivation starts a new session unless the keys mark a
        // restore. The keys are then cleared, so only one reactivation is skipped.
        if (firstPlayed && !isFromTransition()) {
            onStreamStart()
        }
        if (firstPlayed) {
            clearTransitionState()
        }
    }

    private fun clearTransitionState() {
        extraArguments.remove("fromBackgroundAudio")
        extraArguments.remove("fromPip")
    }

    private fun isFromTransition() = extraArguments.containsKey("fromBackgroundAudio") ||
            extraArguments.containsKey("fromPip")

    override fun onInactive() {
        super.onInactive()
        // No end ping is sent when audio continues in the background in a player mode that
        // supports it, because the session carries on there.
        if (!transitioning()) {
            onStreamEnd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the bind subscriptions are disposed here. The `init` subscription to
        // `pingDataSubject` is left to `BasePresenter`.
        bindDisposables.clear()
    }

    private fun transitioning() = audioDeviceManager.shouldPlayBackgroundAudio() &&
        playerModeProvider.activePlayerMode.supportsBackgroundAudio()
}
