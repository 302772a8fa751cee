/*
 * Describes a GraphQL mutation that casts a poll vote by choice index and reads back only an
 * optional error code. The input given to the constructor is written out by the variables adapter.
 * The response adapter parses the reply into Data, and rootField binds the generated selections to
 * the Mutation root type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AndroidPollsMutation_ResponseAdapter
import tv.twitch.gql.adapter.AndroidPollsMutation_VariablesAdapter
import tv.twitch.gql.selections.AndroidPollsMutationSelections
import tv.twitch.gql.type.VoteInPollByChoiceIndexInput
import tv.twitch.gql.type.VoteInPollErrorCode

/**
 * Because this is a data class, two instances with equal input compare equal and hash alike.
 */
data class AndroidPollsMutation(
  val input: VoteInPollByChoiceIndexInput
) : Mutation<AndroidPollsMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AndroidPollsMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = AndroidPollsMutation_VariablesAdapter.toJson(writer,
      customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = AndroidPollsMutation_ResponseAdapter.Data.obj(false)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(AndroidPollsMutationSelections.__root).build()

  /**
   * Both voteInPollByChoiceIndex and its error may be null, and a null error means the reply held
   * no error object.
   */
  data class Data(
    val voteInPollByChoiceIndex: VoteInPollByChoiceIndex?
  ) : Mutation.Data

  data class VoteInPollByChoiceIndex(
    val error: Error?
  )

  data class Error(
    val code: VoteInPollErrorCode
  )

  companion object {
    const val OPERATION_ID: String =
        "cbc655f2cc03534937ad59a1fa128c5dc9bf6b09a2627d5a5dd68367c8fc632d"

    /**
     * The dollar sign is escaped so Kotlin keeps $input literal instead of treating it as a string
     * template.
     */
    val OPERATION_DOCUMENT: String =
        "mutation AndroidPollsMutation(\$input: VoteInPollByChoiceIndexInput!) { voteInPollByChoiceIndex(input: \$input) { error { code } } }"
  }
}
