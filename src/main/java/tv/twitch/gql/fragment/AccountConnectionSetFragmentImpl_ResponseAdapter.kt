/*
 * Reads and writes the JSON of AccountConnectionSetFragment, whose single field hasConnectedAmazon
 * may be null or missing.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AccountConnectionSetFragmentImpl_ResponseAdapter {
  public object AccountConnectionSetFragment : Adapter<tv.twitch.gql.fragment.AccountConnectionSetFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("hasConnectedAmazon")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.AccountConnectionSetFragment {
      var _hasConnectedAmazon: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter accepts a JSON null. A response without the field leaves the
          // variable null, and because the property is nullable, no !! check follows.
          0 -> _hasConnectedAmazon = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.AccountConnectionSetFragment(
        hasConnectedAmazon = _hasConnectedAmazon
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.AccountConnectionSetFragment,
    ) {
      // The key is always written, with JSON null when the flag is null, so output and input share
      // one shape.
      writer.name("hasConnectedAmazon")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasConnectedAmazon)
    }
  }
}
