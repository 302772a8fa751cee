/*
 * Reads and writes the response of VodContentClassificationLabelsQuery. Data holds an optional
 * Video, which holds an optional list of labels and an optional policy-properties object. Label
 * entries and the policy object are both read through obj(true), which buffers each object so its
 * adapter can rewind and pass the same fields to a fragment adapter. Each of those two adapters
 * first collects __typename with a selectName loop, then rewinds and hands the whole object to one
 * fragment adapter. The adapters keep no state, and all work happens on the given reader or
 * writer.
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
import tv.twitch.gql.VodContentClassificationLabelsQuery
import tv.twitch.gql.fragment.ContentClassificationLabelFragment
import tv.twitch.gql.fragment.ContentClassificationLabelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragment
import tv.twitch.gql.fragment.ContentClassificationLabelPolicyPropertiesFragmentImpl_ResponseAdapter

object VodContentClassificationLabelsQuery_ResponseAdapter {
  object Data : Adapter<VodContentClassificationLabelsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("video")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VodContentClassificationLabelsQuery.Data {
      var _video: VodContentClassificationLabelsQuery.Video? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Video is read with plain obj(), since Video itself never rewinds. A null or missing
          // "video" leaves the field null.
          0 -> _video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VodContentClassificationLabelsQuery.Data(
        video = _video
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VodContentClassificationLabelsQuery.Data) {
      writer.name("video")
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  object Video : Adapter<VodContentClassificationLabelsQuery.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("contentClassificationLabels", "contentClassificationLabelPolicyProperties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VodContentClassificationLabelsQuery.Video {
      var _contentClassificationLabels: List<VodContentClassificationLabelsQuery.ContentClassificationLabel>? = null
      var _contentClassificationLabelPolicyProperties: VodContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each label is buffered by obj(true) before ContentClassificationLabel reads it. The
          // list itself may be null, in which case no labels are read.
          0 -> _contentClassificationLabels = ContentClassificationLabel.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // The policy properties are a single buffered object, not a list, and may be null.
          1 -> _contentClassificationLabelPolicyProperties = ContentClassificationLabelPolicyProperties.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VodContentClassificationLabelsQuery.Video(
        contentClassificationLabels = _contentClassificationLabels,
        contentClassificationLabelPolicyProperties = _contentClassificationLabelPolicyProperties
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VodContentClassificationLabelsQuery.Video) {
      writer.name("contentClassificationLabels")
      ContentClassificationLabel.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.contentClassificationLabels)
      writer.name("contentClassificationLabelPolicyProperties")
      ContentClassificationLabelPolicyProperties.obj(true).nullable().toJson(writer, customScalarAdapters, value.contentClassificationLabelPolicyProperties)
    }
  }

  object ContentClassificationLabel : Adapter<VodContentClassificationLabelsQuery.ContentClassificationLabel> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VodContentClassificationLabelsQuery.ContentClassificationLabel {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The loop has already walked this object to find __typename. rewind returns the reader to
      // the first key so the fragment adapter reads the whole object again. This relies on the
      // entry having been buffered by obj(true) in Video.fromJson.
      reader.rewind()
      val _contentClassificationLabelFragment = ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required. If the object lacked it, !! throws only after the fragment has
      // already been parsed.
      return VodContentClassificationLabelsQuery.ContentClassificationLabel(
        __typename = ___typename!!,
        contentClassificationLabelFragment = _contentClassificationLabelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VodContentClassificationLabelsQuery.ContentClassificationLabel) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields into the same object right after __typename, adding no key
      // of its own, so each label is written as one flat object.
      ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.toJson(writer, customScalarAdapters, value.contentClassificationLabelFragment)
    }
  }

  object ContentClassificationLabelPolicyProperties : Adapter<VodContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VodContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This is the same rewind-then-delegate step as for labels, and it relies on the obj(true)
      // buffering applied in Video.fromJson.
      reader.rewind()
      val _contentClassificationLabelPolicyPropertiesFragment = ContentClassificationLabelPolicyPropertiesFragmentImpl_ResponseAdapter.ContentClassificationLabelPolicyPropertiesFragment.fromJson(reader, customScalarAdapters)

      return VodContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties(
        __typename = ___typename!!,
        contentClassificationLabelPolicyPropertiesFragment = _contentClassificationLabelPolicyPropertiesFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VodContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // As with labels, the fragment's output is merged into this object after __typename.
      ContentClassificationLabelPolicyPropertiesFragmentImpl_ResponseAdapter.ContentClassificationLabelPolicyPropertiesFragment.toJson(writer, customScalarAdapters, value.contentClassificationLabelPolicyPropertiesFragment)
    }
  }
}
