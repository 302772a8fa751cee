/*
 * Tracks whether the signed-in user is live and publishes the result as a LiveStatus stream that
 * emits only when the value changes. Three sources write into currentUserLiveStatusSubject: local
 * mobile-broadcast calls, pubsub stream up and down events for the user's channel, and a stream
 * API lookup. Mobile updates are folded by scan into a MobileLiveStatus. While the presenter is
 * active, that state is resolved through updateCurrentLiveStatus. onActive subscribes to the
 * channel and registers the login and logout listeners, and onDestroy removes those listeners.
 */
package tv.twitch.android.shared.broadcast

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.app.broadcast.BroadcastProvider
import tv.twitch.android.app.broadcast.LiveStatus
import tv.twitch.android.app.broadcast.LiveStatus.Offline
import tv.twitch.android.app.broadcast.LiveStatus.Online
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.streams.StreamType.LIVE_VIDEO
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.login.components.pub.ILoginManager.LoginListener
import tv.twitch.android.shared.login.components.pub.ILoginManager.LogoutListener
import tv.twitch.android.shared.player.network.stream.IStreamApi
import tv.twitch.android.shared.stream.pubsub.StreamUpdatePubSubClient
import tv.twitch.android.shared.stream.pubsub.model.StreamUpdatePubSubEvent.StreamDownEvent
import tv.twitch.android.shared.stream.pubsub.model.StreamUpdatePubSubEvent.StreamUpEvent
import tv.twitch.android.util.async
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe

@Singleton
class CurrentUserLiveStatusProvider @Inject constructor(
    private val twitchAccountManager: TwitchAccountManager,
    private val streamApi: IStreamApi,
    private val loginManager: ILoginManager,
    private val streamUpdatePubSubClient: StreamUpdatePubSubClient
) : BasePresenter(), BroadcastProvider {
    /**
     * Last value passed to setIsMobileBroadcasting, kept only to drop repeated calls with the same
     * value.
     */
    private var isBroadcasting = false
    private val mobileStreamUpdateSubject = PublishSubject.create<MobileStreamUpdate>()
    /**
     * Because this is a BehaviorSubject, each return to active makes the switchMap replay the
     * latest mobile state, which runs a fresh lookup.
     */
    private val mobileLiveStatusSubject = BehaviorSubject.create<MobileLiveStatus>()
    /**
     * Stays Unknown until a source resolves the status.
     */
    internal val currentUserLiveStatusSubject = BehaviorSubject.createDefault<LiveStatus>(LiveStatus.Unknown)
    private val currentUserStatusUpdates: Flowable<LiveStatus>
    /**
     * Cleared on INACTIVE, so the pubsub subscription lives only while active; onActive subscribes
     * again.
     */
    private var streamUpdatesDisposable by AutoDisposeProperty(DisposeOn.INACTIVE)
    private val logoutListener = object : LogoutListener {
        override fun onAccountLogout() {
            deregisterOldChannelListener()
        }
    }

    private val loginListener = object : LoginListener {
        override fun onAccountLogin() {
            // The old channel subscription is disposed before the new user's channel is
            // subscribed. The status is then recomputed from an unknown mobile state, which means
            // an API lookup when logged in.
            deregisterOldChannelListener()
            registerChannelListenerForCurrentUser()
            updateCurrentLiveStatus(MobileLiveStatus.unknown).directSubscribe {
                currentUserLiveStatusSubject.onNext(it)
            }
        }

        override fun onAccountLoginError() {
        }
    }

    /**
     * mostRecentMobileStreamId lets a lookup treat the API's report of an already ended mobile
     * stream as offline.
     */
    internal data class MobileLiveStatus(
        val mostRecentMobileStreamId: Long?,
        val isBroadcasting: Boolean
    ) {
        companion object {
            val unknown = MobileLiveStatus(null, false)
        }
    }

    internal sealed class MobileStreamUpdate {
        object MobileStreamStarted : MobileStreamUpdate()
        object MobileStreamEnded : MobileStreamUpdate()
        data class MobileStreamIdReceived(val streamId: Long) : MobileStreamUpdate()
    }

    init {
        currentUserStatusUpdates = currentUserLiveStatusSubject
            .distinctUntilChanged()
            .flow()
        // Started before any mobile update can arrive, since the PublishSubject drops events that
        // have no subscriber.
        startUpdatingMobileLiveStatus()
        onActiveObserver()
            .switchMap {
                if (it) {
                    mobileLiveStatusSubject.flow()
                } else {
                    Flowable.empty()
                }
            }
            .flatMapSingle { updateCurrentLiveStatus(it) }
            .directSubscribe { currentUserLiveStatusSubject.onNext(it) }
    }

    /**
     * Reads only the current value; Unknown and Offline both give false.
     */
    override fun isBroadcasting() = currentUserLiveStatusSubject.value is Online

    /**
     * False before the first mobile update, when the subject has no value.
     */
    override fun isMobileBroadcasting() = mobileLiveStatusSubject.value?.isBroadcasting == true

    override fun getCurrentUserStatusUpdates(): Flowable<LiveStatus> = currentUserStatusUpdates

    // BasePresenter methods
    override fun onDestroy() {
        loginManager.deregisterLoginListener(loginListener)
        loginManager.deregisterLogoutListener(logoutListener)
        super.onDestroy()
    }

    override fun onActive() {
        super.onActive()
        registerChannelListenerForCurrentUser()
        loginManager.registerLoginListener(loginListener)
        loginManager.registerLogoutListener(logoutListener)
    }

    // other control methods
    fun setIsMobileBroadcasting(isBroadcasting: Boolean) {
        // Returns early when the mobile broadcasting state already matches. Neither the mobile
        // update nor the status is emitted again.
        if (this.isBroadcasting == isBroadcasting) return
        this.isBroadcasting = isBroadcasting
        mobileStreamUpdateSubject.onNext(if (isBroadcasting) {
            MobileStreamUpdate.MobileStreamStarted
        } else {
            MobileStreamUpdate.MobileStreamEnded
        })
        // Publishes the status at once, without an API call. The stream id is null because it
        // arrives separately through setMobileStreamId.
        currentUserLiveStatusSubject.onNext(
            if (isBroadcasting) {
                Online(null, LIVE_VIDEO)
            } else {
                Offline
            }
        )
    }

    fun setMobileStreamId(streamId: Long) {
        // Not deduplicated; the scan overwrites mostRecentMobileStreamId with each id.
        mobileStreamUpdateSubject.onNext(MobileStreamUpdate.MobileStreamIdReceived(streamId))
    }

    // implementation
    private fun registerChannelListenerForCurrentUser() {
        // Subscribes to the user id as a string. Events other than up or down are ignored.
        streamUpdatesDisposable = streamUpdatePubSubClient
            .streamUpdates(twitchAccountManager.userId.toString())
            .safeSubscribe { event ->
                if (event is StreamUpEvent) {
                    currentUserLiveStatusSubject.onNext(
                        Online(streamId = null, streamType = getStreamType())
                    )
                } else if (event is StreamDownEvent) {
                    currentUserLiveStatusSubject.onNext(Offline)
                }
            }
    }

    /**
     * An up event keeps the stream type of a current Online status; from Offline or Unknown it
     * falls back to LIVE_VIDEO.
     */
    private fun getStreamType() = (currentUserLiveStatusSubject.value as? Online)?.streamType ?: LIVE_VIDEO

    private fun startUpdatingMobileLiveStatus() {
        mobileStreamUpdateSubject
            .scan(MobileLiveStatus.unknown) { oldMobileStreamState, latestUpdate ->
                when (latestUpdate) {
                    MobileStreamUpdate.MobileStreamStarted -> oldMobileStreamState.copy(isBroadcasting = true)
                    is MobileStreamUpdate.MobileStreamIdReceived -> oldMobileStreamState.copy(
                        mostRecentMobileStreamId = latestUpdate.streamId
                    )
                    MobileStreamUpdate.MobileStreamEnded -> oldMobileStreamState.copy(isBroadcasting = false)
                }
            }
            .directSubscribe { mobileLiveStatusSubject.onNext(it) }
    }


    private fun updateCurrentLiveStatus(currentMobileLiveStatus: MobileLiveStatus): Single<LiveStatus> {
        // A mobile broadcast in progress short-circuits the network call.
        if (currentMobileLiveStatus.isBroadcasting) {
            return Single.just(
                Online(currentMobileLiveStatus.mostRecentMobileStreamId?.toString(), LIVE_VIDEO)
            )
        }

        return if (twitchAccountManager.isLoggedIn) {
            streamApi.getStream(twitchAccountManager.userId)
                .map {
                    // Example: after mobile stream 42 ends, the API may still report 42, which
                    // gives Offline; a report of 57 gives Online("57").
                    if (it.id != 0L && it.id != currentMobileLiveStatus.mostRecentMobileStreamId) {
                        // a zero id or the id of the last mobile stream counts as offline
                        Online(it.id.toString(), it.streamType)
                    } else {
                        Offline
                    }
                }
                .onErrorReturn { Offline }
                .async()
        } else {
            Single.just(Offline)
        }
    }

    private fun deregisterOldChannelListener() {
        // Null-safe; nothing is disposed when no channel subscription exists.
        streamUpdatesDisposable?.dispose()
    }
}
