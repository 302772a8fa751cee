/*
 * Describes a GraphQL query that reads the content classification label policy of one channel's
 * stream, walking from user to stream to policy properties. The optional channelId is written by
 * the variables adapter. The response adapter decodes the reply into the nested Data, User, Stream
 * and ContentClassificationLabelPolicyProperties classes. Every level down to the policy
 * properties is nullable, while the innermost fragment is not. Equality and hashing of the nested
 * classes are written out field by field rather than left to the generated data class versions.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ContentClassificationLabelUpdateQuery_ResponseAdapter
import tv.twitch.gql.adapter.ContentClassificationLabelUpdateQuery_VariablesAdapter
import tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment
import tv.twitch.gql.selections.ContentClassificationLabelUpdateQuerySelections

/**
 * channelId defaults to Optional.Absent, and the document declares the variable as a nullable ID,
 * so the query can be built without naming a channel.
 */
data class ContentClassificationLabelUpdateQuery(val channelId: Optional<String> = Optional.Absent) :
    Query<ContentClassificationLabelUpdateQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document() = OPERATION_DOCUMENT

  override fun name() = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ContentClassificationLabelUpdateQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ContentClassificationLabelUpdateQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Query.type).selections(ContentClassificationLabelUpdateQuerySelections.__root).build()

  /**
   * Each level from user down is nullable, so a missing user or stream ends the chain with null.
   */
  data class Data(val user: User?) : Query.Data

  data class User(val stream: Stream?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is User) return false

      if (stream != other.stream) return false

      return true
    }

    /**
     * Uses the hash of the nullable stream, which Kotlin defines as 0 when stream is null. Two
     * users without a stream are therefore equal and hash alike.
     */
    override fun hashCode(): Int {
      return stream.hashCode()
    }
  }

  data class Stream(
    val contentClassificationLabelPolicyProperties: ContentClassificationLabelPolicyProperties?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Stream) return false

      if (contentClassificationLabelPolicyProperties != other.contentClassificationLabelPolicyProperties) return false

      return true
    }

    /**
     * Like User, a Stream without policy properties hashes to 0.
     */
    override fun hashCode(): Int {
      return contentClassificationLabelPolicyProperties.hashCode()
    }
  }

  data class ContentClassificationLabelPolicyProperties(
    val __typename: String,
    val contentClassificationLabelPolicyPropertiesFragment: ContentClassificationLabelPolicyPropertiesFragment
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ContentClassificationLabelPolicyProperties) return false

      if (__typename != other.__typename) return false
      if (contentClassificationLabelPolicyPropertiesFragment != other.contentClassificationLabelPolicyPropertiesFragment) return false

      return true
    }

    override fun hashCode(): Int {
      // Uses the same 31-based combination as the consent query; a type name hash of 3 and a
      // fragment hash of 4 give 97.
      var result = __typename.hashCode()
      result = 31 * result +
          contentClassificationLabelPolicyPropertiesFragment.hashCode()

      return result
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "8d061d27c24d7dca4ed82d2c3935dc5437c2f97b0d2ff338ed39fda262b836fa"

    const val OPERATION_NAME: String = "ContentClassificationLabelUpdateQuery"

    /**
     * The fragment selects signPostProperties and contentGateProperties, each pairing its own
     * value with contentClassificationLabels.
     */
    val OPERATION_DOCUMENT: String = "query ContentClassificationLabelUpdateQuery(\$channelId: ID) { user(id: \$channelId) { stream { contentClassificationLabelPolicyProperties { __typename ...ContentClassificationLabelPolicyPropertiesFragment } } } }  fragment ContentClassificationLabelPolicyPropertiesFragment on ContentClassificationLabelPolicyProperties { signPostProperties { signPost contentClassificationLabels } contentGateProperties { contentGate contentClassificationLabels } }"
  }
}
