/*
 * Maps the JSON response of ContentClassificationLabelUpdateQuery into its model classes and back.
 * The response is a chain of optional objects running from user to stream to
 * contentClassificationLabelPolicyProperties. Every level above the last is read by a key loop
 * into a nullable field, so a missing or null key anywhere in the chain leaves the deeper values
 * null. The last level reads __typename, rewinds, and passes the whole object to the
 * ContentClassificationLabelPolicyPropertiesFragment adapter, which is why Stream wraps it with
 * obj(true).
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ContentClassificationLabelUpdateQuery
import tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment
import tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragmentImpl_ResponseAdapter

object ContentClassificationLabelUpdateQuery_ResponseAdapter {
  object Data : Adapter<ContentClassificationLabelUpdateQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentClassificationLabelUpdateQuery.Data {
      var _user: ContentClassificationLabelUpdateQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() maps a JSON null to null, and an absent key leaves _user at its initial
          // null.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ContentClassificationLabelUpdateQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ContentClassificationLabelUpdateQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ContentClassificationLabelUpdateQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentClassificationLabelUpdateQuery.User {
      var _stream: ContentClassificationLabelUpdateQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ContentClassificationLabelUpdateQuery.User(
        stream = _stream
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ContentClassificationLabelUpdateQuery.User,
    ) {
      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  object Stream : Adapter<ContentClassificationLabelUpdateQuery.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("contentClassificationLabelPolicyProperties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentClassificationLabelUpdateQuery.Stream {
      var _contentClassificationLabelPolicyProperties: ContentClassificationLabelUpdateQuery.ContentClassificationLabelPolicyProperties? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered through obj(true) because ContentClassificationLabelPolicyProperties.fromJson
          // calls reader.rewind() on the object it receives.
          0 -> _contentClassificationLabelPolicyProperties = ContentClassificationLabelPolicyProperties.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ContentClassificationLabelUpdateQuery.Stream(
        contentClassificationLabelPolicyProperties = _contentClassificationLabelPolicyProperties
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ContentClassificationLabelUpdateQuery.Stream,
    ) {
      writer.name("contentClassificationLabelPolicyProperties")
      // A null value is written as an explicit JSON null under this key.
      ContentClassificationLabelPolicyProperties.obj(true).nullable().toJson(writer, customScalarAdapters, value.contentClassificationLabelPolicyProperties)
    }
  }

  object ContentClassificationLabelPolicyProperties : Adapter<ContentClassificationLabelUpdateQuery.ContentClassificationLabelPolicyProperties> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentClassificationLabelUpdateQuery.ContentClassificationLabelPolicyProperties {
      var ___typename: String? = null

      // The loop finds __typename wherever it sits among the keys and skips the rest, which the
      // fragment adapter reads afterwards.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the object's first key so the fragment adapter reads the full object, not just
      // the keys after __typename.
      reader.rewind()
      val _contentClassificationLabelPolicyPropertiesFragment = ContentClassificationLabelPolicyPropertiesFragmentImpl_ResponseAdapter.ContentClassificationLabelPolicyPropertiesFragment.fromJson(reader, customScalarAdapters)

      // !! throws if __typename was absent, so this level requires the key even though every level
      // above it is optional.
      return ContentClassificationLabelUpdateQuery.ContentClassificationLabelPolicyProperties(
        __typename = ___typename!!,
        contentClassificationLabelPolicyPropertiesFragment = _contentClassificationLabelPolicyPropertiesFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ContentClassificationLabelUpdateQuery.ContentClassificationLabelPolicyProperties,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same JSON object right after __typename, not
      // under a separate key.
      ContentClassificationLabelPolicyPropertiesFragmentImpl_ResponseAdapter.ContentClassificationLabelPolicyPropertiesFragment.toJson(writer, customScalarAdapters, value.contentClassificationLabelPolicyPropertiesFragment)
    }
  }
}
