/*
 * Describes a GraphQL mutation that blocks a user, taking one BlockUserInput object as its only
 * variable and returning the blocked user's id. serializeVariables writes that input through the
 * variables adapter. adapter() parses the reply into Data, then BlockUser, then TargetUser, along
 * the selections that rootField anchors at the schema's Mutation type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.BlockUserMutation_ResponseAdapter
import tv.twitch.gql.adapter.BlockUserMutation_VariablesAdapter
import tv.twitch.gql.selections.BlockUserMutationSelections
import tv.twitch.gql.type.BlockUserInput

public data class BlockUserMutation(
    public val input: BlockUserInput,
) : Mutation<BlockUserMutation.Data> {
  public override fun id(): String = "3d519138b27aca82e717396aa696d5cf99bf7545c60d18bea6e407fed697dfcc"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "BlockUserMutation"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    BlockUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = BlockUserMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(
    selections = BlockUserMutationSelections.__root
  ).build()

  public companion object {
    // The whole input object is passed through as one variable, so which user to block is set
    // inside BlockUserInput, not in this document.
    public val OPERATION_DOCUMENT: String =
        "mutation BlockUserMutation(${'$'}input: BlockUserInput!) { blockUser(input: ${'$'}input) { targetUser { id } } }"
  }

  @Suppress("ArrayInDataClass")
  public data class Data(
    public val blockUser: BlockUser?,
  ) : Mutation.Data

  /**
   * blockUser in Data can be null, but when it is present it always carries a non-null targetUser
   * with its id.
   */
  public data class BlockUser(
    public val targetUser: TargetUser,
  )

  public data class TargetUser(
    public val id: String,
  )
}
