/*
 * Converts the content discovery preference fragment between JSON and its Kotlin model, with one
 * adapter object for the top level and one for each nested object type. The top-level adapter
 * reads id, options and previewBlur. It hands each options element to Option and the previewBlur
 * object to PreviewBlur through obj(), so each nested object is parsed by its own fromJson and
 * written by its own toJson. Every fromJson collects fields into local nullable variables in
 * whatever order the JSON gives them and builds the model only after the object ends. Every toJson
 * writes fields in RESPONSE_NAMES order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.adapter.DiscoveryPreferenceType_ResponseAdapter

public object ContentDiscoveryPreferenceFragmentImpl_ResponseAdapter {
  public object ContentDiscoveryPreferenceFragment : Adapter<tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment> {
    /**
     * Index positions matter: selectName's result 0, 1 or 2 picks the branch below, so any
     * reordering here must be matched in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "options", "previewBlur")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment {
      var _id: String? = null
      var _options: List<tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment.Option>? = null
      var _previewBlur: tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment.PreviewBlur? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // options may be JSON null, giving a null list, but when present every element is read
          // as a non-null Option object; previewBlur below is likewise optional.
          1 -> _options = Option.obj().list().nullable().fromJson(reader, customScalarAdapters)
          2 -> _previewBlur = PreviewBlur.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id is required; a missing id throws at its !!, while absent options or previewBlur
      // stay null.
      return tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment(
        id = _id!!,
        options = _options,
        previewBlur = _previewBlur
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("options")
      // Writes null for a null options list, otherwise an array with one object per Option.
      Option.obj().list().nullable().toJson(writer, customScalarAdapters, value.options)
      writer.name("previewBlur")
      PreviewBlur.obj().nullable().toJson(writer, customScalarAdapters, value.previewBlur)
    }
  }

  public object Option : Adapter<tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment.Option> {
    private val RESPONSE_NAMES: List<String> = listOf("type", "name", "isBlocked")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment.Option {
      var _type: tv.twitch.gql.type.DiscoveryPreferenceType? = null
      var _name: String? = null
      var _isBlocked: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // type is parsed by the DiscoveryPreferenceType adapter rather than as a plain string.
          0 -> _type = DiscoveryPreferenceType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isBlocked = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three Option fields are required, so an element missing any of them fails the whole
      // read.
      return tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment.Option(
        type = _type!!,
        name = _name!!,
        isBlocked = _isBlocked!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment.Option,
    ) {
      writer.name("type")
      DiscoveryPreferenceType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("isBlocked")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isBlocked)
    }
  }

  /**
   * Reads and writes the object that previewBlur holds; it has no nested objects of its own.
   */
  public object PreviewBlur : Adapter<tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment.PreviewBlur> {
    private val RESPONSE_NAMES: List<String> = listOf("name", "isEnabled", "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment.PreviewBlur {
      var _name: String? = null
      var _isEnabled: Boolean? = null
      var _description: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each PreviewBlur field is required; a missing one throws at its !!.
      return tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment.PreviewBlur(
        name = _name!!,
        isEnabled = _isEnabled!!,
        description = _description!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ContentDiscoveryPreferenceFragment.PreviewBlur,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }
}
