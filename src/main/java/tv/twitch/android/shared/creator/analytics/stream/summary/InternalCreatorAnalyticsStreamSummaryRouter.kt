/*
 * Opens clip and VOD models in the theatre player by passing the injected activity, the model and
 * an argument bundle to TheatreRouter, with Dashboard as the navigation tag on both paths.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.Dashboard
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.routing.routers.TheatreRouter

class InternalCreatorAnalyticsStreamSummaryRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val theatreRouter: TheatreRouter,
) {

    fun openClipInTheatre(clipModel: ClipModel) {
        theatreRouter.show(
            activity = activity,
            model = clipModel,
            args = Bundle().apply {
                // The player type is stored as the text from the enum's toString, so whatever
                // reads this key gets a string, not the enum.
                putString("videoRequestPlayerType", VideoRequestPlayerType.CLIP.toString())
                putBoolean("shouldShowAds", false)
                putBoolean("disableAutoplay", true)
            },
            navTag = Dashboard
        )
    }

    fun openVodInTheatre(vodModel: VodModel) {
        theatreRouter.show(
            activity = activity,
            model = vodModel,
            args = Bundle().apply {
                // Unlike the clip path, only the ads flag is set here: no player type and no
                // autoplay flag go into the bundle.
                putBoolean("shouldShowAds", false)
            }, navTag = Dashboard
        )
    }
}
