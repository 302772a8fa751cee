/*
 * Requests one prediction event by the id variable and reads only the requester's restriction on
 * it, through the event's self edge. The three lists nest restriction in self in predictionEvent
 * and are declared inner-first.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.PredictionEvent
import tv.twitch.gql.type.PredictionEventSelfEdge
import tv.twitch.gql.type.UserPredictionEventRestriction

object PredictionEventRegionRestrictionQuerySelections {
  /**
   * restriction is nullable and has no sub-selection, so it is read as a plain value, and a null
   * here means no restriction was returned.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "restriction",
      type = UserPredictionEventRestriction.type
    )
    .build()
  )

  private val __predictionEvent: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = PredictionEventSelfEdge.type
    )
    .selections(__self)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "predictionEvent",
      type = PredictionEvent.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("id"))))
    .selections(__predictionEvent)
    .build()
  )
}
