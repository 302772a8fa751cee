package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CommunityGiftCancelMutation

/**
 * The mutation payload. Its only field is a gift, which may be null.
 */
public object `CommunityGiftCancelMutation_ResponseAdapter$CancelSubscriptionGift` :
    Adapter<CommunityGiftCancelMutation.CancelSubscriptionGift> {
  private val RESPONSE_NAMES: List<String> = listOf("gift")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CommunityGiftCancelMutation.CancelSubscriptionGift {
    var gift: CommunityGiftCancelMutation.Gift? = null
    // A missing "gift" key leaves gift null, the same result as an explicit JSON null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> gift =
            `CommunityGiftCancelMutation_ResponseAdapter$Gift`.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    return CommunityGiftCancelMutation.CancelSubscriptionGift(
      gift = gift
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CommunityGiftCancelMutation.CancelSubscriptionGift
  ) {
    writer.name("gift")
    // Always writes the "gift" key, with null when there is no gift.
    `CommunityGiftCancelMutation_ResponseAdapter$Gift`.obj().nullable().toJson(writer, customScalarAdapters, value.gift)
  }
}
