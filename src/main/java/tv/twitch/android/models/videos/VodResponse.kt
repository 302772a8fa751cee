package tv.twitch.android.models.videos

/**
 * A page of videos, as the video queries answer it.
 */
class VodResponse {
    var vods: List<VodModel> = emptyList()
}
