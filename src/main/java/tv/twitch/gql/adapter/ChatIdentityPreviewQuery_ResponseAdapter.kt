/*
 * Converts the JSON response of ChatIdentityPreviewQuery to and from its Kotlin model, with one
 * nested adapter per object level. Data reads user and channel, and Channel leads to Self. Self's
 * displayBadges array is handed element by element to DisplayBadge. DisplayBadge reads __typename,
 * then rewinds so UserBadgeFragment's adapter can parse the same badge object a second time.
 * Nested adapters are wrapped with obj(), which opens and closes the JSON object around each
 * fromJson and toJson.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChatIdentityPreviewQuery
import tv.twitch.gql.fragment.UserBadgeFragment
import tv.twitch.gql.fragment.UserBadgeFragmentImpl_ResponseAdapter

object ChatIdentityPreviewQuery_ResponseAdapter {
  object Data : Adapter<ChatIdentityPreviewQuery.Data> {
    /**
     * The positions in this list are the numbers matched by fromJson's when branches, so
     * reordering or inserting a name means renumbering those branches.
     */
    val RESPONSE_NAMES: List<String> = listOf("user", "channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityPreviewQuery.Data {
      var _user: ChatIdentityPreviewQuery.User? = null
      var _channel: ChatIdentityPreviewQuery.Channel? = null

      // Fields are taken in whatever order they arrive: selectName maps each name to its index in
      // RESPONSE_NAMES, and any result without a branch ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // user and channel may each be null or missing; either way the local stays null and Data
          // is still built without error.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatIdentityPreviewQuery.Data(
        user = _user,
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatIdentityPreviewQuery.Data,
    ) {
      // Keys are written in the fixed order user then channel, and a null value is written as an
      // explicit JSON null rather than dropping the key.
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)

      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object User : Adapter<ChatIdentityPreviewQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("id", "login", "displayName", "chatColor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityPreviewQuery.User {
      var _id: String? = null
      var _login: String? = null
      var _displayName: String? = null
      var _chatColor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // chatColor is the only optional field of User; id, login and displayName go through
          // StringAdapter and are required.
          3 -> _chatColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If id, login or displayName never appeared in the object, its local is still null and the
      // !! throws NullPointerException, failing the whole parse.
      return ChatIdentityPreviewQuery.User(
        id = _id!!,
        login = _login!!,
        displayName = _displayName!!,
        chatColor = _chatColor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatIdentityPreviewQuery.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      writer.name("chatColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.chatColor)
    }
  }

  object Channel : Adapter<ChatIdentityPreviewQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityPreviewQuery.Channel {
      var _self: ChatIdentityPreviewQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // self is nullable, so a channel without a self object gives Channel(self = null).
          0 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatIdentityPreviewQuery.Channel(
        self = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatIdentityPreviewQuery.Channel,
    ) {
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object Self : Adapter<ChatIdentityPreviewQuery.Self> {
    val RESPONSE_NAMES: List<String> = listOf("displayBadges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityPreviewQuery.Self {
      var _displayBadges: List<ChatIdentityPreviewQuery.DisplayBadge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // displayBadges must be a JSON array, and obj(true) buffers each element so that
          // DisplayBadge.fromJson can rewind over it.
          0 -> _displayBadges = DisplayBadge.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing displayBadges key leaves the local null and the !! throws, while an empty array
      // gives an empty list.
      return ChatIdentityPreviewQuery.Self(
        displayBadges = _displayBadges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatIdentityPreviewQuery.Self,
    ) {
      writer.name("displayBadges")
      DisplayBadge.obj(true).list().toJson(writer, customScalarAdapters, value.displayBadges)
    }
  }

  object DisplayBadge : Adapter<ChatIdentityPreviewQuery.DisplayBadge> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatIdentityPreviewQuery.DisplayBadge {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The first pass has consumed only __typename; rewind returns to the start of the buffered
      // badge object so the fragment adapter reads every field again, which depends on the
      // obj(true) buffering at the call site.
      reader.rewind()
      val _userBadgeFragment = UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.fromJson(reader, customScalarAdapters)

      return ChatIdentityPreviewQuery.DisplayBadge(
        __typename = ___typename!!,
        userBadgeFragment = _userBadgeFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatIdentityPreviewQuery.DisplayBadge,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields into the same object right after __typename, with no name
      // call of its own, so the badge is written flat rather than nested.
      UserBadgeFragmentImpl_ResponseAdapter.UserBadgeFragment.toJson(writer, customScalarAdapters, value.userBadgeFragment)
    }
  }
}
