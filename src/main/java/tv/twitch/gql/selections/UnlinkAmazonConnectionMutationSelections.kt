/*
 * Selection tree for a mutation that passes the whole input variable and reads back only the
 * nullable isSuccess flag.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.UnlinkAmazonConnectionPayload

object UnlinkAmazonConnectionMutationSelections {
  /**
   * The payload and isSuccess are both nullable, so a caller can see null at either level rather
   * than false.
   */
  private val __unlinkAmazonConnection: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isSuccess",
      type = GraphQLBoolean.type
    )
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unlinkAmazonConnection",
      type = UnlinkAmazonConnectionPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__unlinkAmazonConnection)
    .build()
  )
}
