package tv.twitch.android.shared.homemediarow.pub

import io.reactivex.Single

/**
 * The home media row's recommendations: live streams to recommend and the user's recently
 * watched videos.
 */
interface HomeMediaRowApi {
    fun getChannelRecommendations(): Single<ChannelRecsResponseModel>
}
