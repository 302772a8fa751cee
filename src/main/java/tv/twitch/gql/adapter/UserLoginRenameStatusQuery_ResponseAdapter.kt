/*
 * Converts the JSON response of a login-rename status query to and from nested Kotlin objects,
 * with one adapter per level: Data holds currentUser, CurrentUser holds loginRenameStatus, and
 * LoginRenameStatus holds the two leaf fields. Reading descends through obj().nullable() wrappers,
 * so a JSON null at either object level becomes a null property. Writing walks the same path and
 * emits the fields in the listed order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserLoginRenameStatusQuery
import tv.twitch.gql.type.Time

public object UserLoginRenameStatusQuery_ResponseAdapter {
  public object Data : Adapter<UserLoginRenameStatusQuery.Data> {
    /**
     * Each name's position in this list is its branch number in fromJson's when, so adding or
     * reordering names means changing those branches to match.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
    "currentUser"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLoginRenameStatusQuery.Data {
      var _currentUser: UserLoginRenameStatusQuery.CurrentUser? = null
      // selectName returns the index of the next listed field it finds, and any other result ends
      // the loop; the result is built only after the object's fields are consumed.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() lets the nested adapter read a whole JSON object, and nullable() turns a JSON
          // null into a null currentUser instead of an error.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserLoginRenameStatusQuery.Data(
        currentUser = _currentUser
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserLoginRenameStatusQuery.Data,
    ) {
      // Each name must be followed by exactly one value, written inside an object the caller has
      // already opened.
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }

  }

  public object CurrentUser : Adapter<UserLoginRenameStatusQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf(
    "loginRenameStatus"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLoginRenameStatusQuery.CurrentUser {
      var _loginRenameStatus: UserLoginRenameStatusQuery.LoginRenameStatus? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _loginRenameStatus = LoginRenameStatus.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserLoginRenameStatusQuery.CurrentUser(
        loginRenameStatus = _loginRenameStatus
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserLoginRenameStatusQuery.CurrentUser,
    ) {
      writer.name("loginRenameStatus")
      LoginRenameStatus.obj().nullable().toJson(writer, customScalarAdapters, value.loginRenameStatus)
    }

  }

  public object LoginRenameStatus : Adapter<UserLoginRenameStatusQuery.LoginRenameStatus> {
    private val RESPONSE_NAMES: List<String> = listOf(
    "isEligible",
    "eligibleAt"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLoginRenameStatusQuery.LoginRenameStatus {
      var _isEligible: Boolean? = null
      var _eligibleAt: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isEligible = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // The Time scalar is read through the adapter registered for it in customScalarAdapters
          // and exposed as a String; nullable() lets a JSON null become a null eligibleAt.
          1 -> _eligibleAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // isEligible has no default, so a response without it makes the !! throw
      // NullPointerException. For {"isEligible": false, "eligibleAt": null} the result is
      // isEligible = false and eligibleAt = null.
      return UserLoginRenameStatusQuery.LoginRenameStatus(
        isEligible = _isEligible!!,
        eligibleAt = _eligibleAt
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserLoginRenameStatusQuery.LoginRenameStatus,
    ) {
      writer.name("isEligible")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEligible)
      writer.name("eligibleAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.eligibleAt)
    }

  }
}
