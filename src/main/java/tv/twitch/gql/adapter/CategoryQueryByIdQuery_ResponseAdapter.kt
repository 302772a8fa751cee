/*
 * Converts the CategoryQueryByIdQuery response between JSON and its Kotlin model, where Data holds
 * an optional game. That game object is read in two passes: Game.fromJson first picks out
 * __typename, then rewinds the reader so GameModelFragment can parse the same object for its own
 * fields. On output, __typename and the fragment's fields are written into the same JSON object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CategoryQueryByIdQuery
import tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter

public object CategoryQueryByIdQuery_ResponseAdapter {
  public object Data : Adapter<CategoryQueryByIdQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf<String>(
      "game",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CategoryQueryByIdQuery.Data {
      var _game: CategoryQueryByIdQuery.Game? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole game object; the reader.rewind() call in Game.fromJson
          // depends on this buffering to read the object a second time.
          0 -> _game = CategoryQueryByIdQuery_ResponseAdapter.Game.obj(true).nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CategoryQueryByIdQuery.Data(
        game = _game
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CategoryQueryByIdQuery.Data,
    ) {
      writer.name("game")
      CategoryQueryByIdQuery_ResponseAdapter.Game.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.game)
    }
  }

  public object Game : Adapter<CategoryQueryByIdQuery.Game> {
    private val RESPONSE_NAMES: List<String> = listOf<String>(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CategoryQueryByIdQuery.Game {
      // Only __typename is taken in this first pass; every other field of the object is left to
      // GameModelFragment.
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment reads the same object again from the start.
      reader.rewind()
      val gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader,
          customScalarAdapters)
      // __typename is required: !! throws NullPointerException if the first pass did not find it.
      return CategoryQueryByIdQuery.Game(
        __typename!!,
        gameModelFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CategoryQueryByIdQuery.Game,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes its fields into the same object right after __typename, so the
      // two parts together produce the single object that fromJson reads twice.
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters,
          value.gameModelFragment)
    }
  }
}
