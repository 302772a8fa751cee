/*
 * Defines a GraphQL mutation that sends one InterruptScheduleInput and models the reply. Apollo
 * calls serializeVariables to write the input through the variables adapter, sends the document or
 * its id, and decodes the response JSON through the response adapter into Data, whose nested
 * classes mirror the selection set. Equality and hashing depend only on input, so instances with
 * equal input are interchangeable as map or cache keys.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.InterruptScheduleMutation_ResponseAdapter
import tv.twitch.gql.adapter.InterruptScheduleMutation_VariablesAdapter
import tv.twitch.gql.fragment.ScheduleFragment
import tv.twitch.gql.selections.InterruptScheduleMutationSelections
import tv.twitch.gql.type.InterruptScheduleErrorCode
import tv.twitch.gql.type.InterruptScheduleInput

class InterruptScheduleMutation(
  val input: InterruptScheduleInput,
) : Mutation<InterruptScheduleMutation.Data> {
  /**
   * A fixed hex identifier for this operation, which Apollo can send in place of the full document
   * text.
   */
  override fun id(): String = "28d1006a918048fac2885eaf1c097c5325ddb659f630155bd53ebafd0049d962"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "InterruptSchedule"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // Writing is left to the generated variables adapter, which reads input from this instance.
    InterruptScheduleMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so it can read and write a whole JSON object.
   */
  override fun adapter(): Adapter<InterruptScheduleMutation.Data> =
      InterruptScheduleMutation_ResponseAdapter.Data.obj()

  /**
   * The root field is named "data" and typed as the Mutation root, with the generated selections
   * for the schedule tree beneath it.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(InterruptScheduleMutationSelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other)
      return true
    if (other !is InterruptScheduleMutation)
      return false
    // input is the only property, so it alone decides equality.
    if (input != other.input)
      return false
    return true
  }

  override fun hashCode(): Int {
    var result = 0
    // With one property the result is just input's hash, because 0 * 31 + h is h.
    result = result * 31 + input.hashCode()
    return result
  }

  override fun toString(): String {
    return "InterruptScheduleMutation(input=$input)"
  }

  data class Data(
    val interruptSchedule: InterruptSchedule?,
  ) : Mutation.Data

  /**
   * Both members are nullable and nothing here requires exactly one of them to be set, so callers
   * check each.
   */
  data class InterruptSchedule(
    val error: Error?,
    val schedule: Schedule?,
  )

  data class Error(
    val __typename: String,
    val code: InterruptScheduleErrorCode,
    val onInterruptScheduleBoundsError: OnInterruptScheduleBoundsError?,
  )

  data class Schedule(
    val __typename: String,
    val scheduleFragment: ScheduleFragment,
  )

  /**
   * Either bound may be null on its own.
   */
  data class OnInterruptScheduleBoundsError(
    val minimum: Int?,
    val maximum: Int?,
  )

  companion object {
    /**
     * The getter returns the same literal on each access, and the escaped dollar signs keep $input
     * as GraphQL text instead of a Kotlin template. ScheduleFragment and the fragments it uses are
     * appended so the server receives every fragment the query spreads.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation InterruptSchedule(\$input: InterruptScheduleInput!) { interruptSchedule(input: \$input) { error { __typename code ... on InterruptScheduleBoundsError { minimum maximum } } schedule { __typename ...ScheduleFragment } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ScheduleSegmentFragment on ScheduleSegment { id startAt categories { __typename ...GameModelFragment } endAt isCancelled title hasReminder repeatEndsAfterCount baseSegmentID }  fragment ScheduleFragment on Schedule { id interruption { startAt endAt } segmentList { edges { node { __typename ...ScheduleSegmentFragment } } } }"
  }
}
