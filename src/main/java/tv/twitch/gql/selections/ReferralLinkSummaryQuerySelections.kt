/*
 * Describes a query that fetches `user` and, inside it, a creator referral summary bounded by two
 * dates. Totals and averages sit beside a per-day list of date strings and referral counts. The
 * nested lists are declared leaf-first so each exists before its parent uses it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CreatorReferralSummary
import tv.twitch.gql.type.CreatorReferralSummaryDay
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object ReferralLinkSummaryQuerySelections {
  private val __days: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "date",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "referralCountSum",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * `days` uses `list().notNull()`: the list itself is never null, but its entries may be. For
   * example, a three-day range could come back as two day objects and one null.
   */
  private val __creatorReferralSummary: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "averageReferrals",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "totalReferrals",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "days",
      type = CreatorReferralSummaryDay.type.list().notNull()
    )
    .selections(__days)
    .build()
  )

  /**
   * The schema arguments `startAt` and `endAt` are fed from the operation variables `fromDate` and
   * `toDate`, so the names on the two sides differ.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "creatorReferralSummary",
      type = CreatorReferralSummary.type.notNull()
    )
    .arguments(listOf(CompiledArgument("startAt", CompiledVariable("fromDate")), CompiledArgument("endAt", CompiledVariable("toDate"))))
    .selections(__creatorReferralSummary)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build()
  )
}
