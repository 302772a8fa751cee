/*
 * Reads and writes the ReferralLinkSummaryQuery response. Data holds an optional user, User holds
 * a required creatorReferralSummary, the summary holds two required counts and a required list of
 * days, and each Day holds a required date string and a required referral count. Each fromJson
 * scans its object's keys with selectName, keeps the last value seen for each key and builds the
 * model after the loop. It applies !! to required fields, so a missing one fails with
 * NullPointerException. Each toJson writes the keys in the same order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ReferralLinkSummaryQuery

object ReferralLinkSummaryQuery_ResponseAdapter {
  object Data : Adapter<ReferralLinkSummaryQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReferralLinkSummaryQuery.Data {
      var _user: ReferralLinkSummaryQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ReferralLinkSummaryQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReferralLinkSummaryQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ReferralLinkSummaryQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("creatorReferralSummary")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReferralLinkSummaryQuery.User {
      var _creatorReferralSummary: ReferralLinkSummaryQuery.CreatorReferralSummary? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Read without nullable(), unlike user above, so the summary is treated as required.
          0 -> _creatorReferralSummary = CreatorReferralSummary.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ReferralLinkSummaryQuery.User(
        creatorReferralSummary = _creatorReferralSummary!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReferralLinkSummaryQuery.User) {
      writer.name("creatorReferralSummary")
      CreatorReferralSummary.obj().toJson(writer, customScalarAdapters, value.creatorReferralSummary)
    }
  }

  object CreatorReferralSummary : Adapter<ReferralLinkSummaryQuery.CreatorReferralSummary> {
    /**
     * selectName returns 0, 1 or 2 by position in this list, and the branches of the when below
     * switch on those values.
     */
    private val RESPONSE_NAMES: List<String> = listOf("averageReferrals", "totalReferrals", "days")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReferralLinkSummaryQuery.CreatorReferralSummary {
      var _averageReferrals: Int? = null
      var _totalReferrals: Int? = null
      var _days: List<ReferralLinkSummaryQuery.Day?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _averageReferrals = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _totalReferrals = IntAdapter.fromJson(reader, customScalarAdapters)
          // The adapters compose from the inside out: each element is an object, each element may
          // be null, and the list itself is required, giving List<Day?>. For example, [{...},
          // null] yields a two-item list whose second entry is null.
          2 -> _days = Day.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three fields are required. If, say, totalReferrals never appears in the JSON, its
      // variable stays null and !! throws before the summary is built.
      return ReferralLinkSummaryQuery.CreatorReferralSummary(
        averageReferrals = _averageReferrals!!,
        totalReferrals = _totalReferrals!!,
        days = _days!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReferralLinkSummaryQuery.CreatorReferralSummary) {
      writer.name("averageReferrals")
      IntAdapter.toJson(writer, customScalarAdapters, value.averageReferrals)
      writer.name("totalReferrals")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalReferrals)
      writer.name("days")
      // Uses the same adapter chain as fromJson, so null elements in days are written back as JSON
      // nulls.
      Day.obj().nullable().list().toJson(writer, customScalarAdapters, value.days)
    }
  }

  object Day : Adapter<ReferralLinkSummaryQuery.Day> {
    private val RESPONSE_NAMES: List<String> = listOf("date", "referralCountSum")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReferralLinkSummaryQuery.Day {
      var _date: String? = null
      var _referralCountSum: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // date is read with a plain StringAdapter, not a custom scalar adapter, so its text is
          // kept exactly as sent.
          0 -> _date = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _referralCountSum = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ReferralLinkSummaryQuery.Day(
        date = _date!!,
        referralCountSum = _referralCountSum!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReferralLinkSummaryQuery.Day) {
      writer.name("date")
      StringAdapter.toJson(writer, customScalarAdapters, value.date)
      writer.name("referralCountSum")
      IntAdapter.toJson(writer, customScalarAdapters, value.referralCountSum)
    }
  }
}
