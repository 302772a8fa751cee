/*
 * Converts the cheermote fragment between JSON and its data class. fromJson gathers bitsAmount and
 * prefix in any order, stopping at any selectName result other than 0 or 1, and then requires
 * both. toJson writes them back in list order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ChatHistoryCheermoteFragmentImpl_ResponseAdapter {
  object ChatHistoryCheermoteFragment : Adapter<tv.twitch.gql.fragment.ChatHistoryCheermoteFragment> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "bitsAmount",
        "prefix"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ChatHistoryCheermoteFragment {
      var _bitsAmount: Int? = null
      var _prefix: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _bitsAmount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _prefix = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required. A response carrying only "prefix" leaves _bitsAmount null, so
      // the !! throws a NullPointerException instead of building the fragment.
      return tv.twitch.gql.fragment.ChatHistoryCheermoteFragment(
        _bitsAmount!!,
        _prefix!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.ChatHistoryCheermoteFragment
    ) {
      writer.name("bitsAmount")
      IntAdapter.toJson(writer, customScalarAdapters, value.bitsAmount)
      writer.name("prefix")
      StringAdapter.toJson(writer, customScalarAdapters, value.prefix)
    }
  }
}
