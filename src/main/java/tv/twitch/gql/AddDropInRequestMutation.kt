/*
 * Describes the GraphQL mutation that calls setGuestStarActiveDropIn with a
 * SetGuestStarActiveDropInInput. serializeVariables writes that input as the variables JSON,
 * document() gives the query text, and adapter() maps the reply onto Data. The reply can carry
 * both a dropIn object and an error object, and each of them may be null, so a caller has to check
 * both to learn the outcome.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import java.io.IOException

import tv.twitch.gql.adapter.AddDropInRequestMutation_ResponseAdapter
import tv.twitch.gql.adapter.AddDropInRequestMutation_VariablesAdapter
import tv.twitch.gql.selections.AddDropInRequestMutationSelections
import tv.twitch.gql.type.GuestStarDropInRequestStatus
import tv.twitch.gql.type.SetGuestStarActiveDropInInput
import tv.twitch.gql.type.SetGuestStarDropInErrorCode

data class AddDropInRequestMutation(
  val input: SetGuestStarActiveDropInInput
) : Mutation<AddDropInRequestMutation.Data> {
  override fun id(): String = "fa951b0f2627de63f0d5bf9bbea3c3159b2575c556a836fc8a5d04b469878783"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * This matches the operation name declared in OPERATION_DOCUMENT, not the mutation field
   * setGuestStarActiveDropIn.
   */
  override fun name(): String = "AddDropInRequestMutation"

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    AddDropInRequestMutation_VariablesAdapter.toJson(writer, customScalarAdapters,
  this@AddDropInRequestMutation)
  }

  override fun adapter(): Adapter<Data> = AddDropInRequestMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      tv.twitch.gql.type.Mutation.type)
      .selections(AddDropInRequestMutationSelections.__root)
      .build()

  data class Data(
    val setGuestStarActiveDropIn: SetGuestStarActiveDropIn?
  ) : Mutation.Data

  /**
   * Both fields are nullable, and nothing here requires that exactly one of them is set.
   */
  data class SetGuestStarActiveDropIn(
    val dropIn: DropIn?,
    val error: Error?
  )

  /**
   * user, host and requestStatus may each be null. Only the ids of user and host are selected, so
   * no other user data is available from this reply.
   */
  data class DropIn(
    val user: User?,
    val host: Host?,
    val requestStatus: GuestStarDropInRequestStatus?
  )

  data class User(
    val id: String
  )

  data class Host(
    val id: String
  )

  /**
   * code is non-null, so an error object, whenever one is present, always carries a
   * SetGuestStarDropInErrorCode.
   */
  data class Error(
    val code: SetGuestStarDropInErrorCode
  )

  companion object {
    val OPERATION_DOCUMENT: String =
        "mutation AddDropInRequestMutation(${'$'}input: SetGuestStarActiveDropInInput!) { setGuestStarActiveDropIn(input: ${'$'}input) { dropIn { user { id } host { id } requestStatus } error { code } } }"
  }
}
