/*
 * Defines a GraphQL mutation that sends one ResumeScheduleInput object and returns an optional
 * error plus the updated schedule. serializeVariables writes the input through the variables
 * adapter. The response adapter builds Data, then ResumeSchedule, then Schedule, where the
 * schedule body is held as a ScheduleFragment. The document string carries every fragment that the
 * mutation spreads, directly or indirectly, so the server receives one self-contained request.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException
import tv.twitch.gql.adapter.ResumeScheduleMutation_ResponseAdapter
import tv.twitch.gql.adapter.ResumeScheduleMutation_VariablesAdapter
import tv.twitch.gql.fragment.ScheduleFragment
import tv.twitch.gql.selections.ResumeScheduleMutationSelections
import tv.twitch.gql.type.ResumeScheduleError
import tv.twitch.gql.type.ResumeScheduleInput

data class ResumeScheduleMutation(
  val input: ResumeScheduleInput,
) : Mutation<ResumeScheduleMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = ResumeScheduleMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = ResumeScheduleMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
  )
  .selections(ResumeScheduleMutationSelections.__root)
  .build()

  data class Data(
    val resumeSchedule: ResumeSchedule?,
  ) : Mutation.Data

  /**
   * error and schedule are both nullable, so a reply may carry either one, both, or neither, and
   * callers should check each.
   */
  data class ResumeSchedule(
    val error: ResumeScheduleError?,
    val schedule: Schedule?,
  )

  /**
   * __typename is kept next to the fragment because the document selects it beside the
   * ...ScheduleFragment spread, and the fragment data is parsed from that same object.
   */
  data class Schedule(
    val __typename: String,
    val scheduleFragment: ScheduleFragment,
  )

  companion object {
    const val OPERATION_ID: String = "8fc116470933559d7165cb00be49516ab71ff004b751bfd8469f7b0b5bcdd0fa"

    /**
     * The fragments form a chain. ScheduleFragment spreads ScheduleSegmentFragment, which spreads
     * GameModelFragment, which spreads TagModelFragment, so removing any of them breaks the ones
     * above it. Arguments such as boxArtURL(width: 285, height: 380), tags(limit: 5, tagType:
     * CONTENT) and coverURL(width: 1600, height: 240) are fixed text, so changing them means
     * editing this string.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation ResumeSchedule(${'$'}input: ResumeScheduleInput!) { resumeSchedule(input: ${'$'}input) { error schedule { __typename ...ScheduleFragment } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ScheduleSegmentFragment on ScheduleSegment { id startAt categories { __typename ...GameModelFragment } endAt isCancelled title hasReminder repeatEndsAfterCount baseSegmentID }  fragment ScheduleFragment on Schedule { id interruption { startAt endAt } segmentList { edges { node { __typename ...ScheduleSegmentFragment } } } }"

    const val OPERATION_NAME: String = "ResumeSchedule"
  }
}
