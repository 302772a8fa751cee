/*
 * Reads and writes the SearchLiveTagsQuery response, a nullable list of searchLiveTags. Each tag
 * object is read twice: SearchLiveTag first takes __typename, then rewinds so that
 * TagModelFragment's adapter parses the same object's fields. Data wraps SearchLiveTag with
 * buffering so that this rewind can happen. On write, the fragment's fields follow __typename in
 * the same object.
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
import tv.twitch.gql.SearchLiveTagsQuery
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.fragment.TagModelFragmentImpl_ResponseAdapter

object SearchLiveTagsQuery_ResponseAdapter {
  object Data : Adapter<SearchLiveTagsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("searchLiveTags")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveTagsQuery.Data {
      var _searchLiveTags: List<SearchLiveTagsQuery.SearchLiveTag>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each list element is buffered through obj(true) for the rewind in SearchLiveTag. The
          // list may be absent or null, but each element must be an object.
          0 -> _searchLiveTags = SearchLiveTag.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchLiveTagsQuery.Data(
        searchLiveTags = _searchLiveTags
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveTagsQuery.Data) {
      writer.name("searchLiveTags")
      SearchLiveTag.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.searchLiveTags)
    }
  }

  object SearchLiveTag : Adapter<SearchLiveTagsQuery.SearchLiveTag> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveTagsQuery.SearchLiveTag {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding gives TagModelFragment's adapter the whole tag object, including keys that this
      // loop does not match.
      reader.rewind()
      val _tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)

      // A missing __typename fails here with a NullPointerException, after the fragment has
      // already been read.
      return SearchLiveTagsQuery.SearchLiveTag(
        __typename = ___typename!!,
        tagModelFragment = _tagModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveTagsQuery.SearchLiveTag) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Fragment fields are written inline after __typename, with no wrapping name.
      TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }
  }
}
