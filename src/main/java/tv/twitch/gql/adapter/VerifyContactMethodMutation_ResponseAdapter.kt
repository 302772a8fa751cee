/*
 * Converts the JSON response of the contact method verification mutation to and from its Kotlin
 * data classes. The Data adapter reads the "verifyContactMethod" object, which may be null, and
 * hands it to the VerifyContactMethod adapter, which reads the required "isSuccess" flag. Writing
 * follows the same nesting in reverse.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.VerifyContactMethodMutation

object VerifyContactMethodMutation_ResponseAdapter {

  /**
   * @see [VerifyContactMethodMutation.Data]
   */
  object Data : Adapter<VerifyContactMethodMutation.Data> {
    private val RESPONSE_NAMES = listOf("verifyContactMethod")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerifyContactMethodMutation.Data {
      var _verifyContactMethod: VerifyContactMethodMutation.VerifyContactMethod? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() returns null for a JSON null without calling the inner adapter, and obj()
          // handles the braces of the nested object.
          0 -> _verifyContactMethod = VerifyContactMethod.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // There is no !! here, so a missing or null "verifyContactMethod" gives a Data whose field
      // is null.
      return VerifyContactMethodMutation.Data(
        verifyContactMethod = _verifyContactMethod
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerifyContactMethodMutation.Data) {
      writer.name("verifyContactMethod")
      // A null value is written as JSON null under the "verifyContactMethod" key.
      VerifyContactMethod.obj().nullable().toJson(writer, customScalarAdapters, value.verifyContactMethod)
    }
  }

  /**
   * @see [VerifyContactMethodMutation.VerifyContactMethod]
   */
  object VerifyContactMethod : Adapter<VerifyContactMethodMutation.VerifyContactMethod> {
    private val RESPONSE_NAMES = listOf("isSuccess")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerifyContactMethodMutation.VerifyContactMethod {
      // Stays null until the "isSuccess" key is read; any other result from selectName ends the
      // loop.
      var _isSuccess: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws if "isSuccess" was absent, so this object cannot be built without the flag.
      return VerifyContactMethodMutation.VerifyContactMethod(
        isSuccess = _isSuccess!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerifyContactMethodMutation.VerifyContactMethod) {
      writer.name("isSuccess")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
    }
  }
}
