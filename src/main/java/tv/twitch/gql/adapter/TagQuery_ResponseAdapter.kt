/*
 * Reads and writes the JSON response of TagQuery: Data holds a nullable contentTag, and ContentTag
 * holds __typename plus the fields read by the tag model fragment adapter. ContentTag reads
 * __typename, rewinds the reader to the start of the same object and hands it to the fragment
 * adapter. That is why Data wraps ContentTag with obj(..., true), which buffers the object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.TagQuery
import tv.twitch.gql.fragment.TagModelFragmentImpl_ResponseAdapter

object TagQuery_ResponseAdapter {

    object ContentTag : Adapter<TagQuery.ContentTag> {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TagQuery.ContentTag {
          var __typename: String? = null
          // Only index 0 is handled; any other selectName result, including the end of the object,
          // ends the loop.
          rl@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break@rl
            }
          }
          // Rewinding lets TagModelFragment read this object from its first key, including fields
          // this loop never reached.
          reader.rewind()
          val tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)
          // The !! throws NullPointerException if the object had no __typename key before the loop
          // stopped.
          return TagQuery.ContentTag(
            __typename = __typename!!,
            tagModelFragment = tagModelFragment
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TagQuery.ContentTag) {
                  writer.name("__typename")
                  Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                    // The fragment's fields go into the same object right after __typename, not
                    // under a key of their own.
                    TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
        }
    }

    object Data : Adapter<TagQuery.Data> {
        private val RESPONSE_NAMES: List<String> = listOf("contentTag")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TagQuery.Data {
          var contentTag: TagQuery.ContentTag? = null
          rl@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // Passing true buffers the object so the rewind inside ContentTag works; a JSON null
              // gives a null contentTag without calling ContentTag.
              0 -> contentTag = Adapters.nullable(Adapters.obj(ContentTag, true)).fromJson(reader, customScalarAdapters)
              else -> break@rl
            }
          }
          // If the contentTag key never appeared, contentTag stays null.
          return TagQuery.Data(
            contentTag = contentTag
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TagQuery.Data) {
                  writer.name("contentTag")
                  Adapters.nullable(Adapters.obj(ContentTag, true)).toJson(writer, customScalarAdapters, value.contentTag)
        }
    }
}
