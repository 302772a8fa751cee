/*
 * Turns SetNotificationsEnrollmentMutation into request variables, writing its input under "input"
 * through SetNotificationsEnrollmentInput_InputAdapter, and refuses the read direction.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetNotificationsEnrollmentMutation
import tv.twitch.gql.type.adapter.SetNotificationsEnrollmentInput_InputAdapter

object SetNotificationsEnrollmentMutation_VariablesAdapter : Adapter<SetNotificationsEnrollmentMutation> {
  /**
   * fromJson never touches the reader; it throws IllegalStateException, which reaches any caller
   * that tries to decode variables with this adapter.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetNotificationsEnrollmentMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetNotificationsEnrollmentMutation) {
    writer.name("input")
    SetNotificationsEnrollmentInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
