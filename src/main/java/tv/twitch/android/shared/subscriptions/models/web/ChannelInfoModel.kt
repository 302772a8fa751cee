package tv.twitch.android.shared.subscriptions.models.web

import androidx.annotation.Keep

/**
 * A channel's subscription product (its base tier) from the subscriptions web API, with the
 * channel's other tiers as plans.
 */
@Keep
data class ChannelInfoModel(
    val id: Int,
    val name: String,
    private val emoticons: List<SubEmoticon>?,
    val plans: List<SubscriptionTier>?
) {
    /**
     * Withdrawn emotes are left out.
     */
    val filteredEmotes: List<SubEmoticon>
        get() = emoticons.orEmpty().filter { "inactive" != it.state }

    val filteredEmoteIds: List<String>
        get() = filteredEmotes.map { it.id }
}
