/*
 * Plays one VAST ad pod through a player built on demand, keeping the host's callback failures out
 * of playback. playAds wraps the client's pause, resume and click callbacks so their exceptions
 * are logged as non-fatal, asks the factory for a player, registers friendly obstructions and then
 * loads the pod and sets the volume. Pause, resume and release forward to the current player's
 * lifecycle hooks and do nothing before playAds has run. Those calls and playAds are synchronized
 * on the instance, while click-through reporting is not.
 */
package tv.twitch.android.shared.video.ads.sdk.player

import android.view.ViewGroup
import com.amazon.ads.video.R
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.models.ads.Obstruction
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.video.ads.sdk.AdsManager
import tv.twitch.android.shared.video.ads.sdk.OnAdClickListener
import tv.twitch.android.shared.video.ads.sdk.PauseContentHandler
import tv.twitch.android.shared.video.ads.sdk.ResumeContentHandler
import tv.twitch.android.shared.video.ads.sdk.TrackingEventAndErrorListener
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtils
import tv.twitch.android.shared.video.ads.sdk.viewability.ViewabilityMeasurement

class AdsManagerImpl(
    private val adViewabilityMeasurement: ViewabilityMeasurement,
    private val viewGroup: ViewGroup,
    private val adPod: VAST,
    private val playerFactory: PlayerFactory,
    private val trackingEventAndErrorListener: TrackingEventAndErrorListener
) : AdsManager {
    /**
     * Null until playAds runs. Each playAds call replaces it with a newly created player.
     */
    private var adPlayer: IClientVideoAdPlayer? = null

    @Synchronized
    override fun playAds(
        pauseContentClientHandler: PauseContentHandler,
        resumeContentClientHandler: ResumeContentHandler,
        adClickClientListener: OnAdClickListener,
        friendlyObstructions: List<Obstruction>,
        startingPlayerVolume: Float?
    ) {
        ValidatorUtils.notNull("Pause Content Client Handler", pauseContentClientHandler)
        ValidatorUtils.notNull("Resume Content Client Handler", resumeContentClientHandler)
        ValidatorUtils.notNull("Ad Click Client Listener", adClickClientListener)

        // The pause and resume wrappers catch RuntimeException and log it as non-fatal, so it does
        // not propagate into the player. The click wrapper below catches any Exception.
        val pauseHandler = PauseContentHandler {
            try {
                pauseContentClientHandler.pauseContent()
            } catch (e: RuntimeException) {
                CrashReporterUtil.logNonFatalException(e, R.string.ads_manager_pause_content)
            }
        }

        val resumeHandler = ResumeContentHandler {
            try {
                resumeContentClientHandler.resumeContent()
            } catch (e: RuntimeException) {
                CrashReporterUtil.logNonFatalException(e, R.string.ads_manager_resume_content)
            }
        }

        val listener = OnAdClickListener {
            try {
                adClickClientListener.onAdClick()
            } catch (e: Exception) {
                CrashReporterUtil.logNonFatalException(e, R.string.ads_manager_ad_click)
            }
        }

        // The same measurement object goes to the player here and receives the obstructions below.
        val player = playerFactory.createAdPlayer(
            pauseHandler,
            resumeHandler,
            listener,
            trackingEventAndErrorListener,
            adViewabilityMeasurement
        )
        adPlayer = player

        adViewabilityMeasurement.addFriendlyObstructions(friendlyObstructions)
        player.loadPlayer(viewGroup, adPod)
        // Volume is set after loading, and a null starting volume is passed through to the player
        // unchanged.
        player.setVolume(startingPlayerVolume)
    }

    @Synchronized
    override fun pause() {
        adPlayer?.onInactive()
    }

    @Synchronized
    override fun resume() {
        adPlayer?.onActive()
    }

    @Synchronized
    override fun releasePlayer() {
        // Only onDestroy is called, and adPlayer keeps its reference afterwards.
        adPlayer?.onDestroy()
    }

    /**
     * Does nothing before playAds. Viewability is told first, then the player. A RuntimeException
     * from either is logged instead of thrown, and if measurement fails the player call is
     * skipped.
     */
    override fun reportClickThrough() {
        adPlayer?.let { adPlayer ->
            try {
                adViewabilityMeasurement.reportClickThrough()
                adPlayer.reportClickThrough()
            } catch (e: RuntimeException) {
                CrashReporterUtil.logNonFatalException(e, R.string.ads_manager_report_clickthrough)
            }
        }
    }

    /**
     * Counts ads straight from the pod, so it works before any player exists.
     */
    override fun getAdCount() = adPod.ads.count()

    override fun getAdIds(): Set<String>? {
        // An empty pod yields null, not an empty set. Duplicate inline ids collapse into one
        // entry, so the set can be smaller than adCount.
        return if (adCount != 0) {
            adPod.ads.map { ad -> ad.inlineAdId }.toSet()
        } else {
            null
        }
    }
}
