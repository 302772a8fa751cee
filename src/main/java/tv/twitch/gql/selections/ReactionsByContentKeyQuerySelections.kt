/*
 * Lists the fields of the reactions-by-content-key query. A single reactionsByContentKey call,
 * driven by the input variable, returns a page of edges, page info for fetching more, and an
 * optional error code. Each edge carries its cursor and a node that names the viewer who reacted,
 * together with the reaction's asset metadata and type. Nested lists are declared before the lists
 * that embed them, because the object initializes its properties in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ReactionAssetMetadataFragmentSelections
import tv.twitch.gql.type.CurrentReactionByContentKey
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.ReactionAssetMetadata
import tv.twitch.gql.type.ReactionByContentKeyError
import tv.twitch.gql.type.ReactionByContentKeyErrorCode
import tv.twitch.gql.type.ReactionType
import tv.twitch.gql.type.ReactionsByContentKeyConnection
import tv.twitch.gql.type.ReactionsByContentKeyEdge
import tv.twitch.gql.type.User

object ReactionsByContentKeyQuerySelections {
  /**
   * profileImageURL is requested with a fixed width argument of 300 rather than a variable.
   * displayName is non-null.
   */
  private val __viewer: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    )
    .arguments(listOf(CompiledArgument("width", 300)))
    .build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * __typename lets the ReactionAssetMetadata fragment match, and type is read directly beside it.
   */
  private val __reaction: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ReactionAssetMetadata",
      possibleTypes = listOf("ReactionAssetMetadata")
    )
    .selections(ReactionAssetMetadataFragmentSelections.__root)
    .build(),
    CompiledField.Builder(
      name = "type",
      type = ReactionType.type.notNull()
    )
    .build()
  )

  /**
   * viewer and reaction are both non-null, so every node carries both.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "viewer",
      type = User.type.notNull()
    )
    .selections(__viewer)
    .build(),
    CompiledField.Builder(
      name = "reaction",
      type = ReactionAssetMetadata.type.notNull()
    )
    .selections(__reaction)
    .build()
  )

  /**
   * On every edge, both the cursor and the node are non-null.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "node",
      type = CurrentReactionByContentKey.type.notNull()
    )
    .selections(__node)
    .build()
  )

  /**
   * hasNextPage is never null, while endCursor may be null.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "endCursor",
      type = Cursor.type
    )
    .build()
  )

  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = ReactionByContentKeyErrorCode.type.notNull()
    )
    .build()
  )

  /**
   * edges and pageInfo are non-null while error is nullable, so a response with an error code
   * still carries an edges list, possibly an empty one, and page info.
   */
  private val __reactionsByContentKey: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ReactionsByContentKeyEdge.type.notNull().list().notNull()
    )
    .selections(__edges)
    .build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    )
    .selections(__pageInfo)
    .build(),
    CompiledField.Builder(
      name = "error",
      type = ReactionByContentKeyError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * No argument other than the input variable is set on the root field.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "reactionsByContentKey",
      type = ReactionsByContentKeyConnection.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__reactionsByContentKey)
    .build()
  )
}
