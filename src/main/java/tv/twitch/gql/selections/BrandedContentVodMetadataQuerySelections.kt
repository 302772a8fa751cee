/*
 * Asks whether a video, picked by the vodId variable bound to the id argument, is flagged as
 * branded content through contentPolicyProperties.hasBrandedContent.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.ContentPolicyProperties
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.Video

object BrandedContentVodMetadataQuerySelections {
  private val __contentPolicyProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasBrandedContent",
      type = GraphQLBoolean.type
    ).build()
  )

  private val __video: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "contentPolicyProperties",
      type = ContentPolicyProperties.type
    ).selections(__contentPolicyProperties).build()
  )

  /**
   * No id is selected next to the content policy. Every level from video down to hasBrandedContent
   * is nullable, so the answer can be null at any of three levels.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "video",
      type = Video.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("vodId")
      ).build()
    )).selections(__video).build()
  )
}
