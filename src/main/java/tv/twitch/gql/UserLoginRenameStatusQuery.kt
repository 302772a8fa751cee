/*
 * Defines a GraphQL query with no variables that asks whether the signed-in user may rename their
 * login and when. Apollo sends document() or id(), and adapter() parses the reply into Data. In
 * Data, currentUser and its loginRenameStatus may each be null, so callers must check both before
 * reading isEligible.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.UserLoginRenameStatusQuery_ResponseAdapter
import tv.twitch.gql.selections.UserLoginRenameStatusQuerySelections

/**
 * Get the login rename status for the signed-in user
 */
class UserLoginRenameStatusQuery : Query<UserLoginRenameStatusQuery.Data> {
  /**
   * Any two instances of this class are equal because the query has no variables.
   */
  override fun equals(other: Any?): Boolean =
    other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = Adapters.obj(UserLoginRenameStatusQuery_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(UserLoginRenameStatusQuerySelections.__root).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This operation doesn't have variables
  }

  data class Data(
    val currentUser: CurrentUser?,
  ) : Query.Data

  data class CurrentUser(
    val loginRenameStatus: LoginRenameStatus?,
  )

  /**
   * isEligible is never null when a status is present. eligibleAt is a nullable String, so any
   * time value arrives as raw text and is not parsed here.
   */
  data class LoginRenameStatus(
    val isEligible: Boolean,
    val eligibleAt: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "734c4ace9d66c07bf793f4933625026406539ee0508e7d30fb14c36b1d858a4d"

    val OPERATION_DOCUMENT: String
      get() =
        "query UserLoginRenameStatusQuery { currentUser { loginRenameStatus { isEligible eligibleAt } } }"

    const val OPERATION_NAME: String = "UserLoginRenameStatusQuery"
  }
}
