/*
 * Sends a GraphQL mutation that cancels the raid whose source is the given channel. The only
 * variable is channelId, and the document builds the input object inline as sourceID, so callers
 * never construct an input type. The response adapter maps the reply into Data. A null cancelRaid
 * or a null error stays null, and a present Error holds a non-null CancelRaidErrorCode.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CancelRaidMutation_ResponseAdapter
import tv.twitch.gql.adapter.CancelRaidMutation_VariablesAdapter
import tv.twitch.gql.selections.CancelRaidMutationSelections
import tv.twitch.gql.type.CancelRaidErrorCode

/**
 * Equality and hashing depend on channelId alone, so two requests for the same channel compare
 * equal.
 */
data class CancelRaidMutation(
  val channelId: String,
) : Mutation<CancelRaidMutation.Data> {
  public override fun id(): String =
      "88d9af8c221022ff328917abfe443f337e62ef19e3bb18490ead944bd874c66f"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "CancelRaidMutation"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes channelId as the channelId variable, which the document declares as a non-null ID.
    CancelRaidMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
}

  public override fun adapter(): Adapter<Data> = CancelRaidMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField {
    // Roots the selections at the schema's Mutation type, and the response adapter parses the same
    // shape.
    return CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
        .selections(CancelRaidMutationSelections.__root).build()
  }

  /**
   * Data
   * @param cancelRaid Result of cancelling the channel's raid.
   */
  public data class Data(
    public val cancelRaid: CancelRaid?,
  ) : Mutation.Data

  /**
   * CancelRaid
   * @param error Error encountered while performing the cancel
   */
  public data class CancelRaid(
    public val error: Error?,
  )

  /**
   * Error
   * @param code The code describing the error
   */
  public data class Error(
    public val code: CancelRaidErrorCode,
  )

  public companion object {
    /**
     * The ${'$'} template produces a literal dollar sign, so the text reads $channelId, which is
     * placed inside an inline object as sourceID.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation CancelRaidMutation(${'$'}channelId: ID!) { cancelRaid(input: { sourceID: ${'$'}channelId } ) { error { code } } }"
  }
}
