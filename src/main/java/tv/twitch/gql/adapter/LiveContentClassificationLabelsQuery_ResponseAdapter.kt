/*
 * Decodes and encodes the response of LiveContentClassificationLabelsQuery, a chain from Data to
 * user to stream, where stream carries a nullable list of labels and a nullable policy-properties
 * object. Both leaves hold only __typename plus a fragment: their adapters read __typename, rewind
 * the buffered object, and let the fragment adapter read the same object again from the start.
 * That rewind depends on Stream wrapping both leaves with obj(true), which buffers each object
 * before the leaf adapter sees it. Encoding writes __typename and then the fragment's fields into
 * the same object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.LiveContentClassificationLabelsQuery
import tv.twitch.gql.fragment.ContentClassificationLabelFragment
import tv.twitch.gql.fragment.ContentClassificationLabelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment
import tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragmentImpl_ResponseAdapter

object LiveContentClassificationLabelsQuery_ResponseAdapter {
  object Data : Adapter<LiveContentClassificationLabelsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LiveContentClassificationLabelsQuery.Data {
      var _user: LiveContentClassificationLabelsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent user decodes as user = null, and the Stream adapter is never reached.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LiveContentClassificationLabelsQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LiveContentClassificationLabelsQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<LiveContentClassificationLabelsQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LiveContentClassificationLabelsQuery.User {
      var _stream: LiveContentClassificationLabelsQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // stream is nullable, so a user with no stream decodes with stream = null.
          0 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LiveContentClassificationLabelsQuery.User(
        stream = _stream
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LiveContentClassificationLabelsQuery.User) {
      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  object Stream : Adapter<LiveContentClassificationLabelsQuery.Stream> {
    /**
     * Index 0 is the label list and index 1 the policy properties; the when branches below depend
     * on this order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("contentClassificationLabels", "contentClassificationLabelPolicyProperties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LiveContentClassificationLabelsQuery.Stream {
      var _contentClassificationLabels: List<LiveContentClassificationLabelsQuery.ContentClassificationLabel>? = null
      var _contentClassificationLabelPolicyProperties: LiveContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and applies obj(true) to each element, so every label is
          // buffered on its own and can be rewound independently; an empty array gives an empty
          // list and JSON null gives null.
          0 -> _contentClassificationLabels = ContentClassificationLabel.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) is needed here too because
          // ContentClassificationLabelPolicyProperties.fromJson rewinds; with plain obj() the
          // reader would have no buffered copy to return to.
          1 -> _contentClassificationLabelPolicyProperties = ContentClassificationLabelPolicyProperties.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LiveContentClassificationLabelsQuery.Stream(
        contentClassificationLabels = _contentClassificationLabels,
        contentClassificationLabelPolicyProperties = _contentClassificationLabelPolicyProperties
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LiveContentClassificationLabelsQuery.Stream) {
      writer.name("contentClassificationLabels")
      // The list is written as a JSON array with one object per label, or as JSON null when the
      // property is null.
      ContentClassificationLabel.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.contentClassificationLabels)
      writer.name("contentClassificationLabelPolicyProperties")
      ContentClassificationLabelPolicyProperties.obj(true).nullable().toJson(writer, customScalarAdapters, value.contentClassificationLabelPolicyProperties)
    }
  }

  object ContentClassificationLabel : Adapter<LiveContentClassificationLabelsQuery.ContentClassificationLabel> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LiveContentClassificationLabelsQuery.ContentClassificationLabel {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only __typename is taken in this pass; any other fields are left to the fragment
          // adapter, which sees them after the rewind.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding moves the reader back to the first field of this buffered object, so the
      // fragment adapter starts at the beginning rather than where the __typename loop stopped.
      reader.rewind()
      val _contentClassificationLabelFragment = ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required: if it was absent the !! throws NullPointerException, even though
      // the fragment has already been parsed.
      return LiveContentClassificationLabelsQuery.ContentClassificationLabel(
        __typename = ___typename!!,
        contentClassificationLabelFragment = _contentClassificationLabelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LiveContentClassificationLabelsQuery.ContentClassificationLabel) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the same object right after __typename rather than into a
      // nested object, matching the flat shape fromJson reads.
      ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.toJson(writer, customScalarAdapters, value.contentClassificationLabelFragment)
    }
  }

  object ContentClassificationLabelPolicyProperties : Adapter<LiveContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LiveContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Same rewind as for labels; without the obj(true) buffer in Stream there would be no
      // earlier position to return to.
      reader.rewind()
      val _contentClassificationLabelPolicyPropertiesFragment = ContentClassificationLabelPolicyPropertiesFragmentImpl_ResponseAdapter.ContentClassificationLabelPolicyPropertiesFragment.fromJson(reader, customScalarAdapters)

      // An absent __typename makes the !! throw, so every policy-properties object has to carry
      // it.
      return LiveContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties(
        __typename = ___typename!!,
        contentClassificationLabelPolicyPropertiesFragment = _contentClassificationLabelPolicyPropertiesFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LiveContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields follow __typename in the same JSON object.
      ContentClassificationLabelPolicyPropertiesFragmentImpl_ResponseAdapter.ContentClassificationLabelPolicyPropertiesFragment.toJson(writer, customScalarAdapters, value.contentClassificationLabelPolicyPropertiesFragment)
    }
  }
}
