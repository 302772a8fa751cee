/*
 * Describes a deleteDeviceToken mutation that passes its single input variable through and reads
 * back the device token string.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DeleteDeviceTokenPayload
import tv.twitch.gql.type.GraphQLString

object DeleteDeviceTokenMutationSelections {
  /**
   * deviceToken is required inside the payload, though the payload itself is nullable.
   */
  private val __deleteDeviceToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deviceToken",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * input is passed whole from the variable of the same name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deleteDeviceToken",
      type = DeleteDeviceTokenPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__deleteDeviceToken).build()
  )
}
