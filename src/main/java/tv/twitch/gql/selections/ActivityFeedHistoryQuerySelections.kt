/*
 * Declares, as a tree of Apollo compiled selections, the response shape of a query for a channel's
 * activity feed history: channel (looked up by the channelId variable), then activityFeed, then
 * events (paged by the first and after variables), then edges, each with a cursor and a node. Each
 * node carries a timestamp, an event type, an optional user and four optional rich-text fields,
 * and each of those lists text fragments read through ActivityFeedTextContentFragmentSelections.
 * Only __root is public. The private lists are declared child-first because an object's properties
 * initialise in textual order, and a parent list reads its children's values when it is built.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ActivityFeedTextContentFragmentSelections
import tv.twitch.gql.type.ActivityFeed
import tv.twitch.gql.type.ActivityFeedEventType
import tv.twitch.gql.type.ActivityFeedText
import tv.twitch.gql.type.ActivityFeedTextFragment
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PredictionEvent
import tv.twitch.gql.type.PredictionEventConnection
import tv.twitch.gql.type.PredictionEventEdge
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

/**
 * Holds no mutable state: every list is built once, when the object is first accessed, and is only
 * read after that.
 */
object ActivityFeedHistoryQuerySelections {
  /**
   * The user's id, displayName and login are non-null inside the object, but the node's user field
   * itself is nullable, so an event with no user gives null here rather than failing.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * __typename is read so that each fragment's concrete type can be matched against the
   * ActivityFeedTextFragment condition before the shared fragment fields apply. __fragments1,
   * __fragments2 and __fragments3 repeat this list, one per text field, so a change to the
   * fragment shape has to be made in all four.
   */
  private val __fragments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ActivityFeedTextFragment",
      possibleTypes = listOf("ActivityFeedTextFragment")
    ).selections(ActivityFeedTextContentFragmentSelections.__root).build()
  )

  /**
   * title holds a non-null list of non-null fragments: a title that is present always has a list,
   * possibly empty, and never has null entries.
   */
  private val __title: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "fragments",
      type = ActivityFeedTextFragment.type.notNull().list().notNull()
    ).selections(__fragments).build()
  )

  /**
   * Same content as __fragments, used only under content.
   */
  private val __fragments1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ActivityFeedTextFragment",
      possibleTypes = listOf("ActivityFeedTextFragment")
    ).selections(ActivityFeedTextContentFragmentSelections.__root).build()
  )

  /**
   * Follows the same list rule as title, while content itself may be null on a node.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "fragments",
      type = ActivityFeedTextFragment.type.notNull().list().notNull()
    ).selections(__fragments1).build()
  )

  /**
   * Same content as __fragments, used only under contentBody.
   */
  private val __fragments2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ActivityFeedTextFragment",
      possibleTypes = listOf("ActivityFeedTextFragment")
    ).selections(ActivityFeedTextContentFragmentSelections.__root).build()
  )

  private val __contentBody: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "fragments",
      type = ActivityFeedTextFragment.type.notNull().list().notNull()
    ).selections(__fragments2).build()
  )

  /**
   * Same content as __fragments, used only under userContent.
   */
  private val __fragments3: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ActivityFeedTextFragment",
      possibleTypes = listOf("ActivityFeedTextFragment")
    ).selections(ActivityFeedTextContentFragmentSelections.__root).build()
  )

  private val __userContent: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "fragments",
      type = ActivityFeedTextFragment.type.notNull().list().notNull()
    ).selections(__fragments3).build()
  )

  /**
   * timestamp, type and filterCategoryID are non-null, so a null in any of them is not accepted
   * for the node. user and the four text fields are nullable and independent of one another. For
   * example, an event that carries only a title gives null for content, contentBody and
   * userContent.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "timestamp",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = ActivityFeedEventType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build(),
    CompiledField.Builder(
      name = "title",
      type = ActivityFeedText.type
    ).selections(__title).build(),
    CompiledField.Builder(
      name = "content",
      type = ActivityFeedText.type
    ).selections(__content).build(),
    CompiledField.Builder(
      name = "contentBody",
      type = ActivityFeedText.type
    ).selections(__contentBody).build(),
    CompiledField.Builder(
      name = "userContent",
      type = ActivityFeedText.type
    ).selections(__userContent).build(),
    CompiledField.Builder(
      name = "filterCategoryID",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Under the connection pattern, cursor is the edge's position, which can be passed back as the
   * after variable to continue past this edge. node is non-null, so every edge carries an event.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = PredictionEvent.type.notNull()
    ).selections(__node).build()
  )

  /**
   * edges is a non-null list of non-null edges, so an empty page comes back as an empty list
   * rather than null, although events itself may be null.
   */
  private val __events: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = PredictionEventEdge.type.notNull().list().notNull()
    ).selections(__edges).build()
  )

  /**
   * first and after are named here and bound from the operation's variables at run time. For
   * example, first = 20 with after set to the last edge's cursor asks for the next 20 events.
   */
  private val __activityFeed: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "events",
      type = PredictionEventConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "first",
        value = CompiledVariable("first")
      ).build(),
      CompiledArgument.Builder(
        name = "after",
        value = CompiledVariable("after")
      ).build()
    )).selections(__events).build()
  )

  /**
   * activityFeed may be null, and then nothing below it is present.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "activityFeed",
      type = ActivityFeed.type
    ).selections(__activityFeed).build()
  )

  /**
   * The entry point: channel's id argument comes from the channelId variable, and a null channel
   * ends the tree there.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__channel).build()
  )
}
