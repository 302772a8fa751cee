/*
 * Holds a mention-sticker block: a required asset URL plus an optional mention, placement and
 * interactive area, each modelled as its own nested data class.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

public data class StoryMentionStickerBlockFragment(
  public val mention: Mention?,
  public val assetURL: String,
  public val placement: Placement?,
  public val interactiveArea: InteractiveArea?,
) : Executable.Data {
  /**
   * userName is always present, while the linked user may be null.
   */
  public data class Mention(
    public val userName: String,
    public val mentionedUser: MentionedUser?,
  )

  public data class MentionedUser(
    public val __typename: String,
    public val storyCreatorInfoFragment: StoryCreatorInfoFragment,
  )

  /**
   * Pairs the JSON __typename with the shared placement fragment, so the placement is carried by
   * StoryLayerPlacementFragment.
   */
  public data class Placement(
    public val __typename: String,
    public val storyLayerPlacementFragment: StoryLayerPlacementFragment,
  )

  /**
   * Size of the interactive area as two non-null doubles.
   */
  public data class InteractiveArea(
    public val width: Double,
    public val height: Double,
  )
}
