/*
 * Lays out a paged query over the current user's recommendation feedback. The connection is
 * filtered by type, cursor and limit; for each node it reads an id, type, timestamp, category and
 * the polymorphic content the feedback points at. Content is resolved by __typename into one of
 * three inline fragments, Channel, Video or Game, and each branch draws its fields from a shared
 * model fragment. Selection runs from __root through currentUser, the connection, edges and node
 * down to content and its per-type lists, which are declared in reverse so each exists before use.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ChannelModelFragmentSelections
import tv.twitch.gql.fragment.selections.GameModelFragmentSelections
import tv.twitch.gql.fragment.selections.VodModelFragmentSelections
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.RecommendationFeedback
import tv.twitch.gql.type.RecommendationFeedbackCategory
import tv.twitch.gql.type.RecommendationFeedbackConnection
import tv.twitch.gql.type.RecommendationFeedbackContent
import tv.twitch.gql.type.RecommendationFeedbackEdge
import tv.twitch.gql.type.RecommendationFeedbackType
import tv.twitch.gql.type.User

object UserRecommendationFeedbackQuerySelections {
  /**
   * This is the owner selection for the Channel branch. __typename lets the runtime check that the
   * owner is a User before applying ChannelModelFragment's fields.
   */
  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(ChannelModelFragmentSelections.__root)
    .build()
  )

  /**
   * The Channel branch reads none of the channel's own fields, only its nullable owner.
   */
  private val __onChannel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "owner",
      type = User.type
    )
    .selections(__owner)
    .build()
  )

  /**
   * In the Video branch, the content's fields come from VodModelFragment, guarded by a second
   * __typename check on Video.
   */
  private val __onVideo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Video",
      possibleTypes = listOf("Video")
    )
    .selections(VodModelFragmentSelections.__root)
    .build()
  )

  private val __onGame: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    )
    .selections(GameModelFragmentSelections.__root)
    .build()
  )

  /**
   * Content may be any of three types, so the runtime reads __typename first and applies only the
   * fragment that matches. Example: __typename Game skips the Channel and Video fragments and
   * selects __onGame's fields. A type not listed selects only __typename.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Channel",
      possibleTypes = listOf("Channel")
    )
    .selections(__onChannel)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Video",
      possibleTypes = listOf("Video")
    )
    .selections(__onVideo)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    )
    .selections(__onGame)
    .build()
  )

  /**
   * Every field here is non-null except content, so content may come back null while id, type,
   * lastUpdated and category must be present.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "type",
      type = RecommendationFeedbackType.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "lastUpdated",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "category",
      type = RecommendationFeedbackCategory.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "content",
      type = RecommendationFeedbackContent.type
    )
    .selections(__content)
    .build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "node",
      type = RecommendationFeedback.type
    )
    .selections(__node)
    .build()
  )

  /**
   * Only hasNextPage is read; no end cursor is selected, so the only cursors in this selection are
   * the per-edge ones.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * edges is [RecommendationFeedbackEdge!]: the list may be null, but no entry in it may be.
   */
  private val __recommendationFeedback: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = RecommendationFeedbackEdge.type.notNull().list()
    )
    .selections(__edges)
    .build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    )
    .selections(__pageInfo)
    .build()
  )

  /**
   * Three operation variables feed this field: itemType becomes the type argument, cursor becomes
   * after, and limit stays limit.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recommendationFeedback",
      type = RecommendationFeedbackConnection.type
    )
    .arguments(listOf(CompiledArgument("type", CompiledVariable("itemType")), CompiledArgument("after", CompiledVariable("cursor")), CompiledArgument("limit", CompiledVariable("limit"))))
    .selections(__recommendationFeedback)
    .build()
  )

  /**
   * currentUser takes no argument, unlike the user field in the queries that look a user up by id.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    )
    .selections(__currentUser)
    .build()
  )
}
