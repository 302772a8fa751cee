/*
 * Describes a deleteVideoComment mutation that passes a comment id and reads back the deleted
 * comment's id.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DeleteVideoCommentPayload
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.VideoComment

object DeleteVideoCommentMutationSelections {
  /**
   * Only the comment id is selected.
   */
  private val __comment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * comment is non-null within a payload that is present.
   */
  private val __deleteVideoComment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "comment",
      type = VideoComment.type.notNull()
    ).selections(__comment).build()
  )

  /**
   * The argument is a bare commentID taken from the variable of the same name, not an input
   * object, so no input variable is involved.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deleteVideoComment",
      type = DeleteVideoCommentPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "commentID",
        value = CompiledVariable("commentID")
      ).build()
    )).selections(__deleteVideoComment).build()
  )
}
