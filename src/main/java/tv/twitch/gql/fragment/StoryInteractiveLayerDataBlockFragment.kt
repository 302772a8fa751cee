/*
 * Story interactive layer data: a __typename string plus text, sticker and mention-sticker
 * fragments, each of which may be null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class StoryInteractiveLayerDataBlockFragment(
  val __typename: String,
  val storyTextBlockFragment: StoryTextBlockFragment?,
  val storyStickerBlockFragment: StoryStickerBlockFragment?,
  val storyMentionStickerBlockFragment: StoryMentionStickerBlockFragment?
) : Executable.Data
