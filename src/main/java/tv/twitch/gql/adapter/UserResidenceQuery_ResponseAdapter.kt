/*
 * Maps the JSON of a residence query onto Data, CurrentUser and Residence objects and back, with
 * one adapter object per level. Reading goes from Data to CurrentUser to Residence through
 * obj().nullable(), so currentUser and residence may each be null. Inside Residence, countryCode
 * must be present, while postalCode may be null or absent. Writing emits the same names in the
 * same order as RESPONSE_NAMES.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserResidenceQuery

public object UserResidenceQuery_ResponseAdapter {
  public object Data : Adapter<UserResidenceQuery.Data> {
    /**
     * Only currentUser is matched, and its index 0 is the single branch in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
    "currentUser"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserResidenceQuery.Data {
      var _currentUser: UserResidenceQuery.CurrentUser? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserResidenceQuery.Data(
        currentUser = _currentUser
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserResidenceQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }

  }

  public object CurrentUser : Adapter<UserResidenceQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf(
    "residence"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserResidenceQuery.CurrentUser {
      var _residence: UserResidenceQuery.Residence? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for residence yields a null Residence, and the Residence adapter is not
          // called.
          0 -> _residence = Residence.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserResidenceQuery.CurrentUser(
        residence = _residence
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserResidenceQuery.CurrentUser,
    ) {
      writer.name("residence")
      Residence.obj().nullable().toJson(writer, customScalarAdapters, value.residence)
    }

  }

  public object Residence : Adapter<UserResidenceQuery.Residence> {
    /**
     * countryCode is index 0 and postalCode is index 1, matching the when branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
    "countryCode",
    "postalCode"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserResidenceQuery.Residence {
      var _countryCode: String? = null
      var _postalCode: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter reads a plain JSON string with no null handling, while
          // NullableStringAdapter on the next branch accepts a JSON null for postalCode.
          0 -> _countryCode = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _postalCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If countryCode never arrived, the !! throws NullPointerException. For {"countryCode":
      // "CA"} with no postalCode, the result is countryCode = "CA" and postalCode = null.
      return UserResidenceQuery.Residence(
        countryCode = _countryCode!!,
        postalCode = _postalCode
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserResidenceQuery.Residence,
    ) {
      writer.name("countryCode")
      StringAdapter.toJson(writer, customScalarAdapters, value.countryCode)
      writer.name("postalCode")
      // A null postalCode is written as a JSON null, so the output always contains both names.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.postalCode)
    }

  }
}
