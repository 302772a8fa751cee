/*
 * Serialises the one input variable of the chosen-subscriber-emote unlock mutation as a nested
 * JSON object. Its members go to UnlockChosenSubscriberEmoteInput_InputAdapter, with obj() for the
 * braces. Parsing always throws an IllegalStateException, since these variables flow only into
 * requests.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnlockChosenSubscriberEmoteMutation
import tv.twitch.gql.type.adapter.UnlockChosenSubscriberEmoteInput_InputAdapter

object UnlockChosenSubscriberEmoteMutation_VariablesAdapter : Adapter<UnlockChosenSubscriberEmoteMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockChosenSubscriberEmoteMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockChosenSubscriberEmoteMutation) {
    writer.name("input")
    UnlockChosenSubscriberEmoteInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
