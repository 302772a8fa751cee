/*
 * Decodes and re-encodes the response of CommunityGiftCancelMutation as a chain of nested objects.
 * Data holds cancelSubscriptionGift, which holds gift; gift holds giftDate, gifter and isGift; and
 * gifter holds displayName. Each fromJson matches keys against its RESPONSE_NAMES and hands nested
 * objects to the next adapter down, while each toJson writes the same keys in list order. Nested
 * objects are optional and become null when absent or null, whereas isGift and displayName are
 * required. giftDate goes through the adapter registered for the Time custom scalar.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CommunityGiftCancelMutation
import tv.twitch.gql.type.Time

object CommunityGiftCancelMutation_ResponseAdapter {
  object Data :
      Adapter<CommunityGiftCancelMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("cancelSubscriptionGift")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityGiftCancelMutation.Data {
      var cancelSubscriptionGift: CommunityGiftCancelMutation.CancelSubscriptionGift? = null
      // The loop runs until selectName returns something other than a listed index. If a key
      // appears twice, the later value overwrites the earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // No rewind follows, so the nested object is read once in a single pass and needs no
          // buffering.
          0 -> cancelSubscriptionGift =
              CancelSubscriptionGift.obj().nullable().fromJson(reader,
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
      CancelSubscriptionGift.obj().nullable().toJson(writer, customScalarAdapters, value.cancelSubscriptionGift)
    }
  }

  object CancelSubscriptionGift :
      Adapter<CommunityGiftCancelMutation.CancelSubscriptionGift> {
    private val RESPONSE_NAMES: List<String> = listOf("gift")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityGiftCancelMutation.CancelSubscriptionGift {
      // Stays null when "gift" is missing, the same result as an explicit JSON null.
      var gift: CommunityGiftCancelMutation.Gift? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> gift =
              Gift.obj().nullable().fromJson(reader,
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
      Gift.obj().nullable().toJson(writer, customScalarAdapters, value.gift)
    }
  }

  object Gift :
      Adapter<CommunityGiftCancelMutation.Gift> {
    /**
     * The index returned by selectName is the position in this list: 0 is giftDate, 1 is gifter
     * and 2 is isGift.
     */
    private val RESPONSE_NAMES: List<String> = listOf("giftDate", "gifter", "isGift")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityGiftCancelMutation.Gift {
      var giftDate: String? = null
      var gifter: CommunityGiftCancelMutation.Gifter? = null
      var isGift: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Time is a custom scalar: the adapter registered for it in customScalarAdapters yields
          // a String, and nullable() lets a JSON null through as null.
          0 -> giftDate =
              customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader,
              customScalarAdapters)
          1 -> gifter =
              Gifter.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // isGift is read without nullable(), so it expects a JSON boolean rather than null.
          2 -> isGift = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"isGift": true, "giftDate": null} gives isGift = true, with giftDate and gifter
      // both null. If "isGift" is absent, the !! throws NullPointerException.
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
      writer.name("giftDate")
      // Uses the same registered Time adapter as fromJson, and a null giftDate is written as JSON
      // null.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.giftDate)
      writer.name("gifter")
      Gifter.obj().nullable().toJson(writer, customScalarAdapters, value.gifter)
      writer.name("isGift")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isGift)
    }
  }

  object Gifter :
      Adapter<CommunityGiftCancelMutation.Gifter> {
    private val RESPONSE_NAMES: List<String> = listOf("displayName")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityGiftCancelMutation.Gifter {
      var displayName: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // displayName is required: a missing key makes the !! throw NullPointerException.
      return CommunityGiftCancelMutation.Gifter(
        displayName = displayName!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CommunityGiftCancelMutation.Gifter
    ) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }
}
