/*
 * Describes a GraphQL query that fetches, for one video id, its content classification labels and
 * their policy properties. Each label, and the policy block, arrives as a wrapper holding
 * __typename plus a fragment object, so their fields are defined once in the fragment types. The
 * Apollo runtime writes vodId through serializeVariables, sends document(), and parses the reply
 * into Data with adapter(). rootField() exposes the selection tree rooted at Query.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.VodContentClassificationLabelsQuery_ResponseAdapter
import tv.twitch.gql.adapter.VodContentClassificationLabelsQuery_VariablesAdapter
import tv.twitch.gql.fragment.ContentClassificationLabelFragment
import tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment
import tv.twitch.gql.selections.VodContentClassificationLabelsQuerySelections

data class VodContentClassificationLabelsQuery(
  val vodId: String,
) : Query<VodContentClassificationLabelsQuery.Data> {
  data class Data(
    val video: Video?,
  ) : Query.Data

  /**
   * Both fields are nullable, and a null label list is distinct from an empty one, so callers must
   * check each case separately.
   */
  data class Video(
    val contentClassificationLabels: List<ContentClassificationLabel>?,
    val contentClassificationLabelPolicyProperties: ContentClassificationLabelPolicyProperties?,
  )

  /**
   * __typename is requested beside the fragment spread in the document and is declared non-null
   * here, while the label's own fields live in the fragment object.
   */
  data class ContentClassificationLabel(
    val __typename: String,
    val contentClassificationLabelFragment: ContentClassificationLabelFragment,
  )

  data class ContentClassificationLabelPolicyProperties(
    val __typename: String,
    val contentClassificationLabelPolicyPropertiesFragment: ContentClassificationLabelPolicyPropertiesFragment,
  )

  override fun id(): String {
    return "b99b27d4fef1e97777b45a647f071984809f193b4dfe11b944def87d1987dd38"
  }

  override fun document(): String {
    return OPERATION_DOCUMENT
  }

  override fun name(): String {
    return "VodContentClassificationLabelsQuery"
  }

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) =
      VodContentClassificationLabelsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<VodContentClassificationLabelsQuery.Data> =
      VodContentClassificationLabelsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
      .selections(VodContentClassificationLabelsQuerySelections.__root)
      .build()

  companion object {
    // The fragment definitions follow the operation in the same string so the server can resolve
    // both spreads by name. The label fragment selects fields such as offsetSeconds, isLocked and
    // lockedUntil, and the policy fragment lists labels under both the signPost and the
    // contentGate properties.
    val OPERATION_DOCUMENT: String
      get() =
        "query VodContentClassificationLabelsQuery(\$vodId: ID!) { video(id: \$vodId) { contentClassificationLabels { __typename ...ContentClassificationLabelFragment } contentClassificationLabelPolicyProperties { __typename ...ContentClassificationLabelPolicyPropertiesFragment } } }  fragment ContentClassificationLabelFragment on ContentClassificationLabel { id localizedName description isEnabled offsetSeconds isLocked lockedUntil isSelectable }  fragment ContentClassificationLabelPolicyPropertiesFragment on ContentClassificationLabelPolicyProperties { signPostProperties { signPost contentClassificationLabels } contentGateProperties { contentGate contentClassificationLabels } }"
  }
}
