/*
 * Owns one MediaSessionCompat and the media notification, feeding each playback state from the
 * current adapter into both and routing session controls back to that adapter. The session is
 * created on the first subscription, so nothing appears until bind or subscribeToBackgroundAdapter
 * runs. Background audio mode decides teardown: outside it, onDestroy releases everything; inside
 * it, the service is told the theatre left and the presenter only unbinds.
 */
package tv.twitch.android.shared.background.audio.media

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.content.ContextCompat
import androidx.media.session.MediaButtonReceiver
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.background.audio.media.adapter.MediaSessionPlaybackStateAdapter
import tv.twitch.android.shared.background.audio.service.TwitchPlaybackService
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider

/**
 * Keeps the media session and its notification in step with the playing stream or video: the
 * adapter's playback states go to the session and rebuild the notification, and the session's
 * controls go back to the adapter. The theatre binds its foreground adapter; the playback service
 * swaps in a background one when the theatre goes away. Background audio starts and binds the
 * playback service, which holds the notification in the foreground.
 */
@FragmentScope
class MediaNotificationPresenter @Inject constructor(
    private val context: Context,
    private val mediaSessionFactory: MediaSessionFactory,
    private val mediaNotification: MediaNotification
) : BasePresenter() {

    enum class TheatreContext { Live, Vod }

    /**
     * Built on the first subscription and reused across adapter swaps. It is null after release,
     * and media button intents are then ignored.
     */
    private var mediaSession: MediaSessionCompat? = null
    private var channelModel: ChannelModel? = null
    private var playbackStateAdapter: MediaSessionPlaybackStateAdapter? = null
    private var playbackStateDisposable: Disposable? = null
    /**
     * Also read by the service connection, which asks for the foreground only if the mode is still
     * on when the bind completes.
     */
    private var inBackgroundAudioMode = false
    private var playbackService: TwitchPlaybackService? = null
    /**
     * True only when bindService succeeded. It guards unbindService, which Android rejects for a
     * connection that is not bound.
     */
    private var serviceBound = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder of another type gives a null service, and the foreground call is then
            // skipped.
            playbackService = (binder as? TwitchPlaybackService.BackgroundAudioBinder)?.getService()
            if (inBackgroundAudioMode) {
                playbackService?.bindForeground()
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            playbackService = null
        }
    }

    /**
     * Controls go to whichever adapter is current; once release clears it, they do nothing.
     */
    private val sessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            playbackStateAdapter?.onPlay()
        }

        override fun onPause() {
            playbackStateAdapter?.onPause()
        }

        override fun onStop() {
            playbackStateAdapter?.onSessionStopped()
        }

        override fun onRewind() {
            playbackStateAdapter?.onRewind()
        }

        override fun onFastForward() {
            playbackStateAdapter?.onFastForward()
        }

        override fun onSeekTo(pos: Long) {
            playbackStateAdapter?.seekTo(pos)
        }
    }

    fun bind(
        model: ChannelModel,
        playbackStateAdapter: MediaSessionPlaybackStateAdapter,
        theatreContext: TheatreContext,
        playerModeProvider: PlayerModeProvider
    ) {
        // Stored before subscribing because each emitted state reads channelModel when it builds
        // the notification.
        channelModel = model
        subscribeToAdapter(playbackStateAdapter)
    }

    /**
     * Keeps the channelModel from the last bind, so the background notification still shows that
     * channel.
     */
    fun subscribeToBackgroundAdapter(playbackStateAdapter: MediaSessionPlaybackStateAdapter) {
        subscribeToAdapter(playbackStateAdapter)
    }

    fun onBackgroundAudioModeChanged(inBackgroundAudioMode: Boolean) {
        this.inBackgroundAudioMode = inBackgroundAudioMode
        val intent = Intent(context, TwitchPlaybackService::class.java)
        if (inBackgroundAudioMode) {
            ContextCompat.startForegroundService(context, intent)
            serviceBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } else {
            // The service is asked to shut down before the connection is dropped, while the
            // reference is still set.
            playbackService?.destroyPlaybackService()
            unbindPlaybackService()
        }
    }

    private fun unbindPlaybackService() {
        if (serviceBound) {
            serviceBound = false
            playbackService = null
            context.unbindService(serviceConnection)
        }
    }

    fun getMediaNotification(): MediaNotification = mediaNotification

    fun handleIntent(intent: Intent) {
        mediaSession?.let { MediaButtonReceiver.handleIntent(it, intent) }
    }

    fun onTaskRemoved() {
        release()
    }

    override fun onDestroy() {
        // In background audio the service keeps the session until its task goes away.
        if (!inBackgroundAudioMode) {
            release()
        } else {
            playbackService?.detatchTheatre()
            unbindPlaybackService()
        }
        super.onDestroy()
    }

    private fun subscribeToAdapter(adapter: MediaSessionPlaybackStateAdapter) {
        playbackStateAdapter = adapter
        val session = mediaSession ?: mediaSessionFactory.buildMediaSession().also {
            it.setCallback(sessionCallback)
            mediaSession = it
        }
        session.isActive = true
        // Disposing the old stream first leaves a single adapter driving the session.
        playbackStateDisposable?.dispose()
        playbackStateDisposable = adapter.observePlaybackState()
            .distinctUntilChanged { previous, next -> MediaNotificationStateEquality(previous, next) }
            .subscribe({ state ->
                session.setPlaybackState(state.playbackState)
                // An error ends the stream; the empty handler keeps the error away from RxJava's
                // global error handler.
                mediaNotification.buildNotification(session, channelModel, state, null)
            }, {})
    }

    private fun release() {
        // Disposed before the session is released, so no late state rebuilds the notification
        // after clearNotification.
        playbackStateDisposable?.dispose()
        playbackStateDisposable = null
        playbackStateAdapter = null
        mediaSession?.let {
            it.isActive = false
            it.release()
        }
        mediaSession = null
        mediaNotification.clearNotification()
    }
}
