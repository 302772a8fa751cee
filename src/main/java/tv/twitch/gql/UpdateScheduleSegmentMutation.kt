/*
 * Describes a GraphQL mutation that sends one UpdateScheduleSegmentInput and reads back an error,
 * the updated schedule, or both. The constructor holds the input, and serializeVariables writes it
 * through the variables adapter. adapter() and rootField() give Apollo the response parser and
 * field tree from which Data is built. The nested classes mirror the selection in
 * OPERATION_DOCUMENT, so a change to the query text needs matching changes to them and to the
 * adapters.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter

import tv.twitch.gql.adapter.UpdateScheduleSegmentMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateScheduleSegmentMutation_VariablesAdapter
import tv.twitch.gql.fragment.ScheduleFragment
import tv.twitch.gql.fragment.ScheduleSegmentFragment
import tv.twitch.gql.selections.UpdateScheduleSegmentMutationSelections
import tv.twitch.gql.type.UpdateScheduleSegmentErrorCode
import tv.twitch.gql.type.UpdateScheduleSegmentInput

class UpdateScheduleSegmentMutation(
  public val input: UpdateScheduleSegmentInput,
) : Mutation<UpdateScheduleSegmentMutation.Data> {
  /**
   * Returns a fixed constant rather than deriving it from OPERATION_DOCUMENT, so editing the query
   * text leaves this value as it is.
   */
  override fun id(): String = "899d4ef7be1dddf7bb3a4acb856e45704996b86b097a20b919f95b7dd14c8a06"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateScheduleSegment"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    // Passes this whole instance to the adapter, which turns the input property into the $input
    // variable declared in the document.
    UpdateScheduleSegmentMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Adapters.obj wraps the Data object adapter, which builds Data from the JSON response.
   */
  override fun adapter(): Adapter<Data> = Adapters.obj(UpdateScheduleSegmentMutation_ResponseAdapter.Data)

  /**
   * Describes the root "data" field of the Mutation type, with the nested selections that the
   * response is read against.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).
    selections(UpdateScheduleSegmentMutationSelections.__root).
    build()

  public data class Data(
    public val updateScheduleSegment: UpdateScheduleSegment?,
  ) : Mutation.Data

  /**
   * Both fields are nullable and the document selects them side by side, so callers check each one
   * separately.
   */
  public data class UpdateScheduleSegment(
    public val error: Error?,
    public val schedule: Schedule?,
  )

  /**
   * Only code is non-null; conflictingSegment, maximum and minimum may each be null.
   */
  public data class Error(
    public val code: UpdateScheduleSegmentErrorCode,
    public val conflictingSegment: ConflictingSegment?,
    public val maximum: Int?,
    public val minimum: Int?,
  )

  public data class ConflictingSegment(
    public val __typename: String,
    public val scheduleSegmentFragment: ScheduleSegmentFragment,
  )

  public data class Schedule(
    public val __typename: String,
    public val scheduleFragment: ScheduleFragment,
  )

  public companion object {
    /**
     * The fragment definitions must stay in this text because their spreads chain:
     * ScheduleFragment uses ScheduleSegmentFragment, which uses GameModelFragment, which uses
     * TagModelFragment.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation UpdateScheduleSegment(\$input: UpdateScheduleSegmentInput!) { updateScheduleSegment(input: \$input) { error { code conflictingSegment { __typename ...ScheduleSegmentFragment } maximum minimum } schedule { __typename ...ScheduleFragment } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment ScheduleSegmentFragment on ScheduleSegment { id startAt categories { __typename ...GameModelFragment } endAt isCancelled title hasReminder repeatEndsAfterCount baseSegmentID }  fragment ScheduleFragment on Schedule { id interruption { startAt endAt } segmentList { edges { node { __typename ...ScheduleSegmentFragment } } } }"
  }
}
