/*
 * Parses and writes the reply of AcknowledgeSubscriptionMutation with two adapters, one for the
 * top-level payload and one for the enum state inside it. Both fromJson methods collect fields by
 * selectName index and build the data class when the loop ends. Both toJson methods write the same
 * names back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AcknowledgeSubscriptionMutation
import tv.twitch.gql.type.UnacknowledgedSubscriptionEventState
import tv.twitch.gql.type.adapter.UnacknowledgedSubscriptionEventState_ResponseAdapter

object AcknowledgeSubscriptionMutation_ResponseAdapter {
  object Data : Adapter<AcknowledgeSubscriptionMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("acknowledgeSubscriptionState")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcknowledgeSubscriptionMutation.Data {
      var _acknowledgeSubscriptionState: AcknowledgeSubscriptionMutation.AcknowledgeSubscriptionState? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // acknowledgeSubscriptionState may be JSON null, giving a Data whose only field is null.
          0 -> _acknowledgeSubscriptionState = AcknowledgeSubscriptionState.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AcknowledgeSubscriptionMutation.Data(
        acknowledgeSubscriptionState = _acknowledgeSubscriptionState
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AcknowledgeSubscriptionMutation.Data,
    ) {
      writer.name("acknowledgeSubscriptionState")
      // toJson goes through the same obj().nullable() chain that fromJson reads with, so a null
      // payload is written as JSON null under the same name.
      AcknowledgeSubscriptionState.obj().nullable().toJson(writer, customScalarAdapters, value.acknowledgeSubscriptionState)
    }
  }

  object AcknowledgeSubscriptionState : Adapter<AcknowledgeSubscriptionMutation.AcknowledgeSubscriptionState> {
    val RESPONSE_NAMES: List<String> = listOf("state")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcknowledgeSubscriptionMutation.AcknowledgeSubscriptionState {
      var _state: UnacknowledgedSubscriptionEventState? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // state is optional: nullable() accepts JSON null, and if the key never appears _state
          // stays null too, so there is no !! here to fail on.
          0 -> _state = UnacknowledgedSubscriptionEventState_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AcknowledgeSubscriptionMutation.AcknowledgeSubscriptionState(
        state = _state
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AcknowledgeSubscriptionMutation.AcknowledgeSubscriptionState,
    ) {
      writer.name("state")
      // A null state is written as JSON null under the state name rather than being left out.
      UnacknowledgedSubscriptionEventState_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.state)
    }
  }
}
