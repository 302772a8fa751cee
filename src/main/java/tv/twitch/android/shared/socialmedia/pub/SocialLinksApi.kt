package tv.twitch.android.shared.socialmedia.pub

import io.reactivex.Single

/**
 * Reads and edits the social media links on a channel's profile.
 */
interface SocialLinksApi {
    fun getSocialLinks(userId: Int): Single<SocialLinkResponse>

    fun createSocialLink(userId: String, title: String, url: String): Single<SocialLinkResponse>

    fun updateSocialLink(userId: String, linkId: String, title: String?, url: String?, order: Int?): Single<SocialLinkResponse>

    fun deleteSocialLink(userId: String, linkId: String): Single<SocialLinkResponse>
}
