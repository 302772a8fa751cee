/*
 * Reads a category video list's arguments from saved state when constructed and exposes them as
 * ready values, throwing during construction if either argument is missing or the video type is
 * unsupported.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.shared.videos.list.VideoContentType

class ExploreVideoListViewModel @Inject constructor(savedStateHandle: SavedStateHandle) :
    BaseViewModel<Unit, Unit>() {
    private val vodRequestType = savedStateHandle.get<VodRequestType>("VodContentType")
    /**
     * Only the four single video kinds map; the combined kind, ALL, or a missing argument throw,
     * so the view model is never built with an unusable type.
     */
    val videoContentType = when (vodRequestType) {
        VodRequestType.UPLOAD -> VideoContentType.UPLOADS
        VodRequestType.HIGHLIGHT -> VideoContentType.HIGHLIGHTS
        VodRequestType.PAST_BROADCAST -> VideoContentType.PAST_BROADCASTS
        VodRequestType.PAST_PREMIERE -> VideoContentType.PAST_PREMIERES
        VodRequestType.PAST_BROADCAST_AND_UPLOAD,
        VodRequestType.ALL,
        null -> throw IllegalArgumentException("Unsupported VodRequestType bundle argument $vodRequestType")
    }

    val gameDisplayName = savedStateHandle.get<String>("GameDisplayName")
        ?: throw IllegalArgumentException("Game display name bundle argument required for ExploreVideoListViewModel")

    /**
     * There are no events; any pushed value is ignored.
     */
    override fun pushEvent(event: Unit) {}
}
