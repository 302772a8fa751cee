/*
 * Converts the guest-star session viewer query's JSON response to and from nested result objects,
 * with one adapter per level: Data holds an optional channel, Channel holds an optional
 * guestStarSessionCall, and that call holds a required id and a list of guests, each with a
 * required user. Each fromJson loops on selectName until it returns no listed index, keeps the
 * last value seen per key, then builds the object. Each toJson writes the same keys in
 * RESPONSE_NAMES order. User reads __typename, rewinds and passes the same object to the
 * GuestStarUserFragment adapter, so callers must reach it through obj(true).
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
import tv.twitch.gql.GuestStarSessionViewerQuery
import tv.twitch.gql.fragment.GuestStarUserFragment
import tv.twitch.gql.fragment.GuestStarUserFragmentImpl_ResponseAdapter

object GuestStarSessionViewerQuery_ResponseAdapter {
  object Data : Adapter<GuestStarSessionViewerQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionViewerQuery.Data {
      var _channel: GuestStarSessionViewerQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing channel key and a JSON null both leave _channel null, so Data.channel is
          // null rather than an error.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GuestStarSessionViewerQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GuestStarSessionViewerQuery.Data,
    ) {
      writer.name("channel")
      // With nullable(), a null channel is written as JSON null, so the channel key is always
      // present in the output.
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<GuestStarSessionViewerQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("guestStarSessionCall")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionViewerQuery.Channel {
      var _guestStarSessionCall: GuestStarSessionViewerQuery.GuestStarSessionCall? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _guestStarSessionCall = GuestStarSessionCall.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GuestStarSessionViewerQuery.Channel(
        guestStarSessionCall = _guestStarSessionCall
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GuestStarSessionViewerQuery.Channel,
    ) {
      writer.name("guestStarSessionCall")
      GuestStarSessionCall.obj().nullable().toJson(writer, customScalarAdapters, value.guestStarSessionCall)
    }
  }

  object GuestStarSessionCall : Adapter<GuestStarSessionViewerQuery.GuestStarSessionCall> {
    /**
     * The list position sets the branch number in fromJson, so "id" is 0 and "guests" is 1;
     * reordering the list means renumbering the branches.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "guests")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionViewerQuery.GuestStarSessionCall {
      var _id: String? = null
      var _guests: List<GuestStarSessionViewerQuery.Guest>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // list() is not wrapped in nullable(), so guests must be a JSON array and each element
          // is read as an object; an empty array gives an empty list, not null.
          1 -> _guests = Guest.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required, so {"id":"a"} with no guests key throws NullPointerException at
      // guests!! instead of building a partial call.
      return GuestStarSessionViewerQuery.GuestStarSessionCall(
        id = _id!!,
        guests = _guests!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GuestStarSessionViewerQuery.GuestStarSessionCall,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("guests")
      Guest.obj().list().toJson(writer, customScalarAdapters, value.guests)
    }
  }

  object Guest : Adapter<GuestStarSessionViewerQuery.Guest> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionViewerQuery.Guest {
      var _user: GuestStarSessionViewerQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole user object so User.fromJson can rewind after reading
          // __typename, which a streaming reader cannot do. Without nullable(), user must be a
          // JSON object.
          0 -> _user = User.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GuestStarSessionViewerQuery.Guest(
        user = _user!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GuestStarSessionViewerQuery.Guest,
    ) {
      writer.name("user")
      User.obj(true).toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<GuestStarSessionViewerQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GuestStarSessionViewerQuery.User {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding returns to the start of the user object, so the fragment adapter sees every
      // field, including the ones the loop above skipped and __typename itself.
      reader.rewind()
      val _guestStarUserFragment = GuestStarUserFragmentImpl_ResponseAdapter.GuestStarUserFragment.fromJson(reader, customScalarAdapters)

      // A user object without __typename throws NullPointerException here, even after the fragment
      // has been read.
      return GuestStarSessionViewerQuery.User(
        __typename = ___typename!!,
        guestStarUserFragment = _guestStarUserFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GuestStarSessionViewerQuery.User,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into this same object after __typename, not under a key of their
      // own; the obj() wrapper at the call site opens and closes the object.
      GuestStarUserFragmentImpl_ResponseAdapter.GuestStarUserFragment.toJson(writer, customScalarAdapters, value.guestStarUserFragment)
    }
  }
}
