/*
 * Opens the theatre for a playable item through the router. It packs the item's tracking id, its
 * optional item and row positions, the injected video play arguments when present, and the
 * displayed tags into a Bundle of extras.
 */
package tv.twitch.android.shared.verticals

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.routing.routers.TheatreRouter

class VerticalTheatreLauncher @Inject constructor(
    private val activity: FragmentActivity,
    private val theatreRouter: TheatreRouter,
    private val videoPlayArgBundle: VideoPlayArgBundle?
) {
    fun showTheatreForPlayable(
        theatrePlayableProvider: TheatrePlayableProvider,
        anchorView: View?,
        displayedTags: List<Tag> = emptyList()
    ) {
        val trackingInfo = theatrePlayableProvider.trackingInfo
        theatreRouter.show(
            activity,
            theatrePlayableProvider.playable,
            Bundle().apply {
                putString("trackingId", trackingInfo.itemTrackingId)
                // A null position leaves its key out entirely instead of writing a default value,
                // so the key is absent.
                trackingInfo.itemPosition?.let { position ->
                    putInt("itemPosition", position)
                }
                trackingInfo.rowPosition?.let { position ->
                    putInt("rowPosition", position)
                }
                // Added only when the injected bundle is non-null.
                videoPlayArgBundle?.let { theatreArgBundle ->
                    putParcelable("parcelablevideoPlayArgsBundle", theatreArgBundle)
                }
                // Copied into an ArrayList because the Bundle method takes one; the default empty
                // list still writes the key, with no tags.
                putParcelableArrayList("displayedTags", ArrayList(displayedTags))
            },
            anchorView,
            trackingInfo.navTag
        )
    }
}
