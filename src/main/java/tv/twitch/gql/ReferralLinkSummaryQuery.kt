package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ReferralLinkSummaryQuery_ResponseAdapter
import tv.twitch.gql.adapter.ReferralLinkSummaryQuery_VariablesAdapter
import tv.twitch.gql.selections.ReferralLinkSummaryQuerySelections

/**
 * Both dates are required and are sent as the server's Time! scalar without a custom adapter. Each
 * string must already be in the format the server accepts for Time.
 */
public class ReferralLinkSummaryQuery(
  public val fromDate: String,
  public val toDate: String,
) : Query<ReferralLinkSummaryQuery.Data> {
  public override fun id(): String = "cf679299d77746c02648864023c91dc0b3092b5d220b8ae829e4055909f0b473"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "ReferralLinkSummary"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ReferralLinkSummaryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = ReferralLinkSummaryQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type,
  )
    .selections(ReferralLinkSummaryQuerySelections.__root)
    .build()

  public data class Data(
    public val user: User?,
  ) : Query.Data

  /**
   * Reached only through the nullable user in Data. Once user is present, creatorReferralSummary
   * is never null.
   */
  public data class User(
    /**
     * Summary of the number of referrals a user has received over a given time frame.
     */
    public val creatorReferralSummary: CreatorReferralSummary,
  )

  /**
   * The days list itself is non-null but may hold null entries, which callers must skip when
   * summing or charting.
   */
  public data class CreatorReferralSummary(
    /**
     * The average number of referrals over the time range requested.
     */
    public val averageReferrals: Int,
    /**
     * The total number of referrals over the time range requested.
     */
    public val totalReferrals: Int,
    /**
     * Number of referrals a user has received per day.
     */
    public val days: List<Day?>,
  )

  public data class Day(
    /**
     * Date of the day being requested.
     */
    public val date: String,
    /**
     * The number of referrals on a given day.
     */
    public val referralCountSum: Int,
  )

  public companion object {
    public val OPERATION_DOCUMENT: String
      get() = "query ReferralLinkSummary(\$fromDate: Time!, \$toDate: Time!) { user { creatorReferralSummary(startAt: \$fromDate, endAt: \$toDate) { averageReferrals totalReferrals days { date referralCountSum } } } }"
  }
}
