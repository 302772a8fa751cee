/*
 * Turns the JSON response of ChatUserStatusQuery into Data, User and ChatRoomBanStatus objects,
 * and writes them back out in the same shape. Data passes each nested object to its adapter
 * through obj(), which opens and closes the JSON object, so every fromJson below only loops over
 * keys. User reads its own two keys, then rewinds and lets UserModelFragmentImpl_ResponseAdapter
 * read the same object again. That replay is why User is wrapped with obj(true), which buffers it.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChatUserStatusQuery
import tv.twitch.gql.fragment.UserModelFragment
import tv.twitch.gql.fragment.UserModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Time

object ChatUserStatusQuery_ResponseAdapter {
  object Data : Adapter<ChatUserStatusQuery.Data> {
    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("user", "chatRoomBanStatus")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatUserStatusQuery.Data {
      var _user: ChatUserStatusQuery.User? = null
      var _chatRoomBanStatus: ChatUserStatusQuery.ChatRoomBanStatus? = null

      while (true) {
        // selectName matches the next key against RESPONSE_NAMES in any order and skips keys not
        // listed. It returns -1 once the object has no more keys, which ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the user object so that User.fromJson can rewind it, and nullable()
          // turns a JSON null into a null user.
          0 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _chatRoomBanStatus = ChatRoomBanStatus.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields stay null if their keys were missing or null, so neither is required here.
      return ChatUserStatusQuery.Data(
        user = _user,
        chatRoomBanStatus = _chatRoomBanStatus
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatUserStatusQuery.Data,
    ) {
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)

      writer.name("chatRoomBanStatus")
      ChatRoomBanStatus.obj().nullable().toJson(writer, customScalarAdapters, value.chatRoomBanStatus)
    }
  }

  object User : Adapter<ChatUserStatusQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "isModerator")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatUserStatusQuery.User {
      var ___typename: String? = null
      var _isModerator: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isModerator = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Goes back to the start of the buffered user object so the fragment adapter sees every key,
      // including __typename and isModerator already consumed above.
      reader.rewind()
      val _userModelFragment = UserModelFragmentImpl_ResponseAdapter.UserModelFragment.fromJson(reader, customScalarAdapters)

      // __typename and isModerator are required: a missing key leaves the local null, and !!
      // throws NullPointerException.
      return ChatUserStatusQuery.User(
        __typename = ___typename!!,
        isModerator = _isModerator!!,
        userModelFragment = _userModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatUserStatusQuery.User,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("isModerator")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isModerator)

      // The fragment writes its keys into the same JSON object, after isModerator, and not under a
      // nested key.
      UserModelFragmentImpl_ResponseAdapter.UserModelFragment.toJson(writer, customScalarAdapters, value.userModelFragment)
    }
  }

  object ChatRoomBanStatus : Adapter<ChatUserStatusQuery.ChatRoomBanStatus> {
    val RESPONSE_NAMES: List<String> = listOf("isPermanent", "expiresAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatUserStatusQuery.ChatRoomBanStatus {
      var _isPermanent: Boolean? = null
      var _expiresAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isPermanent = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // The adapter for the Time scalar is looked up in customScalarAdapters on each call, so
          // the mapping configured there decides how expiresAt becomes a String. A JSON null gives
          // a null expiresAt.
          1 -> _expiresAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // isPermanent must be present or !! throws, while expiresAt may be missing or null.
      return ChatUserStatusQuery.ChatRoomBanStatus(
        isPermanent = _isPermanent!!,
        expiresAt = _expiresAt
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatUserStatusQuery.ChatRoomBanStatus,
    ) {
      writer.name("isPermanent")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPermanent)

      writer.name("expiresAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.expiresAt)
    }
  }
}
