/*
 * Holds whether the ad-free subscription benefit applies, together with a list of multi-stream
 * selectables for the channel.
 */
package tv.twitch.android.models.multiview

import tv.twitch.android.models.multistream.MultiStreamSelectable

data class ChannelMultiViewSelectable(
    val hasAdFreeSubscriptionBenefit: Boolean,
    val viewerCountOrderedStreamSelectables: List<MultiStreamSelectable>
)
