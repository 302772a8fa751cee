package tv.twitch.android.api.parsers

import javax.inject.Inject
import tv.twitch.android.models.bits.ChannelBitsInfoModel
import tv.twitch.gql.ChannelCheerSettingsQuery

class ChannelBitsInfoModelParser @Inject constructor() {
    fun parseChannelBitsInfoModel(data: ChannelCheerSettingsQuery.Data): ChannelBitsInfoModel? {
        // No user means nothing to report; a user without cheer settings is ineligible
        val user = data.user ?: return null
        // Cheer and emote minimums are passed through as the server sends them, without range
        // checks.
        return user.cheer?.settings?.let {
            ChannelBitsInfoModel.eligible(it.cheerMinimumBits, it.emoteMinimumBits)
        } ?: ChannelBitsInfoModel.ineligible()
    }
}
