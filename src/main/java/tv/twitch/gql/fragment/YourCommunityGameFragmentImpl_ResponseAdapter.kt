/*
 * Converts YourCommunityGameFragment to and from Apollo JSON. fromJson reads fields in any order
 * by matching names against RESPONSE_NAMES, collects each into a nullable local, and then builds
 * the fragment. toJson writes the four fields in a fixed order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object YourCommunityGameFragmentImpl_ResponseAdapter {
  // Fully qualified: the nested adapter object shadows the fragment class name here.
  public object YourCommunityGameFragment :
      Adapter<tv.twitch.gql.fragment.YourCommunityGameFragment> {
    /**
     * The order matters: selectName returns an index into this list, and the when branches in
     * fromJson rely on those indexes.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "name", 
      "id", 
      "boxArtURL", 
      "viewersCount"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.YourCommunityGameFragment {
      var name: String? = null
      var id: String? = null
      var boxArtURL: String? = null
      var viewersCount: Int? = null
      while (true) {
        // Any result other than 0 to 3 ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> boxArtURL = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> viewersCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // name and id must have appeared, or !! throws a NullPointerException; an absent boxArtURL
      // or viewersCount stays null.
      return tv.twitch.gql.fragment.YourCommunityGameFragment(
        name = name!!,
        id = id!!,
        boxArtURL = boxArtURL,
        viewersCount = viewersCount
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.YourCommunityGameFragment,
    ) {
      // There is no beginObject or endObject here, so the writer must already be inside an object.
      writer.name("name")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("boxArtURL")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.boxArtURL)
      writer.name("viewersCount")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewersCount)
    }
  }
}
