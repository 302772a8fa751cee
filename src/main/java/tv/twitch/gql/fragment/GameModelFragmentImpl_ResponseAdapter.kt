/*
 * Converts GameModelFragment values to and from JSON, with a nested adapter for each entry of the
 * gameTags list. Reading matches keys against a fixed name list, so fields may arrive in any
 * order. Each value is kept in a local, and the object is built once the loop ends. Writing emits
 * the fields in the order of that list. Each tag object is read twice from the same buffered
 * input: once for its __typename and once, after a rewind, by the tag fragment's own adapter,
 * whose fields are also written into that same JSON object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object GameModelFragmentImpl_ResponseAdapter {
  public object GameModelFragment : Adapter<tv.twitch.gql.fragment.GameModelFragment> {
    /**
     * A name's position in this list is the index that selectName returns, so each when branch
     * below must keep the same number as its key; reordering or inserting a name without
     * renumbering the branches would send values into the wrong variables.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "originalReleaseDate",
        "viewersCount", "followersCount", "displayName", "broadcastersCount", "boxArtURL", "gameTags",
        "coverURL")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.GameModelFragment {
      var id: String? = null
      var name: String? = null
      var originalReleaseDate: String? = null
      var viewersCount: Int? = null
      var followersCount: Int? = null
      var displayName: String? = null
      var broadcastersCount: Int? = null
      var boxArtURL: String? = null
      var gameTags: List<tv.twitch.gql.fragment.GameModelFragment.GameTag>? = null
      var coverURL: String? = null
      // The loop runs until selectName gives an index with no branch, which breaks out; every
      // local starts as null, so a key that never appears stays null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> originalReleaseDate = Adapters.NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          3 -> viewersCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> followersCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> displayName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> broadcastersCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          7 -> boxArtURL = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Passing true to obj buffers each tag object, which is what lets GameTag.fromJson
          // rewind and read it a second time; list and nullable allow the whole field to be either
          // null or an array of tags.
          8 -> gameTags =
              GameTag.obj(true).list().nullable().fromJson(reader,
              customScalarAdapters)
          9 -> coverURL = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id, name and displayName are required: if the response lacked any of them, the !! throws a
      // NullPointerException instead of building a partial object, while the other seven fields
      // may stay null.
      return tv.twitch.gql.fragment.GameModelFragment(
        id = id!!,
        name = name!!,
        originalReleaseDate = originalReleaseDate,
        viewersCount = viewersCount,
        followersCount = followersCount,
        displayName = displayName!!,
        broadcastersCount = broadcastersCount,
        boxArtURL = boxArtURL,
        gameTags = gameTags,
        coverURL = coverURL
      )
    }

    /**
     * Writes every key in the order of RESPONSE_NAMES, including keys whose value is null; the
     * nullable adapters emit a JSON null rather than dropping the key.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GameModelFragment
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("originalReleaseDate")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.originalReleaseDate)
      writer.name("viewersCount")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewersCount)
      writer.name("followersCount")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.followersCount)
      writer.name("displayName")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("broadcastersCount")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.broadcastersCount)
      writer.name("boxArtURL")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.boxArtURL)
      writer.name("gameTags")
      GameTag.obj(true).list().nullable().toJson(writer, customScalarAdapters,
          value.gameTags)
      writer.name("coverURL")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.coverURL)
    }
  }

  public object GameTag : Adapter<tv.twitch.gql.fragment.GameModelFragment.GameTag> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.GameModelFragment.GameTag {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This first pass collects only __typename; the tag's remaining fields are picked up by
          // the fragment adapter after the rewind.
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      // The rewind above works only because the list adapter wrapped each tag with obj(true),
      // which buffers the object; an unbuffered reader could not go back over it.
      val tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)
      return tv.twitch.gql.fragment.GameModelFragment.GameTag(
        __typename = __typename!!,
        tagModelFragment = tagModelFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GameModelFragment.GameTag
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written straight after __typename into the same object, not
      // under a key of their own, matching how fromJson reads both from one object.
      TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }
  }
}
