/*
 * Converts a freeform tag to and from JSON as an object with one name key. It reads through
 * selectName until no listed index comes back, and writes the name back with StringAdapter.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object FreeformTagFragmentImpl_ResponseAdapter {
  public object FreeformTagFragment : Adapter<tv.twitch.gql.fragment.FreeformTagFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.FreeformTagFragment {
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // name is required: an object without it throws a NullPointerException at this !!, and a
      // JSON null for it fails inside StringAdapter.
      return tv.twitch.gql.fragment.FreeformTagFragment(
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.FreeformTagFragment,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
