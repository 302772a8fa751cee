/*
 * Selection tree for the updateClipViewCount mutation. It passes the whole input variable and
 * reads back clip.viewCount.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Clip
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.UpdateClipViewCountPayload

object UpdateClipViewCountMutationSelections {
  /**
   * viewCount is a non-null Int, but clip is nullable at the payload level, so the count is absent
   * whenever clip is null.
   */
  private val __clip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "viewCount",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  private val __updateClipViewCount: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "clip",
      type = Clip.type
    )
    .selections(__clip)
    .build()
  )

  /**
   * Declared last because it refers to __updateClipViewCount, which must already be initialized
   * when this list is built.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateClipViewCount",
      type = UpdateClipViewCountPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateClipViewCount)
    .build()
  )
}
