/*
 * Converts the JSON response of SetUserResidenceMutation to Kotlin values and back along the chain
 * Data, SetUserResidence, User, Residence, ending at postalCode. Each adapter reads one key, hands
 * the nested object to the next adapter through .obj().nullable(), and builds its value when the
 * key loop ends. A null at any level stops the descent, and the adapters below are not called. No
 * field uses !!, so missing keys always produce nulls rather than exceptions.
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
import tv.twitch.gql.SetUserResidenceMutation

object SetUserResidenceMutation_ResponseAdapter {
  object Data : Adapter<SetUserResidenceMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("setUserResidence")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetUserResidenceMutation.Data {
      var _setUserResidence: SetUserResidenceMutation.SetUserResidence? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for setUserResidence yields Data(setUserResidence = null), and
          // SetUserResidence.fromJson is not called.
          0 -> _setUserResidence = SetUserResidence.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetUserResidenceMutation.Data(
        setUserResidence = _setUserResidence
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetUserResidenceMutation.Data) {
      writer.name("setUserResidence")
      SetUserResidence.obj().nullable().toJson(writer, customScalarAdapters, value.setUserResidence)
    }
  }

  object SetUserResidence : Adapter<SetUserResidenceMutation.SetUserResidence> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetUserResidenceMutation.SetUserResidence {
      var _user: SetUserResidenceMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // For example, {"user": null} produces SetUserResidence(user = null), and neither User
          // nor Residence reads anything.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetUserResidenceMutation.SetUserResidence(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetUserResidenceMutation.SetUserResidence) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<SetUserResidenceMutation.User> {
    private val RESPONSE_NAMES: List<String> = listOf("residence")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetUserResidenceMutation.User {
      var _residence: SetUserResidenceMutation.Residence? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The residence object is read by the Residence adapter, whose single key is postalCode,
          // reached only when user and residence are both non-null objects.
          0 -> _residence = Residence.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetUserResidenceMutation.User(
        residence = _residence
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetUserResidenceMutation.User) {
      writer.name("residence")
      // Writes "residence": null when value.residence is null, which mirrors the nullable read in
      // fromJson.
      Residence.obj().nullable().toJson(writer, customScalarAdapters, value.residence)
    }
  }

  object Residence : Adapter<SetUserResidenceMutation.Residence> {
    private val RESPONSE_NAMES: List<String> = listOf("postalCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetUserResidenceMutation.Residence {
      var _postalCode: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both an explicit null and an absent postalCode leave the value null, because the
          // nullable string adapter is used and the variable starts as null.
          0 -> _postalCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetUserResidenceMutation.Residence(
        postalCode = _postalCode
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetUserResidenceMutation.Residence) {
      writer.name("postalCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.postalCode)
    }
  }
}
