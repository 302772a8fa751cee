/*
 * Reads the setGuestStarActiveDropIn mutation response into Data, SetGuestStarActiveDropIn,
 * DropIn, User, Host and Error objects, and writes them back as JSON in the same key order. The
 * result holds an optional dropIn, which carries a user, a host and a request status, next to an
 * optional error that carries a code. The GuestStarDropInRequestStatus and
 * SetGuestStarDropInErrorCode adapters convert the enum fields. The user and host ids and the
 * error code are required, so parsing fails without them. Every object, and the request status,
 * may be null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AddDropInRequestMutation
import tv.twitch.gql.type.GuestStarDropInRequestStatus
import tv.twitch.gql.type.SetGuestStarDropInErrorCode
import tv.twitch.gql.type.adapter.GuestStarDropInRequestStatus_ResponseAdapter
import tv.twitch.gql.type.adapter.SetGuestStarDropInErrorCode_ResponseAdapter

object AddDropInRequestMutation_ResponseAdapter {
  object Data : Adapter<AddDropInRequestMutation.Data> {
    /**
     * The index that selectName returns points into this list and picks the matching branch in
     * fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("setGuestStarActiveDropIn")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddDropInRequestMutation.Data {
      var _setGuestStarActiveDropIn: AddDropInRequestMutation.SetGuestStarActiveDropIn? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _setGuestStarActiveDropIn = SetGuestStarActiveDropIn.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddDropInRequestMutation.Data(
        setGuestStarActiveDropIn = _setGuestStarActiveDropIn
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddDropInRequestMutation.Data,
    ) {
      writer.name("setGuestStarActiveDropIn")
      SetGuestStarActiveDropIn.obj().nullable().toJson(writer, customScalarAdapters, value.setGuestStarActiveDropIn)
    }
  }

  object SetGuestStarActiveDropIn : Adapter<AddDropInRequestMutation.SetGuestStarActiveDropIn> {
    /**
     * This order fixes the branch numbers: index 0 is dropIn and index 1 is error. Reordering the
     * list without changing the when branches would swap the two fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("dropIn", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddDropInRequestMutation.SetGuestStarActiveDropIn {
      var _dropIn: AddDropInRequestMutation.DropIn? = null
      var _error: AddDropInRequestMutation.Error? = null

      // Keys may arrive in any order. Each match sets its field, and the loop runs until
      // selectName no longer returns a listed index. As a result, dropIn and error can both be
      // set, or neither.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _dropIn = DropIn.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddDropInRequestMutation.SetGuestStarActiveDropIn(
        dropIn = _dropIn,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddDropInRequestMutation.SetGuestStarActiveDropIn,
    ) {
      // Both keys are always written, with an explicit null for whichever one is absent.
      writer.name("dropIn")
      DropIn.obj().nullable().toJson(writer, customScalarAdapters, value.dropIn)

      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object DropIn : Adapter<AddDropInRequestMutation.DropIn> {
    /**
     * Index 0 is user, 1 is host and 2 is requestStatus, matching the when branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("user", "host", "requestStatus")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddDropInRequestMutation.DropIn {
      var _user: AddDropInRequestMutation.User? = null
      var _host: AddDropInRequestMutation.Host? = null
      var _requestStatus: GuestStarDropInRequestStatus? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _host = Host.obj().nullable().fromJson(reader, customScalarAdapters)
          // requestStatus is wrapped in nullable(), so a JSON null here gives a null status.
          2 -> _requestStatus = GuestStarDropInRequestStatus_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddDropInRequestMutation.DropIn(
        user = _user,
        host = _host,
        requestStatus = _requestStatus
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddDropInRequestMutation.DropIn,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)

      writer.name("host")
      Host.obj().nullable().toJson(writer, customScalarAdapters, value.host)

      writer.name("requestStatus")
      GuestStarDropInRequestStatus_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.requestStatus)
    }
  }

  object User : Adapter<AddDropInRequestMutation.User> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddDropInRequestMutation.User {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is mandatory: if the object has no id key, the !! throws NullPointerException. Host
      // follows the same rule.
      return AddDropInRequestMutation.User(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddDropInRequestMutation.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object Host : Adapter<AddDropInRequestMutation.Host> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddDropInRequestMutation.Host {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddDropInRequestMutation.Host(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddDropInRequestMutation.Host,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object Error : Adapter<AddDropInRequestMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddDropInRequestMutation.Error {
      var _code: SetGuestStarDropInErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The code is read without nullable(), and a missing key makes the !! below throw, so
          // every Error carries a code.
          0 -> _code = SetGuestStarDropInErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddDropInRequestMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddDropInRequestMutation.Error,
    ) {
      writer.name("code")
      SetGuestStarDropInErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
