/*
 * Selection tree stored under the UpdateBriefSummary name that calls the updateStorySummary field
 * and reads back only its nullable isSuccessful flag.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.UpdateStorySummaryPayload

object UpdateBriefSummaryMutationSelections {
  private val __updateStorySummary: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isSuccessful",
      type = GraphQLBoolean.type
    )
    .build()
  )

  /**
   * anchorType is fixed to the literal STORY rather than read from a variable, and channelID reads
   * the channelId variable. For example, {channelId: "7", lastSeenStoryCreatedAt: t} gives input
   * {channelID: "7", anchorType: "STORY", lastSeenStoryCreatedAt: t}.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateStorySummary",
      type = UpdateStorySummaryPayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("channelID" to CompiledVariable("channelId"), "anchorType" to "STORY", "lastSeenStoryCreatedAt" to CompiledVariable("lastSeenStoryCreatedAt")))))
    .selections(__updateStorySummary)
    .build()
  )
}
