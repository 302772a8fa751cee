/*
 * Holds the compiled selections for the createVideoBookmark mutation, which reads back nothing but
 * an optional error and that error's code.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.CreateVideoBookmarkError
import tv.twitch.gql.type.CreateVideoBookmarkErrorCode
import tv.twitch.gql.type.CreateVideoBookmarkPayload

object CreateVideoBookmarkMutationSelections {
  /**
   * Unlike several other error selections in these objects, code is not wrapped in notNull(), so
   * an error object may arrive with a null code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = CreateVideoBookmarkErrorCode.type
    ).build()
  )

  /**
   * error is the payload's only selected field, so this mutation's response carries no other data.
   */
  private val __createVideoBookmark: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = CreateVideoBookmarkError.type
    ).selections(__error).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createVideoBookmark",
      type = CreateVideoBookmarkPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__createVideoBookmark).build()
  )
}
