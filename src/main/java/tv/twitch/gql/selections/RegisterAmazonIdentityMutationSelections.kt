/*
 * Describes a mutation that sends `input` to `connectAdIdentity` and reads a single nullable
 * string, `identityURL`, from the payload.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.ConnectAdIdentityPayload
import tv.twitch.gql.type.GraphQLString

object RegisterAmazonIdentityMutationSelections {
  private val __connectAdIdentity: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "identityURL",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * The payload and its only field are both nullable, so a response may carry no URL at all.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "connectAdIdentity",
      type = ConnectAdIdentityPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__connectAdIdentity)
    .build()
  )
}
