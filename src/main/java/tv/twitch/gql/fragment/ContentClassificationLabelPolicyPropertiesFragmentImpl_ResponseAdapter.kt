/*
 * Converts the policy properties fragment between JSON responses and its Kotlin data classes in
 * both directions. The top-level adapter reads and writes the two nested objects by wrapping the
 * SignPostProperties and ContentGateProperties adapters with obj(), which supplies each nested
 * object's braces. Each nested adapter delegates its enum field to that type's response adapter
 * and its label list to a nullable list of strings. Reading accepts keys in any order, while
 * writing always emits them in the fixed order of each RESPONSE_NAMES list.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.ContentClassificationLabelContentGateType
import tv.twitch.gql.type.ContentClassificationLabelSignPostType
import tv.twitch.gql.type.adapter.ContentClassificationLabelContentGateType_ResponseAdapter
import tv.twitch.gql.type.adapter.ContentClassificationLabelSignPostType_ResponseAdapter

object ContentClassificationLabelPolicyPropertiesFragmentImpl_ResponseAdapter {
  object ContentClassificationLabelPolicyPropertiesFragment :
      Adapter<tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment> {
    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches below match, so reordering this list would route values to the wrong field.
     */
    private val RESPONSE_NAMES: List<String> = listOf("signPostProperties", "contentGateProperties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment {
      // These start as null so a key that never appears in the response can be told apart from one
      // that was read.
      var signPostProperties: tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment.SignPostProperties?
          = null
      var contentGateProperties: tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment.ContentGateProperties?
          = null

      // Keys may arrive in any order; for {"contentGateProperties":…,"signPostProperties":…}
      // selectName yields 1, then 0, and the loop exits on any other result, including the end of
      // the object. A repeated key overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> signPostProperties =
              SignPostProperties.obj().fromJson(reader, customScalarAdapters)
          1 -> contentGateProperties =
              ContentGateProperties.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both nested objects are required, so a response lacking either key fails here with a
      // NullPointerException instead of producing a partial fragment.
      return tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment(
        signPostProperties = signPostProperties!!,
        contentGateProperties = contentGateProperties!!,
      )
    }

    /**
     * Only the name and value pairs are written; this adapter emits no beginObject or endObject,
     * so the surrounding object must be opened by the caller.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment
    ) {
      writer.name("signPostProperties")
      SignPostProperties.obj().toJson(writer, customScalarAdapters,
          value.signPostProperties)
      writer.name("contentGateProperties")
      ContentGateProperties.obj().toJson(writer, customScalarAdapters,
          value.contentGateProperties)
    }
  }

  /**
   * Reads and writes the sign post object; obj() adds its braces when used from the parent
   * adapter.
   */
  object SignPostProperties :
      Adapter<tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment.SignPostProperties> {
    private val RESPONSE_NAMES: List<String> = listOf("signPost",
        "contentClassificationLabels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment.SignPostProperties {
      var signPost: ContentClassificationLabelSignPostType? = null
      // Unlike signPost, this may legitimately stay null: an absent key and an explicit JSON null
      // both yield null.
      var contentClassificationLabels: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> signPost =
              ContentClassificationLabelSignPostType_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> contentClassificationLabels =
              StringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // signPost is required, so its absence throws here, while the labels pass through as read.
      return tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment.SignPostProperties(
        signPost = signPost!!,
        contentClassificationLabels = contentClassificationLabels,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment.SignPostProperties
    ) {
      writer.name("signPost")
      ContentClassificationLabelSignPostType_ResponseAdapter.toJson(writer, customScalarAdapters,
            value.signPost)
      writer.name("contentClassificationLabels")
      // The key is written even when the list is null, producing an explicit JSON null instead of
      // omitting the field.
      StringAdapter.list().nullable().toJson(writer,
          customScalarAdapters, value.contentClassificationLabels)
    }
  }

  /**
   * Mirrors the sign post adapter with the content gate enum in place of the sign post enum; the
   * same ordering and null rules apply.
   */
  object ContentGateProperties :
      Adapter<tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment.ContentGateProperties> {
    private val RESPONSE_NAMES: List<String> = listOf("contentGate",
        "contentClassificationLabels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment.ContentGateProperties {
      var contentGate: ContentClassificationLabelContentGateType? = null
      var contentClassificationLabels: List<String>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> contentGate =
              ContentClassificationLabelContentGateType_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> contentClassificationLabels =
              StringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // A missing contentGate throws here; a missing label list is kept as null.
      return tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment.ContentGateProperties(
        contentGate = contentGate!!,
        contentClassificationLabels = contentClassificationLabels,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment.ContentGateProperties
    ) {
      writer.name("contentGate")
      ContentClassificationLabelContentGateType_ResponseAdapter.toJson(writer,
          customScalarAdapters, value.contentGate)
      writer.name("contentClassificationLabels")
      // As with the sign post labels, a null list is written as an explicit JSON null.
      StringAdapter.list().nullable().toJson(writer,
          customScalarAdapters, value.contentClassificationLabels)
    }
  }
}
