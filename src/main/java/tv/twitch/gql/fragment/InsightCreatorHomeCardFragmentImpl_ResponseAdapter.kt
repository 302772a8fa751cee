/*
 * Reads and writes the creator home card insight fragment as JSON through Apollo's string and
 * double adapters. fromJson loops over keys until selectName gives no match, and then requires
 * both fields. toJson writes type before currentValue.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object InsightCreatorHomeCardFragmentImpl_ResponseAdapter {
  object InsightCreatorHomeCardFragment : Adapter<tv.twitch.gql.fragment.InsightCreatorHomeCardFragment>
      {
    /**
     * Position 0 maps to type and position 1 maps to currentValue in the branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "type",
      "currentValue",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.InsightCreatorHomeCardFragment {
      var type: String? = null
      var currentValue: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> type = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // currentValue is read as a Double, so a JSON integer such as 42 becomes 42.0.
          1 -> currentValue = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws if either key was absent.
      return tv.twitch.gql.fragment.InsightCreatorHomeCardFragment(
        type!!,
        currentValue!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.InsightCreatorHomeCardFragment,
    ) {
      writer.name("type")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("currentValue")
      Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.currentValue)
    }
  }
}
