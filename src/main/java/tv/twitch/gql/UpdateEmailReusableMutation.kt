/*
 * Defines an Apollo GraphQL mutation that sends one UpdateUserEmailReusableInput and reads back
 * whether the affected user's email is marked reusable. The generated variables adapter writes the
 * input, and the response adapter builds the nested chain Data, UpdateUserEmailReusable, User and
 * AccountHealth. Every level above isEmailReusable is nullable, so callers must handle a missing
 * payload, user or account health before reading the boolean.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UpdateEmailReusableMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateEmailReusableMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateEmailReusableMutationSelections
import tv.twitch.gql.type.UpdateUserEmailReusableInput

data class UpdateEmailReusableMutation(
  val input: UpdateUserEmailReusableInput,
) : Mutation<UpdateEmailReusableMutation.Data> {
  override fun id(): String = "8a3e2a5bd3448ae898232b0672695da50c0addeb61c318882fe23690e12ceb06"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateEmailReusableMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateEmailReusableMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdateEmailReusableMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(selections = UpdateEmailReusableMutationSelections.__root).build()

  /**
   * Null when the response carries no updateUserEmailReusable payload.
   */
  data class Data(
    val updateUserEmailReusable: UpdateUserEmailReusable?,
  ) : Mutation.Data

  data class UpdateUserEmailReusable(
    val user: User?,
  )

  data class User(
    val accountHealth: AccountHealth?,
  )

  /**
   * The boolean itself is non-null whenever accountHealth is present.
   */
  data class AccountHealth(
    val isEmailReusable: Boolean,
  )

  companion object {
    /**
     * Each nested class above mirrors one level of this selection, so changing the selection means
     * changing those classes as well.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdateEmailReusableMutation(\$input: UpdateUserEmailReusableInput!) { updateUserEmailReusable(input: \$input) { user { accountHealth { isEmailReusable } } } }"
  }
}
