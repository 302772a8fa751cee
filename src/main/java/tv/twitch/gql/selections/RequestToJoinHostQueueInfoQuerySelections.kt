/*
 * Describes a query that passes `channelID` to `requestToJoinHostQueueInfo` and reads one non-null
 * flag, `isAudioOnlyEnabled`.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.RequestToJoinHostQueueInfo

object RequestToJoinHostQueueInfoQuerySelections {
  private val __requestToJoinHostQueueInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isAudioOnlyEnabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * The info object is nullable. When the server returns null for it, no flag value is read,
   * because the non-null rule applies only inside the object.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "requestToJoinHostQueueInfo",
      type = RequestToJoinHostQueueInfo.type
    )
    .arguments(listOf(CompiledArgument("channelID", CompiledVariable("channelID"))))
    .selections(__requestToJoinHostQueueInfo)
    .build()
  )
}
