/*
 * Writes the two variables of ReferralLinkSummaryQuery, fromDate and then toDate. Each goes
 * through the adapter registered for the Time custom scalar, with String as its Kotlin type.
 * Decoding variables throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ReferralLinkSummaryQuery
import tv.twitch.gql.type.Time

object ReferralLinkSummaryQuery_VariablesAdapter : Adapter<ReferralLinkSummaryQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReferralLinkSummaryQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReferralLinkSummaryQuery) {
    writer.name("fromDate")
    // The adapter is looked up on customScalarAdapters, so the Time mapping the client registered
    // decides how the String is encoded.
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.fromDate)
    writer.name("toDate")
    customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.toDate)
  }
}
