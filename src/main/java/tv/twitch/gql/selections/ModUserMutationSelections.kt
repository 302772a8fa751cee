/*
 * Describes a mutation that calls modUser with a channelID and a targetLogin and reads back only
 * its optional error code.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ModUserError
import tv.twitch.gql.type.ModUserErrorCode
import tv.twitch.gql.type.ModUserPayload

object ModUserMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = ModUserErrorCode.type.notNull()
    )
    .build()
  )

  private val __modUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = ModUserError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * The input object is assembled from two separate variables, channelID and targetLogin, instead
   * of one input variable. The payload's error is nullable and its code non-null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "modUser",
      type = ModUserPayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("channelID" to CompiledVariable("channelID"), "targetLogin" to CompiledVariable("targetLogin")))))
    .selections(__modUser)
    .build()
  )
}
