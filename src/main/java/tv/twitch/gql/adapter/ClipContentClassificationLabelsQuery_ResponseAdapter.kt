/*
 * Converts the clip content-classification query response between JSON and Kotlin. Data reads the
 * nullable clip, and Clip reads a nullable list of labels plus a nullable policy-properties
 * object. Each of those two element types reads __typename and then hands the same JSON object to
 * a fragment adapter. Both element adapters are wrapped with obj(true), which buffers the object
 * so the reader can be rewound; the fragment adapters run only after that rewind. On output, the
 * fragment's fields are written into the same object right after __typename.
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
import tv.twitch.gql.ClipContentClassificationLabelsQuery
import tv.twitch.gql.fragment.ContentClassificationLabelFragment
import tv.twitch.gql.fragment.ContentClassificationLabelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment
import tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragmentImpl_ResponseAdapter

object ClipContentClassificationLabelsQuery_ResponseAdapter {
  object Data : Adapter<ClipContentClassificationLabelsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("clip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipContentClassificationLabelsQuery.Data {
      var _clip: ClipContentClassificationLabelsQuery.Clip? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _clip = Clip.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipContentClassificationLabelsQuery.Data(
        clip = _clip
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipContentClassificationLabelsQuery.Data,
    ) {
      writer.name("clip")
      Clip.obj().nullable().toJson(writer, customScalarAdapters, value.clip)
    }
  }

  object Clip : Adapter<ClipContentClassificationLabelsQuery.Clip> {
    /**
     * Index 0 selects the labels list and index 1 the policy properties, and the when branches
     * below depend on this order.
     */
    val RESPONSE_NAMES: List<String> = listOf("contentClassificationLabels", "contentClassificationLabelPolicyProperties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipContentClassificationLabelsQuery.Clip {
      var _contentClassificationLabels: List<ClipContentClassificationLabelsQuery.ContentClassificationLabel>? = null
      var _contentClassificationLabelPolicyProperties: ClipContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each label object, which ContentClassificationLabel relies on for
          // its rewind. list() reads a JSON array of them, nullable() maps a null array to null,
          // and an empty array yields an empty list.
          0 -> _contentClassificationLabels = ContentClassificationLabel.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // This is a single nullable object, not a list, so a JSON null here yields null without
          // invoking the element adapter.
          1 -> _contentClassificationLabelPolicyProperties = ContentClassificationLabelPolicyProperties.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipContentClassificationLabelsQuery.Clip(
        contentClassificationLabels = _contentClassificationLabels,
        contentClassificationLabelPolicyProperties = _contentClassificationLabelPolicyProperties
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipContentClassificationLabelsQuery.Clip,
    ) {
      writer.name("contentClassificationLabels")
      ContentClassificationLabel.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.contentClassificationLabels)

      writer.name("contentClassificationLabelPolicyProperties")
      ContentClassificationLabelPolicyProperties.obj(true).nullable().toJson(writer, customScalarAdapters, value.contentClassificationLabelPolicyProperties)
    }
  }

  object ContentClassificationLabel : Adapter<ClipContentClassificationLabelsQuery.ContentClassificationLabel> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipContentClassificationLabelsQuery.ContentClassificationLabel {
      var ___typename: String? = null

      // Only __typename is matched in this pass; the label's remaining fields belong to the
      // fragment and are read in a second pass.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() returns the buffered reader to the start of this object, so the fragment adapter
      // sees every field again, including __typename. It works only because the caller wrapped
      // this adapter with obj(true).
      reader.rewind()
      val _contentClassificationLabelFragment = ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required: a label object without it makes !! throw, even though the fragment
      // has already been parsed.
      return ClipContentClassificationLabelsQuery.ContentClassificationLabel(
        __typename = ___typename!!,
        contentClassificationLabelFragment = _contentClassificationLabelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipContentClassificationLabelsQuery.ContentClassificationLabel,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written before the fragment, so its fields land in the same JSON object beside
      // __typename rather than under a nested key.
      ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.toJson(writer, customScalarAdapters, value.contentClassificationLabelFragment)
    }
  }

  /**
   * Mirrors ContentClassificationLabel for the single policy-properties object: it reads
   * __typename, rewinds, then delegates the whole object to the policy-properties fragment
   * adapter.
   */
  object ContentClassificationLabelPolicyProperties : Adapter<ClipContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // As with labels, the rewind is valid because Clip reads this type through obj(true).
      reader.rewind()
      val _contentClassificationLabelPolicyPropertiesFragment = ContentClassificationLabelPolicyPropertiesFragmentImpl_ResponseAdapter.ContentClassificationLabelPolicyPropertiesFragment.fromJson(reader, customScalarAdapters)

      return ClipContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties(
        __typename = ___typename!!,
        contentClassificationLabelPolicyPropertiesFragment = _contentClassificationLabelPolicyPropertiesFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ContentClassificationLabelPolicyPropertiesFragmentImpl_ResponseAdapter.ContentClassificationLabelPolicyPropertiesFragment.toJson(writer, customScalarAdapters, value.contentClassificationLabelPolicyPropertiesFragment)
    }
  }
}
