/*
 * Lists the fields that the profile home view requests about one user, who is chosen by id through
 * the variable named user. From that user the selections branch into the follow and subscription
 * state under self, the channel trailer and home shelves, the endorsed channels, a recent
 * highlight, past broadcasts, the top clip, one video shelf, the primary team and the current
 * stream. Numbered names such as __node3 or __self1 keep apart lists that sit under different
 * parents. Lists with equal contents are still separate objects, so changing one leaves the others
 * as they are. Every list is declared above the list that embeds it, because the object
 * initializes its properties in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ClipModelFragmentSelections
import tv.twitch.gql.fragment.selections.GameModelFragmentSelections
import tv.twitch.gql.fragment.selections.StreamModelWithFreeformTagsFragmentSelections
import tv.twitch.gql.fragment.selections.UserModelFragmentSelections
import tv.twitch.gql.fragment.selections.VodModelFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelHome
import tv.twitch.gql.type.ChannelHomeCategoryShelf
import tv.twitch.gql.type.ChannelHomeShelves
import tv.twitch.gql.type.ChannelHomeStreamerShelf
import tv.twitch.gql.type.Clip
import tv.twitch.gql.type.ClipConnection
import tv.twitch.gql.type.ClipEdge
import tv.twitch.gql.type.EndorsedChannelConnection
import tv.twitch.gql.type.EndorsedChannelEdge
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.StreamerShelfType
import tv.twitch.gql.type.SubscriptionBenefit
import tv.twitch.gql.type.Team
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.Trailer
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection
import tv.twitch.gql.type.Video
import tv.twitch.gql.type.VideoConnection
import tv.twitch.gql.type.VideoEdge
import tv.twitch.gql.type.VideoSelfEdge
import tv.twitch.gql.type.VideoShelf
import tv.twitch.gql.type.VideoShelfConnection
import tv.twitch.gql.type.VideoShelfEdge
import tv.twitch.gql.type.VideoShelfItem
import tv.twitch.gql.type.VideoShelfType
import tv.twitch.gql.type.VideoViewingHistory

object ProfileHomeQuerySelections {
  /**
   * Only the nullable followedAt time is read from self.follower.
   */
  private val __follower: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followedAt",
      type = Time.type
    )
    .build()
  )

  /**
   * The benefit itself may be null, but when present its id is non-null.
   */
  private val __subscriptionBenefit: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * The user-level self connection. follower and subscriptionBenefit are both nullable and are
   * read independently of each other.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "follower",
      type = User.type
    )
    .selections(__follower)
    .build(),
    CompiledField.Builder(
      name = "subscriptionBenefit",
      type = SubscriptionBenefit.type
    )
    .selections(__subscriptionBenefit)
    .build()
  )

  private val __viewingHistory: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updatedAt",
      type = Time.type
    )
    .build()
  )

  /**
   * __self1 is the video's self edge and is distinct from the user-level __self above. It reads
   * viewingHistory.updatedAt, which is nullable, as the history itself is.
   */
  private val __self1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "viewingHistory",
      type = VideoViewingHistory.type
    )
    .selections(__viewingHistory)
    .build()
  )

  /**
   * The trailer video. __typename lets the Video fragment match, and the self edge is read beside
   * the fragment fields in the same object.
   */
  private val __video: List<CompiledSelection> = listOf(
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
    .build(),
    CompiledField.Builder(
      name = "self",
      type = VideoSelfEdge.type
    )
    .selections(__self1)
    .build()
  )

  private val __trailer: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "video",
      type = Video.type
    )
    .selections(__video)
    .build()
  )

  /**
   * Game nodes of the category shelf. __typename lets the Game fragment match the concrete type.
   */
  private val __node: List<CompiledSelection> = listOf(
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

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Game.type
    )
    .selections(__node)
    .build()
  )

  /**
   * edges must be a non-null list with non-null entries, but each entry's node may still be null.
   */
  private val __categoryShelf: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ChannelHomeCategoryShelf.type.notNull().list().notNull()
    )
    .selections(__edges)
    .build()
  )

  /**
   * Only the nullable viewersCount is read from the stream of each user on the streamer shelf.
   */
  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "viewersCount",
      type = GraphQLInt.type
    )
    .build()
  )

  /**
   * Each streamer-shelf node carries both the User fragment fields and a direct stream field.
   */
  private val __node1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(UserModelFragmentSelections.__root)
    .build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    )
    .selections(__stream)
    .build()
  )

  private val __edges1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = User.type
    )
    .selections(__node1)
    .build()
  )

  /**
   * The shelf type is non-null, and edges is a non-null list with non-null entries.
   */
  private val __streamerShelf: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = StreamerShelfType.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "edges",
      type = ChannelHomeStreamerShelf.type.notNull().list().notNull()
    )
    .selections(__edges1)
    .build()
  )

  /**
   * Only streamerShelf takes an argument here: the recommendationsContext variable, which
   * endorsedChannels in __user also uses. categoryShelf is read with no arguments.
   */
  private val __shelves: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "categoryShelf",
      type = ChannelHomeCategoryShelf.type
    )
    .selections(__categoryShelf)
    .build(),
    CompiledField.Builder(
      name = "streamerShelf",
      type = ChannelHomeStreamerShelf.type
    )
    .arguments(listOf(CompiledArgument("recommendationsContext", CompiledVariable("recommendationsContext"))))
    .selections(__streamerShelf)
    .build()
  )

  private val __home: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "shelves",
      type = ChannelHomeShelves.type
    )
    .selections(__shelves)
    .build()
  )

  /**
   * The channel supplies the trailer and the home shelves, and both are nullable.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "trailer",
      type = Trailer.type
    )
    .selections(__trailer)
    .build(),
    CompiledField.Builder(
      name = "home",
      type = ChannelHome.type
    )
    .selections(__home)
    .build()
  )

  /**
   * __stream1 and __stream2 hold the same Stream fragment selection but are separate lists. The
   * first is used under each endorsed channel's owner, and the second under the profile user's own
   * stream.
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
    .selections(StreamModelWithFreeformTagsFragmentSelections.__root)
    .build()
  )

  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    )
    .selections(__stream1)
    .build()
  )

  private val __node2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "owner",
      type = User.type
    )
    .selections(__owner)
    .build()
  )

  /**
   * Here node is declared non-null, unlike the nullable nodes of every other connection in this
   * object.
   */
  private val __edges2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = User.type.notNull()
    )
    .selections(__node2)
    .build()
  )

  /**
   * The edges list of the endorsed channels is itself nullable, but every entry in it is non-null.
   */
  private val __endorsedChannels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = EndorsedChannelEdge.type.notNull().list()
    )
    .selections(__edges2)
    .build()
  )

  /**
   * __node3, __node4 and __onVideo have identical contents: __typename plus the Video fragment.
   */
  private val __node3: List<CompiledSelection> = listOf(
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

  private val __edges3: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Video.type
    )
    .selections(__node3)
    .build()
  )

  /**
   * Combined with first = 1 on its videos field, this edges list holds at most one highlight.
   */
  private val __recentHighlight: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = VideoEdge.type.notNull().list()
    )
    .selections(__edges3)
    .build()
  )

  private val __node4: List<CompiledSelection> = listOf(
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

  private val __edges4: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Video.type
    )
    .selections(__node4)
    .build()
  )

  /**
   * With first = 3, up to three archived broadcasts come back in these edges.
   */
  private val __pastBroadcasts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = VideoEdge.type.notNull().list()
    )
    .selections(__edges4)
    .build()
  )

  private val __node5: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Clip",
      possibleTypes = listOf("Clip")
    )
    .selections(ClipModelFragmentSelections.__root)
    .build()
  )

  private val __edges5: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Clip.type
    )
    .selections(__node5)
    .build()
  )

  /**
   * With first = 1 and the criteria VIEWS_DESC over ALL_TIME, these edges hold at most one clip:
   * the one that sorts first by views across all time.
   */
  private val __clips: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ClipEdge.type.notNull().list()
    )
    .selections(__edges5)
    .build()
  )

  /**
   * The inner selections of the Clip branch repeat __typename and then spread the Clip fragment.
   */
  private val __onClip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Clip",
      possibleTypes = listOf("Clip")
    )
    .selections(ClipModelFragmentSelections.__root)
    .build()
  )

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

  /**
   * A shelf item may be a Clip or a Video. __typename is read first so that the matching fragment
   * applies. For example, an item whose __typename is Video fills only the __onVideo fields, and
   * an item of any other type yields only __typename.
   */
  private val __items: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Clip",
      possibleTypes = listOf("Clip")
    )
    .selections(__onClip)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Video",
      possibleTypes = listOf("Video")
    )
    .selections(__onVideo)
    .build()
  )

  /**
   * Each shelf node has a non-null title and type, while items is a nullable list of non-null
   * entries.
   */
  private val __node6: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "type",
      type = VideoShelfType.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "items",
      type = VideoShelfItem.type.notNull().list()
    )
    .selections(__items)
    .build()
  )

  private val __edges6: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = VideoShelf.type
    )
    .selections(__node6)
    .build()
  )

  /**
   * first = 1 on videoShelves requests at most one shelf edge.
   */
  private val __videoShelves: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = VideoShelfEdge.type.notNull().list()
    )
    .selections(__edges6)
    .build()
  )

  /**
   * From the primary team, only its non-null display name is read.
   */
  private val __primaryTeam: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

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
    .selections(StreamModelWithFreeformTagsFragmentSelections.__root)
    .build()
  )

  /**
   * The user has two videos fields with different literal arguments. The aliases recentHighlight
   * and pastBroadcasts keep their results apart in the response: HIGHLIGHT with first = 1, and
   * ARCHIVE with first = 3. All arguments under the user are fixed literals, except
   * recommendationsContext, which comes from a variable.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    )
    .selections(__self)
    .build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    )
    .selections(__channel)
    .build(),
    CompiledField.Builder(
      name = "endorsedChannels",
      type = EndorsedChannelConnection.type
    )
    .arguments(listOf(CompiledArgument("recommendationsContext", CompiledVariable("recommendationsContext"))))
    .selections(__endorsedChannels)
    .build(),
    CompiledField.Builder(
      name = "videos",
      type = VideoConnection.type
    )
    .alias("recentHighlight")
    .arguments(listOf(CompiledArgument("first", 1), CompiledArgument("type", "HIGHLIGHT")))
    .selections(__recentHighlight)
    .build(),
    CompiledField.Builder(
      name = "videos",
      type = VideoConnection.type
    )
    .alias("pastBroadcasts")
    .arguments(listOf(CompiledArgument("first", 3), CompiledArgument("type", "ARCHIVE")))
    .selections(__pastBroadcasts)
    .build(),
    CompiledField.Builder(
      name = "clips",
      type = ClipConnection.type
    )
    .arguments(listOf(CompiledArgument("first", 1), CompiledArgument("criteria", mapOf("sort" to "VIEWS_DESC", "period" to "ALL_TIME"))))
    .selections(__clips)
    .build(),
    CompiledField.Builder(
      name = "videoShelves",
      type = VideoShelfConnection.type
    )
    .arguments(listOf(CompiledArgument("first", 1)))
    .selections(__videoShelves)
    .build(),
    CompiledField.Builder(
      name = "primaryTeam",
      type = Team.type
    )
    .selections(__primaryTeam)
    .build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    )
    .selections(__stream2)
    .build(),
    CompiledField.Builder(
      name = "primaryColorHex",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * The operation variable named user supplies the id argument. user is nullable, so a null result
   * leaves every nested selection without data.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("user"))))
    .selections(__user)
    .build()
  )
}
