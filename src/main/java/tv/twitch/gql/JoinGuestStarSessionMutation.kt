/*
 * Describes a GraphQL mutation that joins a Guest Star session from a JoinGuestStarSessionInput
 * and reads back only an error code. The input is serialized as the single variable, and the
 * response adapter fills Data, then JoinGuestStarSession, then Error, where every level is
 * nullable except the code.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.JoinGuestStarSessionMutation_ResponseAdapter
import tv.twitch.gql.adapter.JoinGuestStarSessionMutation_VariablesAdapter
import tv.twitch.gql.selections.JoinGuestStarSessionMutationSelections
import tv.twitch.gql.type.JoinGuestStarSessionErrorCode
import tv.twitch.gql.type.JoinGuestStarSessionInput

/**
 * The whole input object travels as one non-null variable, with its fields defined by
 * JoinGuestStarSessionInput.
 */
data class JoinGuestStarSessionMutation(
  val input: JoinGuestStarSessionInput
) : Mutation<JoinGuestStarSessionMutation.Data> {
  override fun id(): String = "b985ea66a75c646b4f2693dbad3a7e93e25eaa7a5608c21b5f100d4b85b0906b"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "JoinGuestStarSessionMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    JoinGuestStarSessionMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = JoinGuestStarSessionMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(JoinGuestStarSessionMutationSelections.__root).build()

  data class Data(
    val joinGuestStarSession: JoinGuestStarSession?
  ) : Mutation.Data

  /**
   * error is the only selected field, so this payload tells callers nothing beyond whether an
   * error came back and which code it carried.
   */
  data class JoinGuestStarSession(
    val error: Error?
  )

  /**
   * code is non-null, so any error object that is present always carries a
   * JoinGuestStarSessionErrorCode value.
   */
  data class Error(
    val code: JoinGuestStarSessionErrorCode
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "mutation JoinGuestStarSessionMutation(${'$'}input: JoinGuestStarSessionInput!) { joinGuestStarSession(input: ${'$'}input) { error { code } } }"
  }
}
