/*
 * Converts IabInformationModelFragment between Apollo JSON and its data class, one field at a
 * time, using the stock string adapter and its list form. fromJson collects the keys it knows into
 * nullable locals and then builds the object. toJson writes the same four keys in the same order.
 * Neither method opens or closes the JSON object, so the reader or writer must already be inside
 * it.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IabInformationModelFragmentImpl_ResponseAdapter {
  object IabInformationModelFragment : Adapter<tv.twitch.gql.fragment.IabInformationModelFragment>
      {
    /**
     * selectName returns a position in this list, so the order here must match the numbered
     * branches in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "description",
      "illustrations",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.IabInformationModelFragment {
      var id: String? = null
      var name: String? = null
      var description: String? = null
      var illustrations: List<String>? = null

      while (true) {
        // Any result other than 0 to 3 ends the loop, so reading stops there and does not go past
        // that point.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> illustrations = Adapters.StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A key missing from the JSON leaves its local null, and the !! then throws a
      // NullPointerException instead of building a partial object.
      return tv.twitch.gql.fragment.IabInformationModelFragment(
        id!!,
        name!!,
        description!!,
        illustrations!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.IabInformationModelFragment,
    ) {
      // Each value is written right after its name, and illustrations goes through the list
      // adapter, so it comes out as a JSON array of strings.
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("description")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("illustrations")
      Adapters.StringAdapter.list().toJson(writer, customScalarAdapters, value.illustrations)
    }
  }
}
