/*
 * Defines a GraphQL query with no variables that asks whether the signed-in user may change their
 * email address. The runtime sends the query text, the name and the fixed id. The response adapter
 * then parses the JSON into Data. The currentUser and accountHealth levels may each be null, but
 * isEmailUpdateable is non-null whenever accountHealth is present.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CanUpdateEmailQuery_ResponseAdapter
import tv.twitch.gql.selections.CanUpdateEmailQuerySelections

public class CanUpdateEmailQuery : Query<CanUpdateEmailQuery.Data> {
  /**
   * Every instance returns the same hash because the query has no fields or variables, which keeps
   * it consistent with equals below.
   */
  public override fun hashCode(): Int = CanUpdateEmailQuery::class.hashCode()

  /**
   * Any two instances are equal, so they count as one operation, but only when their runtime
   * classes match exactly.
   */
  public override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  public override fun id(): String =
      "85726a06dcf3d94a6021acd208407c7ad909ed5444de45d3dbcca284e7359c5e"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "CanUpdateEmailQuery"

  /**
   * Nothing is written here because the document declares no variables.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  public override fun adapter(): Adapter<Data> = CanUpdateEmailQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField {
    // Roots the selection tree at the schema's Query type so the parsed result follows the same
    // nesting as the document.
    return CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(CanUpdateEmailQuerySelections.__root).build()
  }

  /**
   * Data
   * @param currentUser The current user's account information.
   */
  public data class Data(
    public val currentUser: CurrentUser?,
  ) : Query.Data

  /**
   * CurrentUser
   * @param accountHealth The account health of the current user.
   */
  public data class CurrentUser(
    public val accountHealth: AccountHealth?,
  )

  /**
   * AccountHealth
   * @param isEmailUpdateable Whether the user is allowed to update the email field.
   */
  public data class AccountHealth(
    public val isEmailUpdateable: Boolean,
  )

  public companion object {
    public val OPERATION_DOCUMENT: String =
        "query CanUpdateEmailQuery { currentUser { accountHealth { isEmailUpdateable } } }"
  }
}
