/*
 * Converts the available-emote-sets query response between JSON and Kotlin objects along user,
 * channel, self and availableEmoteSets, with one adapter per level and a list at the bottom. Each
 * fromJson collects its field in a local inside a selectName loop and builds the model afterwards,
 * and each toJson writes the same key back. Every level down to the list may be JSON null, and a
 * null stops reading at that level. Each list element is buffered so its adapter can read
 * __typename and then rewind for the emote set fragment adapter.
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
import tv.twitch.gql.AvailableEmoteSetsQuery
import tv.twitch.gql.fragment.EmoteSetFragment
import tv.twitch.gql.fragment.EmoteSetFragmentImpl_ResponseAdapter

object AvailableEmoteSetsQuery_ResponseAdapter {
  object Data : Adapter<AvailableEmoteSetsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailableEmoteSetsQuery.Data {
      var _user: AvailableEmoteSetsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // For "user": null, nullable() returns null, and Channel, Self and AvailableEmoteSet are
          // never called.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AvailableEmoteSetsQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AvailableEmoteSetsQuery.Data,
    ) {
      writer.name("user")
      // The key is always written, and a null user becomes JSON null.
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<AvailableEmoteSetsQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailableEmoteSetsQuery.User {
      var _channel: AvailableEmoteSetsQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AvailableEmoteSetsQuery.User(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AvailableEmoteSetsQuery.User,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<AvailableEmoteSetsQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailableEmoteSetsQuery.Channel {
      var _self: AvailableEmoteSetsQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AvailableEmoteSetsQuery.Channel(
        self = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AvailableEmoteSetsQuery.Channel,
    ) {
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object Self : Adapter<AvailableEmoteSetsQuery.Self> {
    val RESPONSE_NAMES: List<String> = listOf("availableEmoteSets")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailableEmoteSetsQuery.Self {
      // Null when "availableEmoteSets" is missing or null; an empty JSON array gives an empty list
      // instead.
      var _availableEmoteSets: List<AvailableEmoteSetsQuery.AvailableEmoteSet>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The wrappers apply from the inside out: each element is a buffered object, list()
          // reads the JSON array, and nullable() lets the whole array be null. So [] gives an
          // empty list and null gives null, while a null element is not accepted.
          0 -> _availableEmoteSets = AvailableEmoteSet.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AvailableEmoteSetsQuery.Self(
        availableEmoteSets = _availableEmoteSets
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AvailableEmoteSetsQuery.Self,
    ) {
      writer.name("availableEmoteSets")
      AvailableEmoteSet.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.availableEmoteSets)
    }
  }

  object AvailableEmoteSet : Adapter<AvailableEmoteSetsQuery.AvailableEmoteSet> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailableEmoteSetsQuery.AvailableEmoteSet {
      // A missing "__typename" leaves this null, and the `!!` below throws.
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind works because the list's obj(true) buffered this element; it returns the reader to
      // the element's first key.
      reader.rewind()
      // No obj() here, because the element is already open and the obj(true) wrapper closes it
      // after this returns.
      val _emoteSetFragment = EmoteSetFragmentImpl_ResponseAdapter.EmoteSetFragment.fromJson(reader, customScalarAdapters)

      return AvailableEmoteSetsQuery.AvailableEmoteSet(
        __typename = ___typename!!,
        emoteSetFragment = _emoteSetFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AvailableEmoteSetsQuery.AvailableEmoteSet,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields into the same element object, after __typename.
      EmoteSetFragmentImpl_ResponseAdapter.EmoteSetFragment.toJson(writer, customScalarAdapters, value.emoteSetFragment)
    }
  }
}
