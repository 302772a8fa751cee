/*
 * Describes the selection tree of the feed items query, a paged connection requested with a single
 * input variable. Data flows from __root to __feedItems, which selects session and paging
 * metadata, the edges and the watch behavior. Each edge's node is typed FeedContent, and its
 * __typename picks one of three branches: clip content through __onFeedClip, stream content
 * through __onFeedStream, or ad fields through __onFeedAd. Leaf lists sit above the lists that
 * nest them because object properties initialize in declaration order, so a new list must be
 * inserted above its first user.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ChannelModelWithoutStreamModelFragmentSelections
import tv.twitch.gql.fragment.selections.ChannelProfileMetadataFragmentSelections
import tv.twitch.gql.fragment.selections.ClipModelFragmentSelections
import tv.twitch.gql.fragment.selections.ContentClassificationLabelFragmentSelections
import tv.twitch.gql.fragment.selections.StreamModelWithFreeformTagsFragmentSelections
import tv.twitch.gql.fragment.selections.UserFollowingInfoFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.Clip
import tv.twitch.gql.type.ContentClassificationLabel
import tv.twitch.gql.type.ContentPolicyProperties
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.FeedAdType
import tv.twitch.gql.type.FeedContent
import tv.twitch.gql.type.FeedItemConnection
import tv.twitch.gql.type.FeedItemEdge
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.User
import tv.twitch.gql.type.WatchBehavior
import tv.twitch.gql.type.WatchFireBehavior
import tv.twitch.gql.type.WatchParty

object FeedItemsQuerySelections {
  /**
   * session is declared as a non-null WatchParty in __feedItems, and only its non-null id is
   * selected.
   */
  private val __session: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Paging info carries only hasNextPage. Cursors come from each edge's cursor field and from
   * fallbackCursor in __feedItems.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * The clip's game is nullable; when present, only its non-null id is selected.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Label entries for clip content. __typename lets the ContentClassificationLabel fragment be
   * matched against its possibleTypes.
   */
  private val __contentClassificationLabels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ContentClassificationLabel",
      possibleTypes = listOf("ContentClassificationLabel")
    ).selections(ContentClassificationLabelFragmentSelections.__root).build()
  )

  /**
   * The channel of a clip's broadcaster. ChannelProfileMetadata fragment fields apply when
   * __typename is Channel.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Channel",
      possibleTypes = listOf("Channel")
    ).selections(ChannelProfileMetadataFragmentSelections.__root).build()
  )

  /**
   * Clip broadcaster. Two User-conditioned fragments apply together when __typename is User,
   * merging UserFollowingInfo and ChannelModelWithoutStreamModel fields. The stream branch's
   * __broadcaster1 carries only the first of these.
   */
  private val __broadcaster: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "primaryColorHex",
      type = GraphQLString.type
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(UserFollowingInfoFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(ChannelModelWithoutStreamModelFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  /**
   * Clip content. game, contentClassificationLabels and broadcaster are selected for any type,
   * while ClipModelFragment fields apply only when __typename is Clip.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build(),
    CompiledFragment.Builder(
      typeCondition = "Clip",
      possibleTypes = listOf("Clip")
    ).selections(ClipModelFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "contentClassificationLabels",
      type = ContentClassificationLabel.type.list()
    ).selections(__contentClassificationLabels).build(),
    CompiledField.Builder(
      name = "broadcaster",
      type = User.type
    ).selections(__broadcaster).build()
  )

  /**
   * Used only by the FeedClip branch of __node. content is declared as a non-null Clip.
   */
  private val __onFeedClip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "content",
      type = Clip.type.notNull()
    ).selections(__content).build()
  )

  /**
   * Same selections as __channel, kept as a distinct list for the stream branch.
   */
  private val __channel1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Channel",
      possibleTypes = listOf("Channel")
    ).selections(ChannelProfileMetadataFragmentSelections.__root).build()
  )

  /**
   * Stream broadcaster. It matches __broadcaster except that it has no
   * ChannelModelWithoutStreamModel fragment, so stream nodes do not receive those user fields.
   */
  private val __broadcaster1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "primaryColorHex",
      type = GraphQLString.type
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(UserFollowingInfoFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel1).build()
  )

  /**
   * Both hasBrandedContent and contentPolicyProperties itself are nullable.
   */
  private val __contentPolicyProperties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasBrandedContent",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * Same content as __contentClassificationLabels, used under stream content instead of clip
   * content.
   */
  private val __contentClassificationLabels1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ContentClassificationLabel",
      possibleTypes = listOf("ContentClassificationLabel")
    ).selections(ContentClassificationLabelFragmentSelections.__root).build()
  )

  /**
   * Stream content. The StreamModelWithFreeformTags fragment applies when __typename is Stream.
   * broadcaster, policy properties, labels, height and width are selected directly, and height and
   * width are nullable.
   */
  private val __content1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    ).selections(StreamModelWithFreeformTagsFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "broadcaster",
      type = User.type
    ).selections(__broadcaster1).build(),
    CompiledField.Builder(
      name = "contentPolicyProperties",
      type = ContentPolicyProperties.type
    ).selections(__contentPolicyProperties).build(),
    CompiledField.Builder(
      name = "contentClassificationLabels",
      type = ContentClassificationLabel.type.list()
    ).selections(__contentClassificationLabels1).build(),
    CompiledField.Builder(
      name = "height",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "width",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * Used only by the FeedStream branch of __node. content is a non-null Stream.
   */
  private val __onFeedStream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "content",
      type = Stream.type.notNull()
    ).selections(__content1).build()
  )

  /**
   * Ad nodes carry no content object, only their own id, adSessionID and a non-null FeedAdType.
   */
  private val __onFeedAd: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "adSessionID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = FeedAdType.type.notNull()
    ).build()
  )

  /**
   * Each fragment's fields apply only when __typename equals its single possible type. A node
   * whose __typename is none of FeedClip, FeedStream or FeedAd matches no fragment and yields only
   * __typename.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "FeedClip",
      possibleTypes = listOf("FeedClip")
    ).selections(__onFeedClip).build(),
    CompiledFragment.Builder(
      typeCondition = "FeedStream",
      possibleTypes = listOf("FeedStream")
    ).selections(__onFeedStream).build(),
    CompiledFragment.Builder(
      typeCondition = "FeedAd",
      possibleTypes = listOf("FeedAd")
    ).selections(__onFeedAd).build()
  )

  /**
   * Each edge carries its own id, a non-null cursor and a non-null node. edges is [FeedItemEdge!],
   * so the list may be null but its entries may not.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = FeedContent.type.notNull()
    ).selections(__node).build(),
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Both interval values are non-null integers in seconds.
   */
  private val __watchInteractionIntervals: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "intervalSeconds",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "durationSeconds",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * watchInteractionIntervals is typed inline as [WatchInteractionInterval!]!, so both the list
   * and each entry in it are non-null.
   */
  private val __onBreakpoints: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "watchInteractionIntervals",
      type = ObjectType.Builder("WatchInteractionInterval").build().notNull().list().notNull()
    ).selections(__watchInteractionIntervals).build()
  )

  /**
   * The Breakpoints fragment applies only when watchFireBehavior's __typename is Breakpoints. Any
   * other type yields just __typename.
   */
  private val __watchFireBehavior: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Breakpoints",
      possibleTypes = listOf("Breakpoints")
    ).selections(__onBreakpoints).build()
  )

  private val __watchBehavior: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "maxStreamWatchSeconds",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "watchFireBehavior",
      type = WatchFireBehavior.type.notNull()
    ).selections(__watchFireBehavior).build(),
    CompiledField.Builder(
      name = "maxStreamWatchSeconds",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * Most fields here are non-null. recommendedLimit is the only nullable scalar and edges the only
   * nullable list, so a response may omit them while, for example, isEndOfContent and
   * shouldNotDedupe must be present.
   */
  private val __feedItems: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "session",
      type = WatchParty.type.notNull()
    ).selections(__session).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "recommendedLimit",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "fallbackCursor",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isEndOfContent",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "shouldNotDedupe",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    ).selections(__pageInfo).build(),
    CompiledField.Builder(
      name = "edges",
      type = FeedItemEdge.type.notNull().list()
    ).selections(__edges).build(),
    CompiledField.Builder(
      name = "watchBehavior",
      type = WatchBehavior.type.notNull()
    ).selections(__watchBehavior).build()
  )

  /**
   * feedItems is nullable and takes the single input variable as its only argument.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "feedItems",
      type = FeedItemConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__feedItems).build()
  )
}
