/*
 * Converts the JSON response of ChannelResubNotificationQuery to and from its Kotlin model, with
 * one adapter object for each nested JSON object along the chain Data, User, Self,
 * ResubNotification, Gifter. Each fromJson reads the keys of its own object into nullable locals
 * and builds the model once the keys run out. It hands each nested object to the next adapter
 * through obj().nullable(), which supplies the braces and maps a JSON null to null. Each toJson
 * writes the same keys in a fixed order down the same chain. Required scalars are forced with !!,
 * so one missing key throws and fails the parse of the whole response.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelResubNotificationQuery

object ChannelResubNotificationQuery_ResponseAdapter {
  object Data : Adapter<ChannelResubNotificationQuery.Data> {
    /**
     * selectName returns a position in this list, and the when branches below are keyed by that
     * position, so "user" must stay at index 0.
     */
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelResubNotificationQuery.Data {
      var _user: ChannelResubNotificationQuery.User? = null

      // The loop runs once for each recognised key, and any other selectName result ends it. If
      // "user" never appears, _user stays null, which the model accepts.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelResubNotificationQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelResubNotificationQuery.Data,
    ) {
      // The key is written even when user is null, and nullable() then writes a JSON null value
      // after it.
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ChannelResubNotificationQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("login", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelResubNotificationQuery.User {
      var _login: String? = null
      var _self: ChannelResubNotificationQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This uses the non-null StringAdapter, so login is treated as a required string.
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // login is forced with !!, so a User object without a login key throws NullPointerException
      // here, while a missing self just stays null.
      return ChannelResubNotificationQuery.User(
        login = _login!!,
        self = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelResubNotificationQuery.User,
    ) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)

      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object Self : Adapter<ChannelResubNotificationQuery.Self> {
    val RESPONSE_NAMES: List<String> = listOf("resubNotification")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelResubNotificationQuery.Self {
      var _resubNotification: ChannelResubNotificationQuery.ResubNotification? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _resubNotification = ResubNotification.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelResubNotificationQuery.Self(
        resubNotification = _resubNotification
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelResubNotificationQuery.Self,
    ) {
      writer.name("resubNotification")
      ResubNotification.obj().nullable().toJson(writer, customScalarAdapters, value.resubNotification)
    }
  }

  object ResubNotification : Adapter<ChannelResubNotificationQuery.ResubNotification> {
    /**
     * Worked example: for an object whose keys arrive as "months" then "id", selectName gives 1
     * then 0. _months and _id each get their own value, because branches are chosen by list
     * position and not by arrival order.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "months", "token", "isGiftSubscription", "gifter")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelResubNotificationQuery.ResubNotification {
      var _id: String? = null
      var _months: Int? = null
      var _token: String? = null
      var _isGiftSubscription: Boolean? = null
      var _gifter: ChannelResubNotificationQuery.Gifter? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _months = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _token = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _isGiftSubscription = BooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _gifter = Gifter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Four of the five fields are forced with !!. Only gifter may be absent or null, so an
      // object without gifter still parses.
      return ChannelResubNotificationQuery.ResubNotification(
        id = _id!!,
        months = _months!!,
        token = _token!!,
        isGiftSubscription = _isGiftSubscription!!,
        gifter = _gifter
      )
    }

    /**
     * All five keys are written in RESPONSE_NAMES order, and a null gifter is written as a JSON
     * null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelResubNotificationQuery.ResubNotification,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("months")
      IntAdapter.toJson(writer, customScalarAdapters, value.months)

      writer.name("token")
      StringAdapter.toJson(writer, customScalarAdapters, value.token)

      writer.name("isGiftSubscription")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isGiftSubscription)

      writer.name("gifter")
      Gifter.obj().nullable().toJson(writer, customScalarAdapters, value.gifter)
    }
  }

  object Gifter : Adapter<ChannelResubNotificationQuery.Gifter> {
    val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelResubNotificationQuery.Gifter {
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A Gifter object without login throws here. ResubNotification reads gifter through
      // nullable(), which only handles a JSON null, so the exception still propagates up through
      // it.
      return ChannelResubNotificationQuery.Gifter(
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelResubNotificationQuery.Gifter,
    ) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }
}
