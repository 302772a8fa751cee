/*
 * Describes one GraphQL mutation for Apollo. The constructor holds the variables,
 * serializeVariables passes them to the generated variables adapter, and adapter() parses the
 * reply into the nested Data classes. rootField() supplies the compiled selection tree for the
 * Mutation root, and OPERATION_DOCUMENT is the text sent to the server.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DisableUserMutation_ResponseAdapter
import tv.twitch.gql.adapter.DisableUserMutation_VariablesAdapter
import tv.twitch.gql.selections.DisableUserMutationSelections
import tv.twitch.gql.type.DisableUserAccountErrorCode

/**
 * user and isDelete are required, matching ID! and Boolean! in the document. description is an
 * Optional so that leaving it out can be told apart from sending an explicit null for the nullable
 * String variable.
 */
class DisableUserMutation(
  val user: String,
  val isDelete: Boolean,
  val description: Optional<String?>,
) : Mutation<DisableUserMutation.Data> {
  override fun id(): String = "7e0bf83ba02c87934132f4716789bd1144d2c59afdc7868b9016e2f391a9d254"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "DisableUserMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    DisableUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DisableUserMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(DisableUserMutationSelections.__root).build()

  data class Data(
    val disableUserAccount: DisableUserAccount?,
  ) : Mutation.Data

  /**
   * Both fields are nullable, so a reply may hold an error code, the user, or neither, and callers
   * must check each.
   */
  data class DisableUserAccount(
    val error: Error?,
    val user: User?,
  )

  data class Error(
    val code: DisableUserAccountErrorCode,
  )

  data class User(
    val id: String,
    val displayName: String,
  )

  companion object {
    /**
     * The getter builds the string on each access. The ${'$'} form yields a literal dollar sign,
     * so the GraphQL variable names are not read as Kotlin string templates.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation DisableUserMutation(${'$'}user: ID!, ${'$'}isDelete: Boolean!, ${'$'}description: String) { disableUserAccount(input: { userID: ${'$'}user isDelete: ${'$'}isDelete description: ${'$'}description } ) { error { code } user { id displayName } } }"
  }
}
