/*
 * Writes the unacknowledged-subscriptions query's variables as members of a JSON object, and
 * refuses to read them back. currentUserId is written only when its Optional is Present, while
 * platform is always written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.UnacknowledgedSubscriptionsQuery

object UnacknowledgedSubscriptionsQuery_VariablesAdapter : Adapter<UnacknowledgedSubscriptionsQuery> {
  /**
   * Always throws, because these variables are only serialised into a request and never parsed.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnacknowledgedSubscriptionsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnacknowledgedSubscriptionsQuery) {
    // An Absent value leaves the key out entirely, which GraphQL treats differently from an
    // explicit null. present() unwraps the Present value for the string adapter.
    if (value.currentUserId is Optional.Present) {
      writer.name("currentUserId")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.currentUserId)
    }
    writer.name("platform")
    StringAdapter.toJson(writer, customScalarAdapters, value.platform)
  }
}
