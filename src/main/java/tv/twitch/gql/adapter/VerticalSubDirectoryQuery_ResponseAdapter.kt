/*
 * Converts between JSON and the VerticalSubDirectoryQuery result types, with one Adapter object
 * per result type. Data reads the top-level verticalSubDirectory field. VerticalSubDirectory reads
 * its six fields and hands subtitle, title, shelfGroups and contentContext to the nested adapters.
 * Those nested adapters read __typename, then rewind the reader so a fragment adapter can parse
 * the same object again from its start. ContentContext also checks the type and fills OnGame or
 * OnTag only when __typename matches that type; each fromJson builds its result from nullable
 * locals, and !! on required fields turns a missing one into a NullPointerException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.VerticalSubDirectoryQuery
import tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ShelfTitleFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.TagModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.VerticalShelfGroupFragmentImpl_ResponseAdapter

object VerticalSubDirectoryQuery_ResponseAdapter {
  /**
   * Adapter for one contentContext entry. Its Game part or Tag part is present only when
   * __typename names that type, and the other part stays null.
   */
  object ContentContext: Adapter<VerticalSubDirectoryQuery.ContentContext> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.ContentContext {
      var onGame: VerticalSubDirectoryQuery.OnGame? = null
      var onTag: VerticalSubDirectoryQuery.OnTag? = null

      var __typename: String? = null
      // Reads fields until selectName returns a value no branch lists. Only __typename is captured
      // here; the type-specific fields are read later by OnGame or OnTag after a rewind.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Fails with an IllegalStateException carrying the message below when the object had no
      // __typename, because the type checks that follow depend on it.
      check(__typename != null) {
        "__typename was not found".toString()
      }
      // Each matching inline fragment re-reads the object from the start
      if (possibleTypes("Game").evaluate(customScalarAdapters.adapterContext.variables(), __typename!!, customScalarAdapters.adapterContext, null)) {
        // rewind() moves the reader back to the start of this object, which works because
        // VerticalSubDirectory wraps this adapter with ObjectAdapter(..., true). Without it,
        // OnGame would start reading where the __typename loop stopped instead of at the first
        // field.
        reader.rewind()
        onGame = VerticalSubDirectoryQuery_ResponseAdapter.OnGame.fromJson(reader, customScalarAdapters)
      }
      if (possibleTypes("Tag").evaluate(customScalarAdapters.adapterContext.variables(), __typename!!, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onTag = VerticalSubDirectoryQuery_ResponseAdapter.OnTag.fromJson(reader, customScalarAdapters)
      }

      // For __typename "Game" only the first check passes, giving ContentContext("Game", onGame,
      // null). A typename that matches neither check leaves both parts null and keeps only
      // __typename.
      return VerticalSubDirectoryQuery.ContentContext(__typename!!, onGame, onTag)
    }

    /**
     * Writes __typename, then lets OnGame and OnTag write their own fields into the same JSON
     * object; a null part writes nothing. The braces come from the ObjectAdapter that wraps this
     * adapter in VerticalSubDirectory.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.ContentContext) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onGame != null) {
        VerticalSubDirectoryQuery_ResponseAdapter.OnGame.toJson(writer, customScalarAdapters, value.onGame)
      }
      if (value.onTag != null) {
        VerticalSubDirectoryQuery_ResponseAdapter.OnTag.toJson(writer, customScalarAdapters, value.onTag)
      }
    }

    /**
     * selectName returns a position in this list, so branch 0 in fromJson means __typename, and
     * the list order must match the branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  /**
   * Root adapter for the query result. If verticalSubDirectory is JSON null or missing, the result
   * is Data(null).
   */
  object Data: Adapter<VerticalSubDirectoryQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.Data {
      var verticalSubDirectory: VerticalSubDirectoryQuery.VerticalSubDirectory? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The false flag reads VerticalSubDirectory without buffering, which is enough because
          // VerticalSubDirectory does not rewind. Its children request buffering with true.
          0 -> verticalSubDirectory = NullableAdapter(ObjectAdapter(VerticalSubDirectoryQuery_ResponseAdapter.VerticalSubDirectory, false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VerticalSubDirectoryQuery.Data(verticalSubDirectory)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.Data) {
      writer.name("verticalSubDirectory")
      NullableAdapter(ObjectAdapter(VerticalSubDirectoryQuery_ResponseAdapter.VerticalSubDirectory, false)).toJson(writer, customScalarAdapters, value.verticalSubDirectory)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "verticalSubDirectory"
    )
  }

  /**
   * Reads the Game part of a contentContext entry. It takes __typename, then rewinds and passes
   * the whole object to GameModelFragment, so both see the same fields.
   */
  object OnGame: Adapter<VerticalSubDirectoryQuery.OnGame> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.OnGame {

      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)

      // __typename!! throws a NullPointerException if the object had no __typename. When this
      // adapter is reached through ContentContext that cannot happen, since ContentContext already
      // required the field.
      return VerticalSubDirectoryQuery.OnGame(
        __typename!!,
        gameModelFragment
      )
    }

    /**
     * Opens no object of its own. Its __typename and the fragment's fields go into the object the
     * caller opened, which is why ContentContext can call it partway through writing an object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.OnGame) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  /**
   * Follows the same read and write steps as OnGame, with TagModelFragment parsing the rewound
   * object for entries of type Tag.
   */
  object OnTag: Adapter<VerticalSubDirectoryQuery.OnTag> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.OnTag {

      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)

      return VerticalSubDirectoryQuery.OnTag(
        __typename!!,
        tagModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.OnTag) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  /**
   * Reads one shelfGroups element. After capturing __typename it rewinds and hands all other
   * fields to VerticalShelfGroupFragment; the rewind relies on the buffering that
   * VerticalSubDirectory requests.
   */
  object ShelfGroup: Adapter<VerticalSubDirectoryQuery.ShelfGroup> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.ShelfGroup {

      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val verticalShelfGroupFragment = VerticalShelfGroupFragmentImpl_ResponseAdapter.VerticalShelfGroupFragment.fromJson(reader, customScalarAdapters)

      return VerticalSubDirectoryQuery.ShelfGroup(
        __typename!!,
        verticalShelfGroupFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.ShelfGroup) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      VerticalShelfGroupFragmentImpl_ResponseAdapter.VerticalShelfGroupFragment.toJson(writer, customScalarAdapters, value.verticalShelfGroupFragment)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  /**
   * Subtitle and Title both delegate to ShelfTitleFragment and differ only in the result type they
   * build, so a change to that fragment's fields affects both.
   */
  object Subtitle: Adapter<VerticalSubDirectoryQuery.Subtitle> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.Subtitle {

      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val shelfTitleFragment = ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.fromJson(reader, customScalarAdapters)

      return VerticalSubDirectoryQuery.Subtitle(
        __typename!!,
        shelfTitleFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.Subtitle) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.toJson(writer, customScalarAdapters, value.shelfTitleFragment)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  /**
   * Same steps as Subtitle, building a Title instead.
   */
  object Title: Adapter<VerticalSubDirectoryQuery.Title> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.Title {

      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val shelfTitleFragment = ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.fromJson(reader, customScalarAdapters)

      return VerticalSubDirectoryQuery.Title(
        __typename!!,
        shelfTitleFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.Title) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.toJson(writer, customScalarAdapters, value.shelfTitleFragment)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )
  }

  /**
   * Reads the directory object. Keys may arrive in any order, since each selectName match only
   * stores into its local variable, and a repeated key overwrites the earlier value.
   */
  object VerticalSubDirectory: Adapter<VerticalSubDirectoryQuery.VerticalSubDirectory> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.VerticalSubDirectory {
      var id: String? = null
      var trackingID: String? = null
      var subtitle: VerticalSubDirectoryQuery.Subtitle? = null
      var title: VerticalSubDirectoryQuery.Title? = null
      var shelfGroups: List<VerticalSubDirectoryQuery.ShelfGroup>? = null
      var contentContext: List<VerticalSubDirectoryQuery.ContentContext>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> trackingID = StringAdapter.fromJson(reader, customScalarAdapters)
          // Passing true makes ObjectAdapter buffer the object so the rewind in Subtitle can
          // re-read it. The same applies to title, to each shelfGroups element and to each
          // contentContext element.
          2 -> subtitle = ObjectAdapter(VerticalSubDirectoryQuery_ResponseAdapter.Subtitle, true).fromJson(reader, customScalarAdapters)
          3 -> title = ObjectAdapter(VerticalSubDirectoryQuery_ResponseAdapter.Title, true).fromJson(reader, customScalarAdapters)
          // shelfGroups and contentContext accept a JSON null for the whole list, but each element
          // is read as a non-null object.
          4 -> shelfGroups = NullableAdapter(ListAdapter(ObjectAdapter(VerticalSubDirectoryQuery_ResponseAdapter.ShelfGroup, true))).fromJson(reader, customScalarAdapters)
          5 -> contentContext = NullableAdapter(ListAdapter(ObjectAdapter(VerticalSubDirectoryQuery_ResponseAdapter.ContentContext, true))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, trackingID, subtitle and title are required: a missing key leaves its variable null,
      // and !! then throws a NullPointerException. The two lists pass through even when null.
      return VerticalSubDirectoryQuery.VerticalSubDirectory(
        id!!,
        trackingID!!,
        subtitle!!,
        title!!,
        shelfGroups,
        contentContext
      )
    }

    /**
     * Writes all six fields in RESPONSE_NAMES order, writing a null list as JSON null instead of
     * leaving out the key.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.VerticalSubDirectory) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("trackingID")
      StringAdapter.toJson(writer, customScalarAdapters, value.trackingID)

      writer.name("subtitle")
      ObjectAdapter(VerticalSubDirectoryQuery_ResponseAdapter.Subtitle, true).toJson(writer, customScalarAdapters, value.subtitle)

      writer.name("title")
      ObjectAdapter(VerticalSubDirectoryQuery_ResponseAdapter.Title, true).toJson(writer, customScalarAdapters, value.title)

      writer.name("shelfGroups")
      NullableAdapter(ListAdapter(NullableAdapter(ObjectAdapter(VerticalSubDirectoryQuery_ResponseAdapter.ShelfGroup, true)))).toJson(writer, customScalarAdapters, value.shelfGroups)

      writer.name("contentContext")
      NullableAdapter(ListAdapter(NullableAdapter(ObjectAdapter(VerticalSubDirectoryQuery_ResponseAdapter.ContentContext, true)))).toJson(writer, customScalarAdapters, value.contentContext)
    }

    /**
     * The order here defines branches 0 to 5 in fromJson, so inserting a name means renumbering
     * those branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "trackingID",
      "subtitle",
      "title",
      "shelfGroups",
      "contentContext"
    )
  }
}
