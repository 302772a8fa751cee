/*
 * Reads and writes the content classification label fragment as one flat JSON object with eight
 * fields. fromJson collects fields by name in whatever order they arrive, then builds the model,
 * requiring id, localizedName, description and the three Boolean flags, while offsetSeconds and
 * lockedUntil may be null. toJson writes the same eight names in the fixed order of
 * RESPONSE_NAMES.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.Time

object ContentClassificationLabelFragmentImpl_ResponseAdapter {
  object ContentClassificationLabelFragment : Adapter<tv.twitch.gql.fragment.ContentClassificationLabelFragment> {
    /**
     * These indexes drive the when below, e.g. "lockedUntil" is 6; reordering the list without the
     * branches would put values into the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "localizedName",
      "description",
      "isEnabled",
      "offsetSeconds",
      "isLocked",
      "lockedUntil",
      "isSelectable"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ContentClassificationLabelFragment {
      var id: String? = null
      var localizedName: String? = null
      var description: String? = null
      var isEnabled: Boolean? = null
      var offsetSeconds: Int? = null
      var isLocked: Boolean? = null
      var lockedUntil: String? = null
      var isSelectable: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> localizedName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> isEnabled = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          // NullableIntAdapter accepts JSON null, so a label without an offset gets offsetSeconds
          // = null instead of failing.
          4 -> offsetSeconds = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> isLocked = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          // lockedUntil is a Time custom scalar: the adapter registered in customScalarAdapters
          // for Time.type does the conversion, the result is kept as a String, and _nullable maps
          // JSON null to null.
          6 -> lockedUntil = Adapters._nullable(customScalarAdapters.responseAdapterFor<String>(Time.type)).fromJson(reader, customScalarAdapters)
          7 -> isSelectable = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Unlike the two optional fields, a missing isEnabled, isLocked or isSelectable makes its !!
      // throw a NullPointerException; there is no false default.
      return tv.twitch.gql.fragment.ContentClassificationLabelFragment(
        id = id!!,
        localizedName = localizedName!!,
        description = description!!,
        isEnabled = isEnabled!!,
        offsetSeconds = offsetSeconds,
        isLocked = isLocked!!,
        lockedUntil = lockedUntil,
        isSelectable = isSelectable!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.ContentClassificationLabelFragment,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("localizedName")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.localizedName)
      writer.name("description")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("isEnabled")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
      writer.name("offsetSeconds")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.offsetSeconds)
      writer.name("isLocked")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isLocked)
      writer.name("lockedUntil")
      // Looks the Time adapter up in customScalarAdapters again, so reading and writing go through
      // the same registered conversion.
      Adapters._nullable(customScalarAdapters.responseAdapterFor<String>(Time.type)).toJson(writer, customScalarAdapters, value.lockedUntil)
      writer.name("isSelectable")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isSelectable)
    }
  }
}
