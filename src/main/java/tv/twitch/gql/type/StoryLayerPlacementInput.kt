/*
 * Placement input: scale, position, rotation and zIndex are required, while relative height and
 * width default to Absent.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class StoryLayerPlacementInput(
        val scale: Double,
        val positionX: Double,
        val positionY: Double,
        val rotation: Double,
        val zIndex: Int,
        val relativeHeight: Optional<Double?> = Optional.Absent,
        val relativeWidth: Optional<Double?> = Optional.Absent
    )
