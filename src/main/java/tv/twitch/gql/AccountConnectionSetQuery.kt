/*
 * Describes a GraphQL query with no variables that fetches the current user's account connections
 * through a shared fragment selecting hasConnectedAmazon. Apollo takes the operation text from
 * document(), the name from name() and the response parser from adapter(). The parsed reply is
 * nested as Data, then CurrentUser, then AccountConnections.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AccountConnectionSetQuery_ResponseAdapter
import tv.twitch.gql.fragment.AccountConnectionSetFragment
import tv.twitch.gql.selections.AccountConnectionSetQuerySelections

class AccountConnectionSetQuery() : Query<AccountConnectionSetQuery.Data> {
  /**
   * The class holds no state, so any two instances compare equal, and hashCode returns the class
   * hash to stay consistent with that.
   */
  override fun equals(other: Any?): Boolean =
      other != null && other::class == AccountConnectionSetQuery::class

  override fun hashCode(): Int = AccountConnectionSetQuery::class.hashCode()

  override fun id(): String = "5af5a1d0d15dec813c0363fab5eb711c90ce285356dc9a2f1d69996cc1496373"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AccountConnectionSetQuery"

  override fun adapter(): Adapter<Data> = AccountConnectionSetQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
  ).selections(AccountConnectionSetQuerySelections.__root).build()

  /**
   * Nothing is written because OPERATION_DOCUMENT declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This query has no variables
  }

  /**
   * currentUser is nullable; when it is null, no accountConnections can be read.
   */
  data class Data(
    val currentUser: CurrentUser?
  ) : Query.Data

  data class CurrentUser(
    val accountConnections: AccountConnections
  )

  /**
   * The document asks for __typename next to the fragment spread, and both fields are non-null
   * here, so a present currentUser always yields a parsed fragment.
   */
  data class AccountConnections(
    val __typename: String,
    val accountConnectionSetFragment: AccountConnectionSetFragment
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query AccountConnectionSetQuery { currentUser { accountConnections { __typename ...AccountConnectionSetFragment } } }  fragment AccountConnectionSetFragment on AccountConnectionSet { hasConnectedAmazon }"
  }
}
