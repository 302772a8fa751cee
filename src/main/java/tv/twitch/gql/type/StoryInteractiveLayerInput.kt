/*
 * Input for one interactive layer with text, sticker and mention sticker slots, each Absent until
 * set.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class StoryInteractiveLayerInput(
        val textLayer: Optional<StoryTextBlockInput?> = Optional.Absent,
        val stickerLayer: Optional<StoryStickerBlockInput?> = Optional.Absent,
        val mentionStickerLayer: Optional<StoryMentionStickerBlockInput?> = Optional.Absent
    )
