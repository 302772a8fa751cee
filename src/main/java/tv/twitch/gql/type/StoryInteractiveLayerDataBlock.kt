/*
 * Declares a union type covering the text, sticker and mention sticker block types.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class StoryInteractiveLayerDataBlock {
  companion object {
    val type: UnionType = UnionType("StoryInteractiveLayerDataBlock", StoryTextBlock.type, StoryStickerBlock.type, StoryMentionStickerBlock.type)
  }
}
