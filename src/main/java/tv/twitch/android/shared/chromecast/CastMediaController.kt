/*
 * Starts live playback of a Twitch stream on a connected Cast receiver and reports whether each
 * load worked. maybePlayCastMedia builds a stream URL and a media item, then waits for connected
 * sessions from the status provider. For each session whose receiver is not already showing the
 * same custom data, it sends an analytics blob and loads the media on the main thread through
 * play. It then switches to the results that play pushes into a shared subject, and a false result
 * ends the session.
 */
package tv.twitch.android.shared.chromecast

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import io.reactivex.Flowable
import io.reactivex.Maybe

import javax.inject.Inject

import kotlin.Pair

import org.json.JSONException

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.chromecast.model.ChromecastAnalyticsData
import tv.twitch.android.shared.chromecast.model.ChromecastCustomData
import tv.twitch.android.shared.chromecast.model.isDifferentFrom
import tv.twitch.android.shared.chromecast.model.ChromecastMediaItem
import tv.twitch.android.util.Logger
import tv.twitch.android.util.mainThread

class CastMediaController @Inject constructor(
    private val activity: FragmentActivity,
    private val castAnalyticsTracker: CastAnalyticsTracker,
    private val castSessionStatusProvider: DataProvider<CastSessionStatus>,
    private val sessionManager: SessionManager?,
    private val accountManager: TwitchAccountManager
) {
    /**
     * Carries load outcomes from play to the stream from maybePlayCastMedia: true when the
     * receiver reports no media error, false on a media error or a JSON failure.
     */
    private val playAttemptResultSubject = StateObserver<Boolean>()

    fun maybePlayCastMedia(
        stream: StreamModel?,
        manifest: ManifestModel?,
        playlistQuality: String?
    ): Flowable<Boolean> {
        // Without both a stream and a manifest nothing can be cast, so the caller gets a single
        // false and no session is observed.
        if (stream == null || manifest == null) {
            return Flowable.just(false)
        }

        val streamUrl = buildStreamUrl(
            stream,
            manifest,
            playlistQuality
        ) ?: return Flowable.just(false)

        val chromecastMediaItem = buildMediaItem(
            stream.channel,
            streamUrl,
            playlistQuality,
            manifest
        )

        val analyticsData = buildAnalyticsData(
            stream.channel.isPartner,
            manifest.cluster
        )

        // Because of the switchMaps, a newer session or item cancels pending work for the older
        // one, so only the latest analytics send leads to a load.
        return observeCastSessionConnected()
            .flatMapMaybe { castSession ->
                continueIfNewMediaItem(castSession.remoteMediaClient, chromecastMediaItem)
            }
            .switchMap { (remoteMediaClient, mediaItem) ->
                castAnalyticsTracker.sendAnalyticsBlob(remoteMediaClient, mediaItem, analyticsData)
            }
            .mainThread()
            .doOnNext { (remoteMediaClient, mediaItem) ->
                play(remoteMediaClient, mediaItem)
            }
            .switchMap {
                // From here on the stream emits load results instead of session events, and each
                // new load resubscribes to the subject.
                playAttemptResultSubject.stateObserver()
            }
            .doOnNext { success ->
                // a failed load ends the cast session
                if (!success) {
                    // Passing true asks the Cast framework to stop casting on the receiver as
                    // well, not only to detach this sender.
                    sessionManager?.endCurrentSession(true)
                }
            }
    }

    private fun play(remoteMediaClient: RemoteMediaClient, chromecastMediaItem: ChromecastMediaItem) {
        activity.volumeControlStream = Integer.MIN_VALUE

        try {
            // Builds an HLS load request from the item; calling toJSON on the custom data is the
            // step that can throw JSONException here.
            val mediaInfo = MediaInfo.Builder(chromecastMediaItem.streamUrl)
                .setContentType("application/x-mpegurl")
                .setStreamType(chromecastMediaItem.streamType)
                .setMetadata(chromecastMediaItem.mediaMetadata())
                .setCustomData(chromecastMediaItem.customData.toJSON())
                .build()

            val mediaLoadOptions = MediaLoadOptions.Builder()
                .setAutoplay(true)
                .setPlayPosition(chromecastMediaItem.initialPosition.toLong())
                .build()

            //asynchronous call to load the media
            remoteMediaClient.load(mediaInfo, mediaLoadOptions).setResultCallback { mediaChannelResult ->
                playAttemptResultSubject.pushState(mediaChannelResult.mediaError == null)
            }
        } catch (e: JSONException) {
            Logger.e("Error sending data to Chromecast: $e")
            // Reporting false makes maybePlayCastMedia end the session, just as a receiver-side
            // media error does.
            playAttemptResultSubject.pushState(false)
        }
    }

    /**
     * Connected does not override equals in its shown code, so distinctUntilChanged drops only the
     * same instance delivered twice, and every newly built status passes.
     */
    private fun observeCastSessionConnected(): Flowable<CastSessionStatus.Connected> = castSessionStatusProvider.dataObserver()
        .ofType(CastSessionStatus.Connected::class.java)
        .distinctUntilChanged()

    /**
     * Emits the pair only when the item's custom data differs from that of the media the receiver
     * has loaded, or when that comparison throws JSONException. If the session has no client or
     * the data matches, it never emits, so no reload happens.
     */
    private fun continueIfNewMediaItem(
        remoteMediaClient: RemoteMediaClient?,
        mediaItem: ChromecastMediaItem
    ): Maybe<Pair<RemoteMediaClient, ChromecastMediaItem>> {
        return if (remoteMediaClient == null) {
            Maybe.never()
        } else {
            try {
                val mediaCustomData = mediaItem.customData
                if (!isDifferentFrom(mediaCustomData, remoteMediaClient.mediaInfo?.customData)) {
                    return Maybe.never()
                }
            } catch (ignored: JSONException) {
                // on a parse failure the item is treated as new
            }

            Maybe.just(Pair(remoteMediaClient, mediaItem))
        }
    }

    private fun buildStreamUrl(
        stream: StreamModel?,
        manifest: ManifestModel?,
        playlistQuality: String?
    ): String? {
        return when {
            stream == null -> null
            manifest == null -> null
            // Without a chosen quality the manifest URL is used, with getAllowSource giving its
            // first flag; otherwise that quality's playlist URL is used.
            playlistQuality == null -> manifest.getManifestUrlWithParams(getAllowSource(stream), false)
            else -> manifest.getPlaylistUrl(playlistQuality)
        }
    }

    private fun buildMediaItem(
        channel: ChannelModel,
        streamUrl: String,
        playlistQuality: String?,
        manifest: ManifestModel
    ): ChromecastMediaItem {
        // The channel name, id and quality here are what continueIfNewMediaItem compares against
        // the receiver's current media.
        val customData = ChromecastCustomData.Live(
            channelName = channel.name,
            channelId = channel.id,
            quality = playlistQuality
        )

        val analyticsData = ChromecastAnalyticsData(
            isPartner = channel.isPartner,
            cluster = manifest.cluster,
            turbo = if (accountManager.isLoggedIn) accountManager.hasTurbo else null // null when the user isn't logged in
        )

        return ChromecastMediaItem(
            title = channel.internationalDisplayName(activity),
            subTitle = channel.game ?: "",
            imageUrl = channel.logo,
            streamUrl = streamUrl,
            streamType = MediaInfo.STREAM_TYPE_LIVE,
            initialPosition = 0,
            customData = customData,
            analyticsData = analyticsData
        )
    }

    /**
     * Only the partner flag and the cluster go to the analytics tracker; the turbo value stays in
     * the item's own analytics data.
     */
    private fun buildAnalyticsData(isPartner: Boolean, cluster: String) = ChromecastAnalyticsData(isPartner, cluster)

    /**
     * Heights from 1 to 1080 with a positive fps are allowed, but the fps may be at most 30 above
     * 720 lines and at most 60 otherwise. For example, 1080 at 60 fps is refused, 720 at 60 fps is
     * allowed, and height 0 is refused.
     */
    private fun getAllowSource(streamObject: StreamModel): Boolean =
        streamObject.run {
            val isValidHeight = 0 < videoHeight && videoHeight <= 1080
            val isHdSource = 720 < videoHeight
            val isFpsProblematic = if (isHdSource) 30 < averageFps else 60 < averageFps
            isValidHeight && !isFpsProblematic && !(averageFps <= 0.0)
        }
}
