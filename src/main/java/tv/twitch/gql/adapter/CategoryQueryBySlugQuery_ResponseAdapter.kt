/*
 * Converts the JSON response of the category-by-slug query into its Kotlin data classes, and
 * writes those classes back out as JSON. Data reads the single "game" field and hands the nested
 * object to Game. Game reads only __typename itself, then rewinds the reader so the shared game
 * fragment adapter parses the same object from its start. Both passes must see the same fields, so
 * the game object is buffered before Game runs.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object CategoryQueryBySlugQuery_ResponseAdapter {
  /**
   * A missing "game" key leaves game null, just like an explicit JSON null does.
   */
  object Data : Adapter<tv.twitch.gql.CategoryQueryBySlugQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "game"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.CategoryQueryBySlugQuery.Data {
      var game: tv.twitch.gql.CategoryQueryBySlugQuery.Game? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole game object, which is what lets Game.fromJson call rewind
          // and read it a second time; without buffering the fragment pass would have nothing left
          // to read.
          0 -> game = Game.obj(true).nullable().fromJson(reader,
              customScalarAdapters)

          else -> break@loop
        }
      }
      return tv.twitch.gql.CategoryQueryBySlugQuery.Data(
        game = game
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.CategoryQueryBySlugQuery.Data,
    ) {
      writer.name("game")
      Game.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.game)
    }
  }

  object Game : Adapter<tv.twitch.gql.CategoryQueryBySlugQuery.Game> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.CategoryQueryBySlugQuery.Game {
      var __typename: String? = null
      // Keeps pulling names while selectName matches __typename, and stops at the first result
      // that is not index 0.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            continue
          }
        }
        break
      }
      // Rewinding restarts at the first field of the buffered object, so the fragment adapter also
      // sees fields that the first loop stepped past, and __typename is read twice.
      reader.rewind()
      val gameModelFragment =
          tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(
          reader, customScalarAdapters)
      return tv.twitch.gql.CategoryQueryBySlugQuery.Game(
        __typename = __typename!!,
        gameModelFragment = gameModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.CategoryQueryBySlugQuery.Game,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes its own fields into the same open object right after
      // __typename, so the output stays one flat object.
      tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer,
          customScalarAdapters, value.gameModelFragment)
    }
  }
}
