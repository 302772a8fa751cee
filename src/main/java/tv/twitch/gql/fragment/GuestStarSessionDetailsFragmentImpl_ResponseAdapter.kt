/*
 * Converts guest star session details to and from JSON along the path channel,
 * guestStarSessionCall, then host and the guests list, with each guest holding a user. Each nested
 * level has its own adapter reached through obj(), which wraps that level's field reads and writes
 * in a JSON object. Host and User read __typename, rewind, and re-read the same object as
 * GuestStarUserDetailsFragment when the type is User. Both are therefore wrapped with obj(true) so
 * they are buffered before that rewind.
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

public object GuestStarSessionDetailsFragmentImpl_ResponseAdapter {
  public object GuestStarSessionDetailsFragment : Adapter<tv.twitch.gql.fragment.GuestStarSessionDetailsFragment> {
    /**
     * channel is the only key; a JSON null or missing channel leaves the result with channel =
     * null.
     */
    private val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.GuestStarSessionDetailsFragment {
      var _channel: tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.GuestStarSessionDetailsFragment(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GuestStarSessionDetailsFragment,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  public object Channel : Adapter<tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("guestStarSessionCall")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Channel {
      var _guestStarSessionCall: tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.GuestStarSessionCall? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A channel with no session call, or a null one, yields Channel(guestStarSessionCall =
          // null).
          0 -> _guestStarSessionCall = GuestStarSessionCall.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Channel(
        guestStarSessionCall = _guestStarSessionCall
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Channel,
    ) {
      writer.name("guestStarSessionCall")
      GuestStarSessionCall.obj().nullable().toJson(writer, customScalarAdapters, value.guestStarSessionCall)
    }
  }

  public object GuestStarSessionCall : Adapter<tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.GuestStarSessionCall> {
    /**
     * The names' order matches the branches: 0 is id, 1 is host, 2 is guests.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "host", "guests")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.GuestStarSessionCall {
      var _id: String? = null
      var _host: tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Host? = null
      var _guests: List<tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Guest>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Host needs obj(true) because its adapter rewinds to read the user-details fragment; a
          // null host is allowed.
          1 -> _host = Host.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // guests has no nullable() wrapper, so the array itself is required. Each element goes
          // through Guest with plain obj(), since Guest never rewinds.
          2 -> _guests = Guest.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id and guests are asserted non-null, so a session call missing either throws a
      // NullPointerException here; an empty guests array gives an empty list.
      return tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.GuestStarSessionCall(
        id = _id!!,
        host = _host,
        guests = _guests!!
      )
    }

    /**
     * Writes id, host and guests in that order: a null host is written as JSON null, and guests is
     * always written as an array.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.GuestStarSessionCall,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("host")
      Host.obj(true).nullable().toJson(writer, customScalarAdapters, value.host)
      writer.name("guests")
      Guest.obj().list().toJson(writer, customScalarAdapters, value.guests)
    }
  }

  /**
   * Reads the host in two passes: __typename first, then the user-details fragment after a rewind.
   */
  public object Host : Adapter<tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Host> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Host {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _guestStarUserDetailsFragment: tv.twitch.gql.fragment.GuestStarUserDetailsFragment? = null
      // Only a User host gets the fragment. Any other __typename leaves
      // guestStarUserDetailsFragment null, and a missing __typename throws at the !! below.
      if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Restarts this object so the fragment adapter sees all its keys; this relies on the
        // buffering from obj(true) in GuestStarSessionCall.
        reader.rewind()
        _guestStarUserDetailsFragment = GuestStarUserDetailsFragmentImpl_ResponseAdapter.GuestStarUserDetailsFragment.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Host(
        __typename = ___typename!!,
        guestStarUserDetailsFragment = _guestStarUserDetailsFragment
      )
    }

    /**
     * Writes __typename, then the fragment's fields directly into the same object, so they appear
     * beside __typename and not under a key of their own.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Host,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.guestStarUserDetailsFragment != null) {
        GuestStarUserDetailsFragmentImpl_ResponseAdapter.GuestStarUserDetailsFragment.toJson(writer, customScalarAdapters, value.guestStarUserDetailsFragment)
      }
    }
  }

  public object Guest : Adapter<tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Guest> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Guest {
      var _user: tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // User is buffered with obj(true) for the same rewind reason as Host; a guest whose user
          // is null keeps user = null.
          0 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Guest has no required keys, so an empty object gives Guest(user = null).
      return tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Guest(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.Guest,
    ) {
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * Same two-pass read as Host, applied to each guest's user: the fragment is parsed only when
   * __typename is User.
   */
  public object User : Adapter<tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.User> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.User {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _guestStarUserDetailsFragment: tv.twitch.gql.fragment.GuestStarUserDetailsFragment? = null
      if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Needs the buffered reader that Guest supplies through obj(true).
        reader.rewind()
        _guestStarUserDetailsFragment = GuestStarUserDetailsFragmentImpl_ResponseAdapter.GuestStarUserDetailsFragment.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.User(
        __typename = ___typename!!,
        guestStarUserDetailsFragment = _guestStarUserDetailsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.GuestStarSessionDetailsFragment.User,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Skipped when null, so a user of another type is written with only __typename.
      if (value.guestStarUserDetailsFragment != null) {
        GuestStarUserDetailsFragmentImpl_ResponseAdapter.GuestStarUserDetailsFragment.toJson(writer, customScalarAdapters, value.guestStarUserDetailsFragment)
      }
    }
  }
}
