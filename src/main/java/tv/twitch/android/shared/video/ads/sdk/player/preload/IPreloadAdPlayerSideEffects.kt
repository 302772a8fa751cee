/*
 * Declares the side effects that drive a preload ad player, grouped into three kinds of call:
 * per-ad playback reports keyed by adId, error records keyed by AdInfo, and binding calls that
 * attach or release an ad's event reporter. Events flow back to the presenter through a Flowable.
 * The interface also extends LifecycleAware.
 */
package tv.twitch.android.shared.video.ads.sdk.player.preload

import android.view.View
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.shared.video.ads.sdk.AdInfo

interface IPreloadAdPlayerSideEffects : LifecycleAware {
    fun sendEventToPresenter(): Flowable<PreloadClientVideoAdPlayerStateProcessor.Event>
    fun reportLoading(adId: String, startingBitrate: Int?, isVod: Boolean)
    fun reportBufferingStart(adId: String)
    fun reportBufferingEnd(adId: String)
    fun updateSecondsPlayed(secondsPlayed: Int, adId: String)
    fun reportClickThrough(adId: String)
    fun reportPause(adId: String)
    fun reportResume(adId: String)
    fun reportStart(adId: String)
    fun reportComplete(adId: String)
    fun recordInvalidClickThroughError(adInfo: AdInfo)
    fun recordLoadTimeoutError(adInfo: AdInfo)
    fun recordBufferTimeoutError(adInfo: AdInfo)
    /**
     * Both this and recordMediaFileNotFoundError accept a null AdInfo, unlike the other record
     * calls.
     */
    fun recordAdBreakTimeoutError(info: AdInfo?, durationMs: Long)
    fun recordMediaFileNotFoundError(info: AdInfo?)
    fun recordUnexpectedAdDurationError(adInfo: AdInfo, measuredDuration: Int, duration: Int)
    fun recordPlayerError(adInfo: AdInfo, exception: Exception)
    fun recordAdDurationErrorMargin(
        adInfo: AdInfo,
        measuredDuration: Int,
        duration: Int,
        vodAdDurationBuffer: Int
    )

    fun onAdClicked()
    fun reportDestroy()
    fun startAdViewabilityAdSession(adContainer: View, adInfo: AdInfo)
    fun reportNoPlayerAvailable()
    fun reportAdPodEmpty()
    /**
     * In PreloadAdPlayerSideEffects this must run before any per-ad call for that adId, since
     * those look up the reporter by adId.
     */
    fun initializeEventReporter(adInfo: AdInfo)
    fun removeReporterFromMap(adId: String)
}
