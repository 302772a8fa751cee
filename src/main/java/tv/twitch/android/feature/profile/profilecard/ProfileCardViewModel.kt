/*
 * Holds the fixed values a profile card shows, from banner, avatar and name to follower count,
 * bio, links and hero preset; the nullable fields allow a missing banner, bio or creator color.
 */
package tv.twitch.android.feature.profile.profilecard

import tv.twitch.android.models.profile.HeroPreset
import tv.twitch.android.models.profile.SocialMediaLink

data class ProfileCardViewModel(
    val bannerImageUrl: String?,
    val profileAvatarModel: ProfileAvatarModel,
    val channelName: String,
    val showVerifiedPartnerView: Boolean,
    val followerCount: Int,
    val bioText: String?,
    val channelStatusDescriptionText: CharSequence,
    val showReferralLinkButton: Boolean,
    val socialMediaLinks: List<SocialMediaLink>,
    val heroPreset: HeroPreset,
    val creatorColor: Int?
)
