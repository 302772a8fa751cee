/*
 * The result of loading community gift bundles: the bundles with an emote count, or an error with
 * its reason.
 */
package tv.twitch.android.shared.subscriptions.models.gifts

import tv.twitch.android.shared.subscriptions.pub.models.CommunityGiftBundleModel

sealed class CommunityGiftBundleResponse {
    data class Success(val emoteCount: Int, val bundles: List<CommunityGiftBundleModel>) : CommunityGiftBundleResponse()

    data class Error(val reason: String) : CommunityGiftBundleResponse()
}
