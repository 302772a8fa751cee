/*
 * Gives the response shape of a query on the current user, and it takes no variables. It reads
 * whether an Amazon account is connected and whether the user has Prime. Through self, it also
 * reads whether a Prime subscription can be used and the renewal state of the Prime sub credit.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.AccountConnectionSet
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PrimeSubCreditBenefit
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection

object AmazonAccountConnectionQuerySelections {
  /**
   * hasConnectedAmazon is nullable even though accountConnections itself is non-null.
   */
  private val __accountConnections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasConnectedAmazon",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * renewalDate is read as a plain string rather than a time type, so any date parsing falls to
   * the caller. Both fields may be null.
   */
  private val __primeSubCreditBenefit: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "renewalDate",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "willRenew",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * canPrimeSubscribe is non-null whenever self is present, while primeSubCreditBenefit may be
   * absent.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "canPrimeSubscribe",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "primeSubCreditBenefit",
      type = PrimeSubCreditBenefit.type
    ).selections(__primeSubCreditBenefit).build()
  )

  /**
   * hasPrime is non-null, while self may be null, and a null self leaves canPrimeSubscribe and the
   * benefit unavailable.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "accountConnections",
      type = AccountConnectionSet.type.notNull()
    ).selections(__accountConnections).build(),
    CompiledField.Builder(
      name = "hasPrime",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    ).selections(__self).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
