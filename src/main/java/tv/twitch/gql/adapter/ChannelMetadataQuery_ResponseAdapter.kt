/*
 * Decodes and re-encodes the JSON response of ChannelMetadataQuery, with one adapter object per
 * nested selection, from the optional user down through its stream, the stream's game and the tag
 * lists of both. Each fromJson walks the current JSON object with selectName against its
 * RESPONSE_NAMES and hands nested objects to the sibling adapters through obj, nullable and list
 * wrappers. It builds the model only after the loop ends. toJson writes the same keys back in list
 * order. User reads its object twice, once for its own fields and again after rewind for
 * AdPropertiesFragment, so its caller wraps it with obj(true) to make the object rewindable.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelMetadataQuery
import tv.twitch.gql.fragment.AdPropertiesFragment
import tv.twitch.gql.fragment.AdPropertiesFragmentImpl_ResponseAdapter

object ChannelMetadataQuery_ResponseAdapter {
  object Data : Adapter<ChannelMetadataQuery.Data> {
    /**
     * The index selectName returns from this list picks the when branch in fromJson, so entries
     * and branch numbers must change together.
     */
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelMetadataQuery.Data {
      // Stays null when the key is absent or its JSON value is null, and Data accepts that as no
      // user.
      var _user: ChannelMetadataQuery.User? = null

      // Keeps consuming names until selectName returns something other than a listed index, which
      // falls to else and ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the user object so User.fromJson can rewind and read it a second
          // time for the fragment; plain obj() would leave nothing to rewind to.
          0 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelMetadataQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelMetadataQuery.Data,
    ) {
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * Maps a user object whose own keys sit beside the AdPropertiesFragment keys in the same flat
   * JSON object.
   */
  object User : Adapter<ChannelMetadataQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelMetadataQuery.User {
      var ___typename: String? = null
      var _stream: ChannelMetadataQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After the first pass, rewind goes back to the start of the buffered object so the fragment
      // adapter sees every key, including the ones the loop passed over.
      reader.rewind()
      val _adPropertiesFragment = AdPropertiesFragmentImpl_ResponseAdapter.AdPropertiesFragment.fromJson(reader, customScalarAdapters)

      // __typename is required: if the key never appeared, the !! throws a NullPointerException
      // and the whole response fails to decode.
      return ChannelMetadataQuery.User(
        __typename = ___typename!!,
        stream = _stream,
        adPropertiesFragment = _adPropertiesFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelMetadataQuery.User,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)

      // The fragment writes its keys into the same open object with no name of its own, mirroring
      // how fromJson read them from the flat object.
      AdPropertiesFragmentImpl_ResponseAdapter.AdPropertiesFragment.toJson(writer, customScalarAdapters, value.adPropertiesFragment)
    }
  }

  /**
   * Stream never rewinds, so its callers use unbuffered obj().
   */
  object Stream : Adapter<ChannelMetadataQuery.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("broadcasterSoftware", "game", "tags")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelMetadataQuery.Stream {
      var _broadcasterSoftware: String? = null
      var _game: ChannelMetadataQuery.Game? = null
      var _tags: List<ChannelMetadataQuery.Tag1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _broadcasterSoftware = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          // Only the list itself may be null here; each element must be a Tag1 object. Game's tags
          // differ in that each element may also be null.
          2 -> _tags = Tag1.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelMetadataQuery.Stream(
        broadcasterSoftware = _broadcasterSoftware,
        game = _game,
        tags = _tags
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelMetadataQuery.Stream,
    ) {
      writer.name("broadcasterSoftware")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.broadcasterSoftware)

      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)

      writer.name("tags")
      Tag1.obj().list().nullable().toJson(writer, customScalarAdapters, value.tags)
    }
  }

  object Game : Adapter<ChannelMetadataQuery.Game> {
    val RESPONSE_NAMES: List<String> = listOf("tags")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelMetadataQuery.Game {
      var _tags: List<ChannelMetadataQuery.Tag?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Wrappers read inside out: each Tag may be null, and so may the list. For [{tagName:
          // a}, null] the result is a two-element list whose second entry is null.
          0 -> _tags = Tag.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelMetadataQuery.Game(
        tags = _tags
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelMetadataQuery.Game,
    ) {
      writer.name("tags")
      Tag.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.tags)
    }
  }

  object Tag : Adapter<ChannelMetadataQuery.Tag> {
    val RESPONSE_NAMES: List<String> = listOf("tagName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelMetadataQuery.Tag {
      var _tagName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _tagName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // tagName is mandatory; a Tag object without it fails at !! with a NullPointerException.
      return ChannelMetadataQuery.Tag(
        tagName = _tagName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelMetadataQuery.Tag,
    ) {
      writer.name("tagName")
      StringAdapter.toJson(writer, customScalarAdapters, value.tagName)
    }
  }

  /**
   * Stream-level tag that carries a language flag besides its name; both keys are required.
   */
  object Tag1 : Adapter<ChannelMetadataQuery.Tag1> {
    val RESPONSE_NAMES: List<String> = listOf("tagName", "isLanguageTag")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelMetadataQuery.Tag1 {
      var _tagName: String? = null
      var _isLanguageTag: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _tagName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isLanguageTag = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing tagName or isLanguageTag throws at the matching !!.
      return ChannelMetadataQuery.Tag1(
        tagName = _tagName!!,
        isLanguageTag = _isLanguageTag!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelMetadataQuery.Tag1,
    ) {
      writer.name("tagName")
      StringAdapter.toJson(writer, customScalarAdapters, value.tagName)

      writer.name("isLanguageTag")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isLanguageTag)
    }
  }
}
