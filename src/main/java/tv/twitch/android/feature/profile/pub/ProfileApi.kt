/*
 * Loads profile data as RxJava Singles: the profile model looked up by channel name, clip slug or
 * channel id, and the home tab by channel id, each with a refresh flag.
 */
package tv.twitch.android.feature.profile.pub

import io.reactivex.Single
import tv.twitch.android.models.profile.ProfileResponseModel

interface ProfileApi {
    fun getProfileModelFromChannelName(channelName: String, refresh: Boolean): Single<ProfileResponseModel>
    fun getProfileModelFromClipSlugId(slugId: String, refresh: Boolean): Single<ProfileResponseModel>
    fun getProfileModelFromChannelId(channelId: String, refresh: Boolean): Single<ProfileResponseModel>

    fun getHomeTab(channelId: String, refresh: Boolean): Single<ProfileHomeResponse>
}
