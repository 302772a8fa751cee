/*
 * Describes one GraphQL mutation for the Apollo runtime: an instance carries a
 * ClaimCommunityPointsInput, serializeVariables writes it as the variables, and adapter() reads
 * the JSON reply into the nested Data classes below. id(), document() and name() return the
 * constants in the companion object. rootField() joins the root "data" field to a generated
 * selection set that lists the same fields as the document. The reply holds a claim, an error, or
 * neither.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ClaimCommunityPointsMutation_ResponseAdapter
import tv.twitch.gql.adapter.ClaimCommunityPointsMutation_VariablesAdapter
import tv.twitch.gql.selections.ClaimCommunityPointsMutationSelections
import tv.twitch.gql.type.ClaimCommunityPointsErrorCode
import tv.twitch.gql.type.ClaimCommunityPointsInput
import tv.twitch.gql.type.CommunityPointsMultiplierReason

class ClaimCommunityPointsMutation(
  val input: ClaimCommunityPointsInput
) : Mutation<ClaimCommunityPointsMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Passes this to the variables adapter so that it can read the input property when writing the
   * variables JSON.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = ClaimCommunityPointsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = ClaimCommunityPointsMutation_ResponseAdapter.Data.obj()

  /**
   * The root is named "data" and typed as the schema's Mutation type, so the response adapter
   * reads the server's top-level data object.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type =
      tv.twitch.gql.type.Mutation.type)
      .selections(ClaimCommunityPointsMutationSelections.__root)
      .build()

  data class Data(
    val claimCommunityPoints: ClaimCommunityPoints?
  ) : Mutation.Data

  /**
   * Both fields can be null, and nothing here forces exactly one of them to be set, so a caller
   * has to check each.
   */
  data class ClaimCommunityPoints(
    val claim: Claim?,
    val error: Error?
  )

  data class Claim(
    val id: String,
    val multipliers: List<Multiplier>,
    val pointsEarnedTotal: Int,
    val pointsEarnedBaseline: Int
  )

  /**
   * Each multiplier has a non-null factor and reason code, unlike the nullable wrapper fields
   * above.
   */
  data class Multiplier(
    val factor: Double,
    val reasonCode: CommunityPointsMultiplierReason
  )

  data class Error(
    val code: ClaimCommunityPointsErrorCode?
  )

  companion object {
    const val OPERATION_ID: String =
        "3ee69ceb3cfa8c952d572968fc2571cbdf76760bca52c643772eb61c09281915"

    /**
     * ${'$'} writes a literal dollar sign, because a bare $input would start a Kotlin string
     * template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation ClaimCommunityPointsMutation(${'$'}input: ClaimCommunityPointsInput!) { claimCommunityPoints(input: ${'$'}input) { claim { id multipliers { factor reasonCode } pointsEarnedTotal pointsEarnedBaseline } error { code } } }"

    const val OPERATION_NAME: String = "ClaimCommunityPointsMutation"
  }
}
