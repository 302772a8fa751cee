/*
 * Defines a GraphQL query for one channel's live content classification labels and the policy
 * properties that go with them. channelId is an Apollo Optional, so a caller can leave the
 * variable out entirely. The reply is parsed along the chain Data, User, Stream, and each level is
 * nullable, so a missing user or a channel that is not live yields null instead of an error. Each
 * label and the policy properties keep their __typename next to a fragment object, and the
 * response adapter fills that fragment from the same JSON object.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.LiveContentClassificationLabelsQuery_ResponseAdapter
import tv.twitch.gql.adapter.LiveContentClassificationLabelsQuery_VariablesAdapter
import tv.twitch.gql.fragment.ContentClassificationLabelFragment
import tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment
import tv.twitch.gql.selections.LiveContentClassificationLabelsQuerySelections

data class LiveContentClassificationLabelsQuery(
  val channelId: Optional<String?> = Optional.Absent,
) : Query<LiveContentClassificationLabelsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    LiveContentClassificationLabelsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so it reads a whole JSON object.
   */
  override fun adapter(): Adapter<Data> =
      LiveContentClassificationLabelsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(LiveContentClassificationLabelsQuerySelections.__root).build()

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val stream: Stream?,
  )

  /**
   * Both fields are nullable, and the label list may also be empty.
   */
  data class Stream(
    val contentClassificationLabels: List<ContentClassificationLabel>?,
    val contentClassificationLabelPolicyProperties: ContentClassificationLabelPolicyProperties?,
  )

  /**
   * This wrapper holds no label fields itself; id, localizedName, isEnabled and the others are
   * reached through contentClassificationLabelFragment.
   */
  data class ContentClassificationLabel(
    val __typename: String,
    val contentClassificationLabelFragment: ContentClassificationLabelFragment,
  )

  data class ContentClassificationLabelPolicyProperties(
    val __typename: String,
    val contentClassificationLabelPolicyPropertiesFragment:
        ContentClassificationLabelPolicyPropertiesFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "da8859881e88dcf982931063713519d27b8c419244fb05b5ceb7845e911b0a39"

    const val OPERATION_NAME: String = "LiveContentClassificationLabelsQuery"

    /**
     * Both fragment definitions follow the operation in a single string, which keeps the document
     * self-contained, because the selection only spreads them by name. Each added field in a
     * fragment changes this text.
     */
    val OPERATION_DOCUMENT: String =
        "query $OPERATION_NAME(${'$'}channelId: ID) { user(id: ${'$'}channelId) { stream { " +
        "contentClassificationLabels { __typename ...ContentClassificationLabelFragment } " +
        "contentClassificationLabelPolicyProperties { __typename ...ContentClassificationLabelPolicyPropertiesFragment } } } }  " +
        "fragment ContentClassificationLabelFragment on ContentClassificationLabel { id localizedName description isEnabled offsetSeconds isLocked lockedUntil isSelectable }  " +
        "fragment ContentClassificationLabelPolicyPropertiesFragment on ContentClassificationLabelPolicyProperties { signPostProperties { signPost contentClassificationLabels } contentGateProperties { contentGate contentClassificationLabels } }"
  }
}
