/*
 * Holds a story base-layer block's __typename plus four type-specific fragments, each left null
 * unless the response adapter matched its type.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class StoryBaseLayerDataBlockFragment(
  val __typename: String,
  val storyClipBlock: StoryClipBlock?,
  val storyGradientBackgroundBlock: StoryGradientBackgroundBlock?,
  val storyImageBackgroundBlock: StoryImageBackgroundBlock?,
  val storyTwitchImageBackgroundBlock: StoryTwitchImageBackgroundBlock?,
) : Executable.Data
