/*
 * Reads and writes RedeemCommunityPointsCustomRewardErrorCode as its JSON string form, with
 * safeValueOf for input and rawValue for output.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RedeemCommunityPointsCustomRewardErrorCode

object RedeemCommunityPointsCustomRewardErrorCode_ResponseAdapter : Adapter<RedeemCommunityPointsCustomRewardErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedeemCommunityPointsCustomRewardErrorCode {
    // A JSON null trips the !! and throws NullPointerException, so safeValueOf always receives a
    // real string.
    val rawValue = reader.nextString()!!
    return RedeemCommunityPointsCustomRewardErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedeemCommunityPointsCustomRewardErrorCode) {
    // Emits only the string value; the field name must be written beforehand by the caller.
    writer.value(value.rawValue)
  }
}
