/*
 * Converts the JSON response of ChatRestrictionsFromIdQuery to and from its model. Data leads to
 * User, which holds two independent nullable branches. ChatSettings carries mode flags, durations
 * and a required accountVerificationOptions object. Self carries a list of restriction reasons and
 * a first-time-chatter flag. AccountVerificationOptions reads two fields, rewinds its buffered
 * object and hands it again to ChatAccountVerificationOptionsFragment's adapter. Enum values go
 * through the ChatVerificationMode and ChatRestrictedReason adapters, and each toJson writes keys
 * in the order of its RESPONSE_NAMES list.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChatRestrictionsFromIdQuery
import tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment
import tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.ChatRestrictedReason
import tv.twitch.gql.type.ChatVerificationMode
import tv.twitch.gql.type.adapter.ChatRestrictedReason_ResponseAdapter
import tv.twitch.gql.type.adapter.ChatVerificationMode_ResponseAdapter

object ChatRestrictionsFromIdQuery_ResponseAdapter {
  object Data : Adapter<ChatRestrictionsFromIdQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatRestrictionsFromIdQuery.Data {
      var _user: ChatRestrictionsFromIdQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing user yields Data(user = null) without error.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatRestrictionsFromIdQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatRestrictionsFromIdQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ChatRestrictionsFromIdQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("chatSettings", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatRestrictionsFromIdQuery.User {
      var _chatSettings: ChatRestrictionsFromIdQuery.ChatSettings? = null
      var _self: ChatRestrictionsFromIdQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // chatSettings and self are each nullable and parsed independently, so either can be
          // null while the other is filled.
          0 -> _chatSettings = ChatSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatRestrictionsFromIdQuery.User(
        chatSettings = _chatSettings,
        self = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatRestrictionsFromIdQuery.User,
    ) {
      writer.name("chatSettings")
      ChatSettings.obj().nullable().toJson(writer, customScalarAdapters, value.chatSettings)

      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object ChatSettings : Adapter<ChatRestrictionsFromIdQuery.ChatSettings> {
    /**
     * The when branches in fromJson are keyed by positions in this list, from 0 for
     * accountVerificationOptions through 4 for slowModeDurationSeconds.
     */
    val RESPONSE_NAMES: List<String> = listOf("accountVerificationOptions", "followersOnlyDurationMinutes", "isSubscribersOnlyModeEnabled", "isEmoteOnlyModeEnabled", "slowModeDurationSeconds")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatRestrictionsFromIdQuery.ChatSettings {
      var _accountVerificationOptions: ChatRestrictionsFromIdQuery.AccountVerificationOptions? = null
      var _followersOnlyDurationMinutes: Int? = null
      var _isSubscribersOnlyModeEnabled: Boolean? = null
      var _isEmoteOnlyModeEnabled: Boolean? = null
      var _slowModeDurationSeconds: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) without nullable() makes this object required and buffered: a JSON null here
          // is not mapped to null, and the buffering lets AccountVerificationOptions rewind.
          0 -> _accountVerificationOptions = AccountVerificationOptions.obj(true).fromJson(reader, customScalarAdapters)
          // The two duration fields are nullable ints, so a null value and a missing key both
          // leave them null; the two mode flags are read as required booleans.
          1 -> _followersOnlyDurationMinutes = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isSubscribersOnlyModeEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _isEmoteOnlyModeEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _slowModeDurationSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The !! on accountVerificationOptions and on the two Boolean flags throws
      // NullPointerException when any of those keys is missing, while the duration ints pass
      // through as null.
      return ChatRestrictionsFromIdQuery.ChatSettings(
        accountVerificationOptions = _accountVerificationOptions!!,
        followersOnlyDurationMinutes = _followersOnlyDurationMinutes,
        isSubscribersOnlyModeEnabled = _isSubscribersOnlyModeEnabled!!,
        isEmoteOnlyModeEnabled = _isEmoteOnlyModeEnabled!!,
        slowModeDurationSeconds = _slowModeDurationSeconds
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatRestrictionsFromIdQuery.ChatSettings,
    ) {
      // Keys are written in RESPONSE_NAMES order, and a null duration is written as an explicit
      // JSON null rather than being dropped.
      writer.name("accountVerificationOptions")
      AccountVerificationOptions.obj(true).toJson(writer, customScalarAdapters, value.accountVerificationOptions)

      writer.name("followersOnlyDurationMinutes")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.followersOnlyDurationMinutes)

      writer.name("isSubscribersOnlyModeEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSubscribersOnlyModeEnabled)

      writer.name("isEmoteOnlyModeEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEmoteOnlyModeEnabled)

      writer.name("slowModeDurationSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.slowModeDurationSeconds)
    }
  }

  object AccountVerificationOptions : Adapter<ChatRestrictionsFromIdQuery.AccountVerificationOptions> {
    val RESPONSE_NAMES: List<String> = listOf("emailVerificationMode", "__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatRestrictionsFromIdQuery.AccountVerificationOptions {
      var _emailVerificationMode: ChatVerificationMode? = null
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // emailVerificationMode is converted to ChatVerificationMode by its type adapter and is
          // required when the object is built below.
          0 -> _emailVerificationMode = ChatVerificationMode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This pass has consumed emailVerificationMode and __typename; rewind goes back to the start
      // of the buffered object so the fragment adapter parses all of it again, which is why the
      // call site uses obj(true).
      reader.rewind()
      val _chatAccountVerificationOptionsFragment = ChatAccountVerificationOptionsFragmentImpl_ResponseAdapter.ChatAccountVerificationOptionsFragment.fromJson(reader, customScalarAdapters)

      // Both fields read in the first pass are required; if either key was absent, its !! throws
      // before the object is built.
      return ChatRestrictionsFromIdQuery.AccountVerificationOptions(
        emailVerificationMode = _emailVerificationMode!!,
        __typename = ___typename!!,
        chatAccountVerificationOptionsFragment = _chatAccountVerificationOptionsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatRestrictionsFromIdQuery.AccountVerificationOptions,
    ) {
      writer.name("emailVerificationMode")
      ChatVerificationMode_ResponseAdapter.toJson(writer, customScalarAdapters, value.emailVerificationMode)

      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same object after emailVerificationMode and
      // __typename, with no name call, so the object stays flat.
      ChatAccountVerificationOptionsFragmentImpl_ResponseAdapter.ChatAccountVerificationOptionsFragment.toJson(writer, customScalarAdapters, value.chatAccountVerificationOptionsFragment)
    }
  }

  object Self : Adapter<ChatRestrictionsFromIdQuery.Self> {
    val RESPONSE_NAMES: List<String> = listOf("chatRestrictedReasons", "isFirstTimeChatter")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatRestrictionsFromIdQuery.Self {
      // The type is a nullable list of nullable reasons: the list itself may be null, and so may
      // each element.
      var _chatRestrictedReasons: List<ChatRestrictedReason?>? = null
      var _isFirstTimeChatter: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The adapter chain reads from the inside out: each element goes through
          // ChatRestrictedReason's adapter with null allowed, then the array is read, then a null
          // array is allowed. A JSON array with a null entry keeps that null in place.
          0 -> _chatRestrictedReasons = ChatRestrictedReason_ResponseAdapter.nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // isFirstTimeChatter is a nullable Boolean, so, with both fields optional, Self is built
          // even when neither key is present.
          1 -> _isFirstTimeChatter = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatRestrictionsFromIdQuery.Self(
        chatRestrictedReasons = _chatRestrictedReasons,
        isFirstTimeChatter = _isFirstTimeChatter
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatRestrictionsFromIdQuery.Self,
    ) {
      writer.name("chatRestrictedReasons")
      // The same adapter chain writes the list back, emitting JSON null for a null list or a null
      // element.
      ChatRestrictedReason_ResponseAdapter.nullable().list().nullable().toJson(writer, customScalarAdapters, value.chatRestrictedReasons)

      writer.name("isFirstTimeChatter")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isFirstTimeChatter)
    }
  }
}
