/*
 * Writes the query variables. login is always written, while userId and channelId are written only
 * when their Optional is Present, so an Absent value leaves the field out of the JSON entirely.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.StandardGiftSubscriptionQuery

object StandardGiftSubscriptionQuery_VariablesAdapter : Adapter<StandardGiftSubscriptionQuery> {
  /**
   * Variables are write-only, so parsing always throws.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StandardGiftSubscriptionQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StandardGiftSubscriptionQuery) {
    writer.name("login")
    StringAdapter.toJson(writer, customScalarAdapters, value.login)
    if (value.userId is Optional.Present) {
      writer.name("userId")
      StringAdapter.present().toJson(writer, customScalarAdapters, value.userId)
    }
    // present() unwraps Optional.Present before delegating. Because channelId uses
    // NullableStringAdapter, Present(null) writes an explicit null, whereas Absent writes nothing
    // at all.
    if (value.channelId is Optional.Present) {
      writer.name("channelId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.channelId)
    }
  }
}
