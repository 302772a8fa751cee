package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CommunityGiftCancelMutation
import tv.twitch.gql.type.Time

/**
 * Only isGift is required. giftDate and gifter may be null or absent.
 */
public object `CommunityGiftCancelMutation_ResponseAdapter$Gift` :
    Adapter<CommunityGiftCancelMutation.Gift> {
  private val RESPONSE_NAMES: List<String> = listOf("giftDate", "gifter", "isGift")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CommunityGiftCancelMutation.Gift {
    var giftDate: String? = null
    var gifter: CommunityGiftCancelMutation.Gifter? = null
    var isGift: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // giftDate stays the String produced by the adapter registered for the Time scalar. No
        // date parsing happens here.
        0 -> giftDate =
            customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader,
            customScalarAdapters)
        1 -> gifter =
            `CommunityGiftCancelMutation_ResponseAdapter$Gifter`.obj().nullable().fromJson(reader,
            customScalarAdapters)
        // Non-null adapter, so an explicit JSON null fails here rather than at the !! below.
        2 -> isGift = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A response without "isGift" throws NullPointerException at isGift!!.
    return CommunityGiftCancelMutation.Gift(
      giftDate = giftDate,
      gifter = gifter,
      isGift = isGift!!
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CommunityGiftCancelMutation.Gift
  ) {
    // Keys are written in the same order as RESPONSE_NAMES.
    writer.name("giftDate")
    customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.giftDate)
    writer.name("gifter")
    `CommunityGiftCancelMutation_ResponseAdapter$Gifter`.obj().nullable().toJson(writer, customScalarAdapters, value.gifter)
    writer.name("isGift")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isGift)
  }
}
