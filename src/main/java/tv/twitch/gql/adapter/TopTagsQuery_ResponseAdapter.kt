/*
 * Parses and re-serializes the top-tags response: a single optional topTags list, where each entry
 * is decoded by reading __typename, rewinding, and passing the same object to the shared tag
 * fragment adapter. toJson mirrors this by writing __typename and then the fragment's fields into
 * one object per tag.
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
import tv.twitch.gql.TopTagsQuery
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.fragment.TagModelFragmentImpl_ResponseAdapter

object TopTagsQuery_ResponseAdapter {
  object Data : Adapter<TopTagsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("topTags")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopTagsQuery.Data {
      var _topTags: List<TopTagsQuery.TopTag?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Read from the inside out, this is a nullable list of nullable buffered objects. For
          // example, [null, {...}] yields a two-entry list whose first entry is null, and a JSON
          // null yields topTags = null. obj(true) is what lets TopTag rewind.
          0 -> _topTags = TopTag.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TopTagsQuery.Data(
        topTags = _topTags
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopTagsQuery.Data) {
      writer.name("topTags")
      TopTag.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.topTags)
    }
  }

  object TopTag : Adapter<TopTagsQuery.TopTag> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopTagsQuery.TopTag {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() goes back to the start of the buffered tag object so the fragment adapter can
      // read it in full.
      reader.rewind()
      val _tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)

      return TopTagsQuery.TopTag(
        __typename = ___typename!!,
        tagModelFragment = _tagModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopTagsQuery.TopTag) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }
  }
}
