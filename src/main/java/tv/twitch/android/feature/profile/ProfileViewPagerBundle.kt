/*
 * Bundles a profile response and starting scope with an optional clip id and content type.
 */
package tv.twitch.android.feature.profile

import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.profile.ProfileScope

data class ProfileViewPagerBundle(
    val clipId: String?,
    val contentType: String?,
    val profileResponse: ProfileResponseModel,
    val profileScope: ProfileScope
)
