/*
 * Defines a GraphQL mutation that sends one CreateScheduleSegmentInput and models the reply as
 * nested data classes. The client writes the input through serializeVariables, sends the text from
 * document() under name(), and reads the response into Data with the adapter from adapter().
 * rootField() describes the same selection tree starting at a field named data. The reply holds an
 * optional error and an optional schedule.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CreateScheduleSegmentMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateScheduleSegmentMutation_VariablesAdapter
import tv.twitch.gql.fragment.ScheduleFragment
import tv.twitch.gql.fragment.ScheduleSegmentFragment
import tv.twitch.gql.selections.CreateScheduleSegmentMutationSelections
import tv.twitch.gql.type.CreateScheduleSegmentErrorCode
import tv.twitch.gql.type.CreateScheduleSegmentInput

data class CreateScheduleSegmentMutation(
  val input: CreateScheduleSegmentInput,
) : Mutation<CreateScheduleSegmentMutation.Data> {
  /**
   * A fixed identifier that is returned as is; it is not computed from OPERATION_DOCUMENT at
   * runtime.
   */
  override fun id(): String = "5bb6f72c9238c790e1aca6a5a3f8ddff044ae9feacfcdfedc77608ed414b0e38"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CreateScheduleSegment"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    // Writes input as the JSON variables object, and its key has to match $input in the document.
    CreateScheduleSegmentMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj(false) wraps the Data adapter as an object adapter that reads fields without buffering the
   * JSON first.
   */
  override fun adapter(): Adapter<Data> = CreateScheduleSegmentMutation_ResponseAdapter.Data.obj(false)

  override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(CreateScheduleSegmentMutationSelections.__root)
      .build()

  data class Data(
    val createScheduleSegment: CreateScheduleSegment?,
  ) : Mutation.Data

  data class CreateScheduleSegment(
    val error: Error?,
    val schedule: Schedule?,
  )

  /**
   * code is required whenever an error is present, while conflictingSegment, maximum and minimum
   * are nullable extra details.
   */
  data class Error(
    val code: CreateScheduleSegmentErrorCode,
    val conflictingSegment: ConflictingSegment?,
    val maximum: Int?,
    val minimum: Int?,
  )

  /**
   * __typename is selected next to the fragment spread, so each object carries its concrete type
   * name along with the fragment data.
   */
  data class ConflictingSegment(
    val __typename: String,
    val scheduleSegmentFragment: ScheduleSegmentFragment,
  )

  data class Schedule(
    val __typename: String,
    val scheduleFragment: ScheduleFragment,
  )

  companion object {
    /**
     * ${'$'} yields a literal dollar sign so Kotlin does not interpolate $input. Fragments are
     * appended transitively: ScheduleFragment spreads ScheduleSegmentFragment, which spreads
     * GameModelFragment, which spreads TagModelFragment, so all four follow the operation.
     */
    val OPERATION_DOCUMENT: String = "mutation CreateScheduleSegment(${'$'}input: CreateScheduleSegmentInput!) { createScheduleSegment(input: ${'$'}input) { error { code conflictingSegment { __typename ...ScheduleSegmentFragment } maximum minimum } schedule { __typename ...ScheduleFragment } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ScheduleSegmentFragment on ScheduleSegment { id startAt categories { __typename ...GameModelFragment } endAt isCancelled title hasReminder repeatEndsAfterCount baseSegmentID }  fragment ScheduleFragment on Schedule { id interruption { startAt endAt } segmentList { edges { node { __typename ...ScheduleSegmentFragment } } } }"
  }
}
