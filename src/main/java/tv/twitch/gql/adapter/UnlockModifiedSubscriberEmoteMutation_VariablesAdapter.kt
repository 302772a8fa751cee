/*
 * Serialises the modified-emote unlock mutation's single input variable as a nested JSON object.
 * Its members go to UnlockChosenModifiedSubscriberEmoteInput_InputAdapter, with obj() for the
 * braces. The input type's name contains Chosen while the operation's name does not. fromJson
 * always throws, as these variables are only written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnlockModifiedSubscriberEmoteMutation
import tv.twitch.gql.type.adapter.UnlockChosenModifiedSubscriberEmoteInput_InputAdapter

object UnlockModifiedSubscriberEmoteMutation_VariablesAdapter : Adapter<UnlockModifiedSubscriberEmoteMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockModifiedSubscriberEmoteMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockModifiedSubscriberEmoteMutation) {
    writer.name("input")
    UnlockChosenModifiedSubscriberEmoteInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
