/*
 * Parses and writes the reply of ActiveDropInQuery: the guest-star active drop-in holds a user, a
 * host and a request status, and the user and host each hold one required id. Each fromJson reads
 * the object's fields through selectName in whatever order the JSON gives, keeps them in local
 * variables, and builds the data class when the loop ends. Each toJson writes the same fields in
 * fixed RESPONSE_NAMES order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ActiveDropInQuery
import tv.twitch.gql.type.GuestStarDropInRequestStatus
import tv.twitch.gql.type.adapter.GuestStarDropInRequestStatus_ResponseAdapter

object ActiveDropInQuery_ResponseAdapter {
  object Data : Adapter<ActiveDropInQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("guestStarActiveDropIn")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActiveDropInQuery.Data {
      var _guestStarActiveDropIn: ActiveDropInQuery.GuestStarActiveDropIn? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _guestStarActiveDropIn = GuestStarActiveDropIn.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActiveDropInQuery.Data(
        guestStarActiveDropIn = _guestStarActiveDropIn
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActiveDropInQuery.Data,
    ) {
      writer.name("guestStarActiveDropIn")
      GuestStarActiveDropIn.obj().nullable().toJson(writer, customScalarAdapters, value.guestStarActiveDropIn)
    }
  }

  object GuestStarActiveDropIn : Adapter<ActiveDropInQuery.GuestStarActiveDropIn> {
    /**
     * The order of this list sets the indices tested below: user is 0, host is 1, requestStatus is
     * 2.
     */
    val RESPONSE_NAMES: List<String> = listOf("user", "host", "requestStatus")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActiveDropInQuery.GuestStarActiveDropIn {
      var _user: ActiveDropInQuery.User? = null
      var _host: ActiveDropInQuery.Host? = null
      var _requestStatus: GuestStarDropInRequestStatus? = null

      // Example: for {"requestStatus": ..., "user": {"id": "a"}} selectName returns 2, then 0,
      // then no listed index; _host is never set, so the result has host = null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _host = Host.obj().nullable().fromJson(reader, customScalarAdapters)
          // The status enum adapter is wrapped in nullable(), so a missing or null requestStatus
          // leaves the drop-in with a null status rather than failing.
          2 -> _requestStatus = GuestStarDropInRequestStatus_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActiveDropInQuery.GuestStarActiveDropIn(
        user = _user,
        host = _host,
        requestStatus = _requestStatus
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActiveDropInQuery.GuestStarActiveDropIn,
    ) {
      // toJson always writes all three names, using JSON null for absent values, so an object read
      // and then written gains keys that were missing from its input.
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)

      writer.name("host")
      Host.obj().nullable().toJson(writer, customScalarAdapters, value.host)

      writer.name("requestStatus")
      GuestStarDropInRequestStatus_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.requestStatus)
    }
  }

  object User : Adapter<ActiveDropInQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActiveDropInQuery.User {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActiveDropInQuery.User(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActiveDropInQuery.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Host has the same shape as User, a lone required id, but maps to its own data class, so it
   * needs its own adapter.
   */
  object Host : Adapter<ActiveDropInQuery.Host> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActiveDropInQuery.Host {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActiveDropInQuery.Host(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActiveDropInQuery.Host,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
