package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CommunityGiftCancelMutation

/**
 * Root of the mutation response. cancelSubscriptionGift is nullable, so a null payload parses
 * without error.
 */
public object `CommunityGiftCancelMutation_ResponseAdapter$Data` :
    Adapter<CommunityGiftCancelMutation.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("cancelSubscriptionGift")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CommunityGiftCancelMutation.Data {
    var cancelSubscriptionGift: CommunityGiftCancelMutation.CancelSubscriptionGift? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Unbuffered obj(): this nested object is read once, straight through, with no rewind.
        0 -> cancelSubscriptionGift =
            `CommunityGiftCancelMutation_ResponseAdapter$CancelSubscriptionGift`.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    return CommunityGiftCancelMutation.Data(
      cancelSubscriptionGift = cancelSubscriptionGift
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CommunityGiftCancelMutation.Data
  ) {
    writer.name("cancelSubscriptionGift")
    // obj() wraps the payload fields in their own JSON object, and nullable() writes null when
    // there is no payload.
    `CommunityGiftCancelMutation_ResponseAdapter$CancelSubscriptionGift`.obj().nullable().toJson(writer, customScalarAdapters, value.cancelSubscriptionGift)
  }
}
