/*
 * Writes the mutation's single input variable as a nested object; reading variables back is not
 * supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnlockRandomSubscriberEmoteMutation
import tv.twitch.gql.type.adapter.UnlockRandomSubscriberEmoteInput_InputAdapter

object UnlockRandomSubscriberEmoteMutation_VariablesAdapter : Adapter<UnlockRandomSubscriberEmoteMutation> {
  /**
   * Variables only flow out to the request, so any attempt to parse them throws
   * IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockRandomSubscriberEmoteMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockRandomSubscriberEmoteMutation) {
    writer.name("input")
    // obj() wraps the input adapter so value.input is written as a nested JSON object under the
    // input name.
    UnlockRandomSubscriberEmoteInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
