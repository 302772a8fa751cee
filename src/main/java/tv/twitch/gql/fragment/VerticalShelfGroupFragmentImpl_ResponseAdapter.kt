/*
 * Converts the JSON of a vertical shelf group to and from its typed model, with one adapter for
 * each nested object. The outer adapter reads six fields by name and hands each nested object to
 * its own adapter, wrapped by obj(true), list() and nullable(). Each nested adapter reads
 * __typename first, then rewinds the same object and lets a shared fragment adapter (shelf title,
 * vertical shelf, game or tag) read the rest, so one JSON object fills both the typename and the
 * fragment. ContentContext alone branches on __typename, filling an OnGame or OnTag part only when
 * the type matches.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

public object VerticalShelfGroupFragmentImpl_ResponseAdapter {
  public object VerticalShelfGroupFragment : Adapter<tv.twitch.gql.fragment.VerticalShelfGroupFragment> {
    /**
     * Indexes into this list are the branch numbers in fromJson below, so the order here and the
     * order of the when branches must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("contentContext", "id", "trackingID", "title", "subtitle", "shelves")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfGroupFragment {
      // Every slot starts null, so a field absent from the JSON stays null; the nullable fields
      // pass that null through, while id and trackingID fail at the !! below.
      var _contentContext: List<tv.twitch.gql.fragment.VerticalShelfGroupFragment.ContentContext?>? = null
      var _id: String? = null
      var _trackingID: String? = null
      var _title: tv.twitch.gql.fragment.VerticalShelfGroupFragment.Title? = null
      var _subtitle: tv.twitch.gql.fragment.VerticalShelfGroupFragment.Subtitle? = null
      var _shelves: List<tv.twitch.gql.fragment.VerticalShelfGroupFragment.Shelf>? = null

      // Reads fields in whatever order the JSON gives them; any selectName result outside 0..5
      // ends the loop, and a name seen twice simply overwrites its slot.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and each element may be null, so null, [], [null] and [{...}] all pass
          // this chain; each non-null element is buffered so that ContentContext can rewind over
          // it.
          0 -> _contentContext = ContentContext.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _trackingID = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _title = Title.obj(true).nullable().fromJson(reader, customScalarAdapters)
          4 -> _subtitle = Subtitle.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Here only the list itself may be null; each element goes straight to the buffered
          // Shelf adapter with no nullable wrapper around it.
          5 -> _shelves = Shelf.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id and trackingID are required: if either key never appeared, !! throws and no fragment is
      // built.
      return tv.twitch.gql.fragment.VerticalShelfGroupFragment(
        contentContext = _contentContext,
        id = _id!!,
        trackingID = _trackingID!!,
        title = _title,
        subtitle = _subtitle,
        shelves = _shelves
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfGroupFragment,
    ) {
      // Writes all six names in a fixed order even when a value is null, so the output always
      // carries every key; this method writes only names and values, never beginObject or
      // endObject, so its caller must open and close the object.
      writer.name("contentContext")
      ContentContext.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.contentContext)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("trackingID")
      StringAdapter.toJson(writer, customScalarAdapters, value.trackingID)
      writer.name("title")
      Title.obj(true).nullable().toJson(writer, customScalarAdapters, value.title)
      writer.name("subtitle")
      Subtitle.obj(true).nullable().toJson(writer, customScalarAdapters, value.subtitle)
      writer.name("shelves")
      Shelf.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.shelves)
    }
  }

  /**
   * Reads a title object whose fields beyond __typename belong to the shelf title fragment; it
   * expects a buffered reader because it rewinds.
   */
  public object Title : Adapter<tv.twitch.gql.fragment.VerticalShelfGroupFragment.Title> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfGroupFragment.Title {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds to the start of the current object so the fragment adapter sees all of its fields,
      // __typename included; without this, the fragment read would begin past the fields the loop
      // consumed. It works because the outer adapter wraps Title in obj(true).
      reader.rewind()
      val _shelfTitleFragment = ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfGroupFragment.Title(
        __typename = ___typename!!,
        shelfTitleFragment = _shelfTitleFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfGroupFragment.Title,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes its own names into the same object right after __typename, so
      // both parts share one JSON object.
      ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.toJson(writer, customScalarAdapters, value.shelfTitleFragment)
    }
  }

  /**
   * Reads a content context whose concrete type decides which of OnGame and OnTag gets filled.
   */
  public object ContentContext : Adapter<tv.twitch.gql.fragment.VerticalShelfGroupFragment.ContentContext> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfGroupFragment.ContentContext {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onGame: tv.twitch.gql.fragment.VerticalShelfGroupFragment.OnGame? = null
      // __typename must be read before this check. For example, __typename "Game" makes this true,
      // rewinds and reads OnGame from the same object, while "Tag" or any other name leaves onGame
      // null.
      if (possibleTypes("Game").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onGame = OnGame.fromJson(reader, customScalarAdapters)
      }

      var _onTag: tv.twitch.gql.fragment.VerticalShelfGroupFragment.OnTag? = null
      // This is checked on its own rather than as an else, and it rewinds again because OnGame may
      // have moved the reader; a "Tag" object gets onTag and leaves onGame null.
      if (possibleTypes("Tag").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onTag = OnTag.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.VerticalShelfGroupFragment.ContentContext(
        __typename = ___typename!!,
        onGame = _onGame,
        onTag = _onTag
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfGroupFragment.ContentContext,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Only the parts that are set are written, so a context whose type matched neither branch
      // comes out as just its __typename.
      if (value.onGame != null) {
        OnGame.toJson(writer, customScalarAdapters, value.onGame)
      }
      if (value.onTag != null) {
        OnTag.toJson(writer, customScalarAdapters, value.onTag)
      }
    }
  }

  /**
   * Follows the same rewind pattern as Title, handing the whole shelf object to the vertical shelf
   * fragment adapter after reading __typename.
   */
  public object Shelf : Adapter<tv.twitch.gql.fragment.VerticalShelfGroupFragment.Shelf> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfGroupFragment.Shelf {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without this rewind, the vertical shelf fragment would miss the fields the loop already
      // read.
      reader.rewind()
      val _verticalShelfFragment = VerticalShelfFragmentImpl_ResponseAdapter.VerticalShelfFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfGroupFragment.Shelf(
        __typename = ___typename!!,
        verticalShelfFragment = _verticalShelfFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfGroupFragment.Shelf,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VerticalShelfFragmentImpl_ResponseAdapter.VerticalShelfFragment.toJson(writer, customScalarAdapters, value.verticalShelfFragment)
    }
  }

  /**
   * Has the same shape as Title: subtitle objects also carry the shelf title fragment, so both
   * delegate to the same fragment adapter.
   */
  public object Subtitle : Adapter<tv.twitch.gql.fragment.VerticalShelfGroupFragment.Subtitle> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfGroupFragment.Subtitle {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _shelfTitleFragment = ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfGroupFragment.Subtitle(
        __typename = ___typename!!,
        shelfTitleFragment = _shelfTitleFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfGroupFragment.Subtitle,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.toJson(writer, customScalarAdapters, value.shelfTitleFragment)
    }
  }

  /**
   * Filled only when the Game check in ContentContext passes; it reads __typename, rewinds, and
   * lets the game model fragment read the same object.
   */
  public object OnGame : Adapter<tv.twitch.gql.fragment.VerticalShelfGroupFragment.OnGame> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfGroupFragment.OnGame {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfGroupFragment.OnGame(
        __typename = ___typename!!,
        gameModelFragment = _gameModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfGroupFragment.OnGame,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }

  /**
   * The Tag counterpart of OnGame: it reads __typename, rewinds and passes the object to the tag
   * model fragment adapter.
   */
  public object OnTag : Adapter<tv.twitch.gql.fragment.VerticalShelfGroupFragment.OnTag> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfGroupFragment.OnTag {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfGroupFragment.OnTag(
        __typename = ___typename!!,
        tagModelFragment = _tagModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfGroupFragment.OnTag,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // As in OnGame, the fragment's fields follow __typename inside the same object.
      TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }
  }
}
