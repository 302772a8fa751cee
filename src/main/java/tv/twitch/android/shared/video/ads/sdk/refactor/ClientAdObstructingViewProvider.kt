/*
 * Collects the views that overlay the ad player by walking the player frame and then adding views
 * from a separate supplier, all returned as a Single. Any failure is logged to crash reporting and
 * also sent out as an ad request error event.
 */
package tv.twitch.android.shared.video.ads.sdk.refactor

import android.view.ViewGroup
import com.amazon.ads.video.R
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ads.Obstruction
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.pub.ObstructingViewsTraverser
import tv.twitch.android.shared.player.ads.ObstructingViewsSupplier

class ClientAdObstructingViewProvider @Inject constructor(private val traverser: ObstructingViewsTraverser,
                                                          private val obstructingViewProvider: ObstructingViewsSupplier,
                                                          @Named private val adEventDispatcher: EventDispatcher<AdEvent>,
                                                          private val crashReporterUtil: CrashReporterUtil) {

    fun getObstructingViews(adPlayerFrame: ViewGroup, adRequestInfo: AdRequestInfo): Single<List<Obstruction>> {
        // Views found by walking the frame come first, each tagged NOT_VISIBLE, and the supplier's
        // views are added after them unchanged. For example, 2 found views and 1 supplied view
        // give 3 entries in that order.
        return traverser.findObstructingViewsSingle(adPlayerFrame)
            .map { views ->
                views.map { Obstruction(it, Obstruction.Purpose.NOT_VISIBLE) }
            }
            .map { views ->
                views + obstructingViewProvider.getAllObstructingViews().toList()
            }
            .doOnError {
                crashReporterUtil.throwDebugAndLogProd(
                    it,
                    R.string.video_ad_obstructing_views_error
                )
                // doOnError only adds side effects, so the error still reaches the subscriber
                // after this event is pushed.
                adEventDispatcher.pushEvent(AdEvent.AdErrorEvent.AdRequestError(adRequestInfo, "-2", "-1", "create ad tag failure ${it.message}"))
            }
    }

    companion object
}
