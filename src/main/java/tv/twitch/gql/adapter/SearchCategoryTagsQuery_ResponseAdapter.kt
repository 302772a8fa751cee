/*
 * Parses and writes the searchCategoryTags result, a nullable list whose items each hold a
 * __typename plus TagModelFragment fields taken from the same JSON object. Data reads the list
 * with a buffered obj(true) per item. SearchCategoryTag relies on that buffer to rewind after
 * taking __typename, so the fragment adapter can walk the item again. toJson follows the same
 * order: __typename first, then the fragment fields with no enclosing key.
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
import tv.twitch.gql.SearchCategoryTagsQuery
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.fragment.TagModelFragmentImpl_ResponseAdapter

object SearchCategoryTagsQuery_ResponseAdapter {
  object Data : Adapter<SearchCategoryTagsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("searchCategoryTags")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchCategoryTagsQuery.Data {
      var _searchCategoryTags: List<SearchCategoryTagsQuery.SearchCategoryTag>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null value or a missing key both give a null list. The items themselves are not
          // wrapped in nullable().
          0 -> _searchCategoryTags = SearchCategoryTag.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchCategoryTagsQuery.Data(
        searchCategoryTags = _searchCategoryTags
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchCategoryTagsQuery.Data) {
      writer.name("searchCategoryTags")
      SearchCategoryTag.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.searchCategoryTags)
    }
  }

  object SearchCategoryTag : Adapter<SearchCategoryTagsQuery.SearchCategoryTag> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchCategoryTagsQuery.SearchCategoryTag {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Reading __typename consumed the rest of the item, so the reader returns to the item's
      // first field before the fragment reads.
      reader.rewind()
      val _tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)

      // A missing __typename throws NullPointerException here.
      return SearchCategoryTagsQuery.SearchCategoryTag(
        __typename = ___typename!!,
        tagModelFragment = _tagModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchCategoryTagsQuery.SearchCategoryTag) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }
  }
}
