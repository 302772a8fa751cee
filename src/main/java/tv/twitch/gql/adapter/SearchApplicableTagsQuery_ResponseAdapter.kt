/*
 * Parses and writes the searchApplicableTags result. Data holds a nullable list, and
 * SearchApplicableTag reads each element by taking __typename and then handing the same object to
 * the TagModelFragment adapter. Data wraps that element adapter in obj(true), so every list item
 * is buffered on its own. That buffering lets SearchApplicableTag rewind to the item's start
 * before the fragment pass. Writing mirrors this, emitting __typename followed by the fragment's
 * fields inside one object.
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
import tv.twitch.gql.SearchApplicableTagsQuery
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.fragment.TagModelFragmentImpl_ResponseAdapter

object SearchApplicableTagsQuery_ResponseAdapter {
  object Data : Adapter<SearchApplicableTagsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("searchApplicableTags")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchApplicableTagsQuery.Data {
      var _searchApplicableTags: List<SearchApplicableTagsQuery.SearchApplicableTag>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null list stays null, and an empty list gives an empty list. Each element is
          // buffered separately, so the rewind in SearchApplicableTag goes back to that element's
          // start, not to the start of the list.
          0 -> _searchApplicableTags = SearchApplicableTag.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchApplicableTagsQuery.Data(
        searchApplicableTags = _searchApplicableTags
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchApplicableTagsQuery.Data) {
      writer.name("searchApplicableTags")
      SearchApplicableTag.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.searchApplicableTags)
    }
  }

  object SearchApplicableTag : Adapter<SearchApplicableTagsQuery.SearchApplicableTag> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchApplicableTagsQuery.SearchApplicableTag {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The loop above has consumed the whole item, so the fragment pass must restart from its
      // first field.
      reader.rewind()
      val _tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)

      // Throws NullPointerException if the item had no __typename, even when the fragment read
      // succeeded.
      return SearchApplicableTagsQuery.SearchApplicableTag(
        __typename = ___typename!!,
        tagModelFragment = _tagModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchApplicableTagsQuery.SearchApplicableTag) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }
  }
}
