/*
 * Describes, as a tree of compiled selections, which fields the video comments query requests.
 * __root selects video by the vodId variable, then its comments with after and
 * contentOffsetSeconds arguments, then edges, and for each edge a cursor and a node. The node's
 * fields come from a shared comment fragment. Each private list is declared before the list that
 * uses it, because object properties initialize in declaration order and a list referenced before
 * its declaration would still be null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.VideoCommentChommentModelFragmentSelections
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Video
import tv.twitch.gql.type.VideoComment

object VideoCommentsQuerySelections {
  /**
   * __typename is requested beside the fragment so the runtime can compare the node's concrete
   * type with the VideoComment type condition before applying the fragment's fields.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "VideoComment",
      possibleTypes = listOf("VideoComment")
    )
    .selections(VideoCommentChommentModelFragmentSelections.__root)
    .build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type
    )
    .build(),
    CompiledField.Builder(
      name = "node",
      type = VideoComment.type
    )
    .selections(__node)
    .build()
  )

  private val __comments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = VideoComment.type.list()
    )
    .selections(__edges)
    .build()
  )

  /**
   * Each argument name is a schema name and each variable name is an operation variable; here they
   * coincide, so renaming one side needs the other changed as well.
   */
  private val __video: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "comments",
      type = VideoComment.type
    )
    .arguments(listOf(CompiledArgument("after", CompiledVariable("after")), CompiledArgument("contentOffsetSeconds", CompiledVariable("contentOffsetSeconds"))))
    .selections(__comments)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "video",
      type = Video.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("vodId"))))
    .selections(__video)
    .build()
  )
}
