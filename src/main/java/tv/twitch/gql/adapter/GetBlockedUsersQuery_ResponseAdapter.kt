/*
 * Reads and writes the GetBlockedUsersQuery response: Data holds a nullable CurrentUser,
 * CurrentUser a required list of BlockedUser entries, and each BlockedUser a required id. No
 * fragments or rewinds are involved, so every level uses plain obj(), and each field is read once
 * in a selectName loop.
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
import tv.twitch.gql.GetBlockedUsersQuery

object GetBlockedUsersQuery_ResponseAdapter {
  object Data : Adapter<GetBlockedUsersQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetBlockedUsersQuery.Data {
      var _currentUser: GetBlockedUsersQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing currentUser gives Data(null) without error.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetBlockedUsersQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetBlockedUsersQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<GetBlockedUsersQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("blockedUsers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetBlockedUsersQuery.CurrentUser {
      var _blockedUsers: List<GetBlockedUsersQuery.BlockedUser>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Neither the list nor its entries are nullable. "blockedUsers": [] gives an empty list,
          // while a missing key leaves _blockedUsers null and fails below.
          0 -> _blockedUsers = BlockedUser.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // !! throws NullPointerException when the response had no blockedUsers key.
      return GetBlockedUsersQuery.CurrentUser(
        blockedUsers = _blockedUsers!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetBlockedUsersQuery.CurrentUser,
    ) {
      writer.name("blockedUsers")
      BlockedUser.obj().list().toJson(writer, customScalarAdapters, value.blockedUsers)
    }
  }

  object BlockedUser : Adapter<GetBlockedUsersQuery.BlockedUser> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetBlockedUsersQuery.BlockedUser {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For {"id": "42"} the result is BlockedUser("42"); an entry without id throws
      // NullPointerException.
      return GetBlockedUsersQuery.BlockedUser(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetBlockedUsersQuery.BlockedUser,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
