package tv.twitch.android.core.apollo.schema

import tv.twitch.android.models.profile.HeroPreset
import tv.twitch.android.models.profile.ProfileCardResponse
import tv.twitch.gql.fragment.ChannelProfileMetadataFragment

/**
 * Reads a channel's profile pieces from the gql models: the profile card, the hero preset and the
 * creator colour (a hex string turned into a colour int, null when absent or unreadable).
 */
interface ProfileInfoParser {
    fun parseProfileCardResponse(
        channelProfileMetadata: ChannelProfileMetadataFragment?,
        creatorColor: String?
    ): ProfileCardResponse

    fun parseHeroPreset(heroPreset: tv.twitch.gql.type.HeroPreset?): HeroPreset

    fun parseCreatorColor(creatorColor: String?): Int?
}
