/*
 * Parses and re-serializes the response of a query for the tags of one game. The optional game
 * holds an optional list of tags. For each tag, only __typename is picked out first, then the
 * reader rewinds so the shared tag fragment adapter can read that same object from its start.
 * fromJson accepts keys in any order and builds the model after the object ends. toJson writes
 * __typename followed by the fragment's fields into one object per tag.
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
import tv.twitch.gql.TopTagsForGameQuery
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.fragment.TagModelFragmentImpl_ResponseAdapter

object TopTagsForGameQuery_ResponseAdapter {
  object Data : Adapter<TopTagsForGameQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("game")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopTagsForGameQuery.Data {
      var _game: TopTagsForGameQuery.Game? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing game key and a JSON null both produce Data with game = null.
          0 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TopTagsForGameQuery.Data(
        game = _game
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopTagsForGameQuery.Data) {
      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
    }
  }

  object Game : Adapter<TopTagsForGameQuery.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("tags")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopTagsForGameQuery.Game {
      var _tags: List<TopTagsForGameQuery.Tag>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each tag so Tag.fromJson can rewind it. The list may be null, but
          // its elements have no nullable() wrapper.
          0 -> _tags = Tag.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TopTagsForGameQuery.Game(
        tags = _tags
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopTagsForGameQuery.Game) {
      writer.name("tags")
      Tag.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.tags)
    }
  }

  object Tag : Adapter<TopTagsForGameQuery.Tag> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopTagsForGameQuery.Tag {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The loop has consumed the tag's keys. rewind() goes back to the object's start so the
      // fragment adapter sees them all.
      reader.rewind()
      val _tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required; !! throws if the tag had none.
      return TopTagsForGameQuery.Tag(
        __typename = ___typename!!,
        tagModelFragment = _tagModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopTagsForGameQuery.Tag) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }
  }
}
