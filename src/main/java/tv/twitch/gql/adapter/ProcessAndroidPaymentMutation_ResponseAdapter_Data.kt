package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ProcessAndroidPaymentMutation

/**
 * Top-level result of the mutation. processAndroidPayment is nullable, so a response without it
 * parses to Data with a null field rather than failing.
 */
public object ProcessAndroidPaymentMutation_ResponseAdapter_Data : Adapter<ProcessAndroidPaymentMutation.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("processAndroidPayment")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ProcessAndroidPaymentMutation.Data {
    var _processAndroidPayment: ProcessAndroidPaymentMutation.ProcessAndroidPayment? = null

    while (true) {
      // Only index 0 is handled. Every other result of selectName ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _processAndroidPayment =
            ProcessAndroidPaymentMutation_ResponseAdapter_ProcessAndroidPayment.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ProcessAndroidPaymentMutation.Data(
      processAndroidPayment =  _processAndroidPayment
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ProcessAndroidPaymentMutation.Data,
  ) {
    // Writes the field name and value only. The enclosing braces come from the caller.
    writer.name("processAndroidPayment")
    ProcessAndroidPaymentMutation_ResponseAdapter_ProcessAndroidPayment.obj().nullable().toJson(writer, customScalarAdapters, value.processAndroidPayment)
  }
}
