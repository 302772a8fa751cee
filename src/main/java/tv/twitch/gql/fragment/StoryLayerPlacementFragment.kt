/*
 * Holds a story layer's scale, x/y position, rotation and integer stacking order, all required.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

public data class StoryLayerPlacementFragment(
  public val scale: Double,
  public val positionX: Double,
  public val positionY: Double,
  public val rotation: Double,
  public val zIndex: Int,
) : Executable.Data
