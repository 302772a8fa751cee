/*
 * Builds the selection tree of the searchFor query. It runs one search with the userQuery,
 * platform and target variables and returns up to five result sections: games, videos, channels,
 * channelsWithTag and relatedLiveChannels. The first four each carry a cursor, items, a
 * hasNextPage flag and a required score; relatedLiveChannels has only items and a nullable score.
 * Item fields come from shared fragment selection lists, and two fields depend on boolean-variable
 * conditions. Same-named nested lists get numeric suffixes, one per path, and every list is
 * declared before the list that nests it because the object initializes its properties in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ChannelModelWithoutStreamModelFragmentSelections
import tv.twitch.gql.fragment.selections.FreeformTagFragmentSelections
import tv.twitch.gql.fragment.selections.GameModelFragmentSelections
import tv.twitch.gql.fragment.selections.StreamModelWithoutChannelModelFragmentSelections
import tv.twitch.gql.fragment.selections.StreamModelWithoutChannelModelWithFreeformTagsFragmentSelections
import tv.twitch.gql.fragment.selections.VodModelFragmentSelections
import tv.twitch.gql.type.Broadcast
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelNotificationSettings
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.FreeformTag
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GameConnection
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.SearchFor
import tv.twitch.gql.type.SearchForResultRelatedLiveChannels
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection
import tv.twitch.gql.type.Video
import tv.twitch.gql.type.VideoConnection

object SearchForQuerySelections {
  /**
   * __typename is always read; the GameModelFragmentSelections fields apply only when it resolves
   * to Game.
   */
  private val __items: List<CompiledSelection> = listOf(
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
   * __pageInfo, __pageInfo1, __pageInfo2 and __pageInfo3 hold identical content. Each section
   * points at its own copy, so a change to one section's pageInfo must be repeated in the others
   * to keep the sections alike.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * In the games section, cursor is nullable, while items (a nullable list of non-null games),
   * pageInfo and score are required.
   */
  private val __games: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type
    )
    .build(),
    CompiledField.Builder(
      name = "items",
      type = Game.type.notNull().list()
    )
    .selections(__items)
    .build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    )
    .selections(__pageInfo)
    .build(),
    CompiledField.Builder(
      name = "score",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * Video items are read through VodModelFragmentSelections under the same __typename check.
   */
  private val __items1: List<CompiledSelection> = listOf(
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

  private val __pageInfo1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * The videos section mirrors games field for field and differs only in the item type and its
   * fragment.
   */
  private val __videos: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type
    )
    .build(),
    CompiledField.Builder(
      name = "items",
      type = Video.type.notNull().list()
    )
    .selections(__items1)
    .build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    )
    .selections(__pageInfo1)
    .build(),
    CompiledField.Builder(
      name = "score",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * This is the stream of a channel result, filled from
   * StreamModelWithoutChannelModelWithFreeformTagsFragmentSelections; __stream1 repeats this list
   * for the channelsWithTag path.
   */
  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    )
    .selections(StreamModelWithoutChannelModelWithFreeformTagsFragmentSelections.__root)
    .build()
  )

  /**
   * startedAt is a nullable Time, so a broadcast that is present may still report no start time.
   */
  private val __lastBroadcast: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startedAt",
      type = Time.type
    )
    .build()
  )

  /**
   * Only isEnabled is read from notificationSettings, and it is required whenever the settings
   * object exists.
   */
  private val __notificationSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * follower and its notificationSettings are both nullable, so either can end the path with null.
   */
  private val __follower: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "notificationSettings",
      type = ChannelNotificationSettings.type
    )
    .selections(__notificationSettings)
    .build()
  )

  /**
   * canFollow is required whenever self is present, while follower may be null.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "follower",
      type = User.type
    )
    .selections(__follower)
    .build(),
    CompiledField.Builder(
      name = "canFollow",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * stream, lastBroadcast and self sit outside the fragment, so they are selected for every item
   * whatever its __typename. The ChannelModelWithoutStreamModelFragmentSelections fields apply
   * only when the item is a User.
   */
  private val __items2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    )
    .selections(__stream)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(ChannelModelWithoutStreamModelFragmentSelections.__root)
    .build(),
    CompiledField.Builder(
      name = "lastBroadcast",
      type = Broadcast.type
    )
    .selections(__lastBroadcast)
    .build(),
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    )
    .selections(__self)
    .build()
  )

  /**
   * This is the channels section's own copy of the hasNextPage-only pageInfo.
   */
  private val __pageInfo2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * The channels section uses the same cursor, items, pageInfo and score layout as games and
   * videos, with User items built from __items2.
   */
  private val __channels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type
    )
    .build(),
    CompiledField.Builder(
      name = "items",
      type = User.type.notNull().list()
    )
    .selections(__items2)
    .build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    )
    .selections(__pageInfo2)
    .build(),
    CompiledField.Builder(
      name = "score",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * This has the same content as __stream but is kept as a separate list for the channelsWithTag
   * path.
   */
  private val __stream1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    )
    .selections(StreamModelWithoutChannelModelWithFreeformTagsFragmentSelections.__root)
    .build()
  )

  /**
   * channelsWithTag items are __items2 without lastBroadcast and self, so those fields are not
   * available for these channels.
   */
  private val __items3: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    )
    .selections(__stream1)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(ChannelModelWithoutStreamModelFragmentSelections.__root)
    .build()
  )

  /**
   * This is the pageInfo copy used by channelsWithTag.
   */
  private val __pageInfo3: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * This section uses the same layout as channels. The whole section is requested only when
   * includesFreeformTagsInSearch is true, through the condition set on it in __searchFor.
   */
  private val __channelsWithTag: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type
    )
    .build(),
    CompiledField.Builder(
      name = "items",
      type = User.type.notNull().list()
    )
    .selections(__items3)
    .build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    )
    .selections(__pageInfo3)
    .build(),
    CompiledField.Builder(
      name = "score",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * Each freeform tag gets the FreeformTagFragmentSelections fields when its __typename is
   * FreeformTag.
   */
  private val __freeformTags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "FreeformTag",
      possibleTypes = listOf("FreeformTag")
    )
    .selections(FreeformTagFragmentSelections.__root)
    .build()
  )

  /**
   * Unlike __stream and __stream1, this stream uses the fragment without freeform tags and adds
   * freeformTags as its own field. That field carries a non-inverted condition, so it is included
   * only when includesFreeformTags is true; when the variable is false, streams in
   * relatedLiveChannels carry no tags.
   */
  private val __stream2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    )
    .selections(StreamModelWithoutChannelModelFragmentSelections.__root)
    .build(),
    CompiledField.Builder(
      name = "freeformTags",
      type = FreeformTag.type.notNull().list()
    )
    .condition(listOf(CompiledCondition("includesFreeformTags", false)))
    .selections(__freeformTags)
    .build()
  )

  /**
   * Like __items3, this selects the stream plus the User fragment, but the stream comes from
   * __stream2 with its conditional tags.
   */
  private val __items4: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    )
    .selections(__stream2)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(ChannelModelWithoutStreamModelFragmentSelections.__root)
    .build()
  )

  /**
   * There is no cursor or pageInfo here, so this section cannot be paged, and score is nullable,
   * unlike the required scores of the other sections.
   */
  private val __relatedLiveChannels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "items",
      type = User.type.notNull().list()
    )
    .selections(__items4)
    .build(),
    CompiledField.Builder(
      name = "score",
      type = GraphQLInt.type
    )
    .build()
  )

  /**
   * Every section field is nullable. channelsWithTag alone carries a condition, so when
   * includesFreeformTagsInSearch is false it is left out while the other four are still requested.
   */
  private val __searchFor: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "games",
      type = GameConnection.type
    )
    .selections(__games)
    .build(),
    CompiledField.Builder(
      name = "videos",
      type = VideoConnection.type
    )
    .selections(__videos)
    .build(),
    CompiledField.Builder(
      name = "channels",
      type = Channel.type
    )
    .selections(__channels)
    .build(),
    CompiledField.Builder(
      name = "channelsWithTag",
      type = SearchForResultRelatedLiveChannels.type
    )
    .condition(listOf(CompiledCondition("includesFreeformTagsInSearch", false)))
    .selections(__channelsWithTag)
    .build(),
    CompiledField.Builder(
      name = "relatedLiveChannels",
      type = SearchForResultRelatedLiveChannels.type
    )
    .selections(__relatedLiveChannels)
    .build()
  )

  /**
   * All three arguments come from variables of the same names; none is fixed here.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "searchFor",
      type = SearchFor.type
    )
    .arguments(listOf(CompiledArgument("userQuery", CompiledVariable("userQuery")), CompiledArgument("platform", CompiledVariable("platform")), CompiledArgument("target", CompiledVariable("target"))))
    .selections(__searchFor)
    .build()
  )
}
