/*
 * Parses and writes the response of the doNotRenewSubscription mutation. Data reads its single
 * field and passes the nested object to DoNotRenewSubscription. DoNotRenewSubscription reads an
 * optional error code through the enum's response adapter. toJson writes the same shape back,
 * allowing null both for the nested object and for its error code.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DoNoRenewSubscriptionMutation
import tv.twitch.gql.type.DoNotRenewSubscriptionErrorCode
import tv.twitch.gql.type.adapter.DoNotRenewSubscriptionErrorCode_ResponseAdapter

object DoNoRenewSubscriptionMutation_ResponseAdapter {
  /**
   * Holds only errorCode and has no fragment to rewind for, so Data reads it through an unbuffered
   * obj().
   */
  object DoNotRenewSubscription: Adapter<DoNoRenewSubscriptionMutation.DoNotRenewSubscription> {
    private val RESPONSE_NAMES: List<String> = listOf(
          "errorCode"
        )
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DoNoRenewSubscriptionMutation.DoNotRenewSubscription {
      var errorCode: DoNotRenewSubscriptionErrorCode? = null
      while (true) {
        // Names other than errorCode are skipped by selectName, and the loop stops once the object
        // ends.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> errorCode = DoNotRenewSubscriptionErrorCode_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A missing errorCode and a JSON null both produce a null errorCode, so a reply without it
      // raises no error.
      return DoNoRenewSubscriptionMutation.DoNotRenewSubscription(
        errorCode = errorCode
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: DoNoRenewSubscriptionMutation.DoNotRenewSubscription) {
      // The field name is always emitted, and a null errorCode is written as JSON null.
      writer.name("errorCode")
      DoNotRenewSubscriptionErrorCode_ResponseAdapter.nullable().toJson(writer,
          customScalarAdapters, value.errorCode)
    }
  }

  object Data: Adapter<DoNoRenewSubscriptionMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
          "doNotRenewSubscription"
        )
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DoNoRenewSubscriptionMutation.Data {
      var doNotRenewSubscription: DoNoRenewSubscriptionMutation.DoNotRenewSubscription? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> doNotRenewSubscription =
              DoNotRenewSubscription.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DoNoRenewSubscriptionMutation.Data(
        doNotRenewSubscription = doNotRenewSubscription
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: DoNoRenewSubscriptionMutation.Data) {
      writer.name("doNotRenewSubscription")
      DoNotRenewSubscription.obj().nullable().toJson(writer, customScalarAdapters,
          value.doNotRenewSubscription)
    }
  }
}
