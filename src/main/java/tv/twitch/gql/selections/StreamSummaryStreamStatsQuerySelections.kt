/*
 * Describes a query for a channel's stream summaries, each carrying viewer, chat, follow and
 * subscription totals, the stream's archived videos and an optional go-live notification. The
 * selections nest from channel to streamSummaries to archiveVideos. Each video in turn pulls its
 * game, its owner and its top clip, and the clip is read through the shared clip model fragment.
 * The lists are declared from the leaves upward, because each initializer reads the lists above
 * it.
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
import tv.twitch.gql.type.Clip
import tv.twitch.gql.type.ClipConnection
import tv.twitch.gql.type.ClipEdge
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GoLiveNotification
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.StreamSummary
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.Video

object StreamSummaryStreamStatsQuerySelections {
  /**
   * Only the ID and display name of a video's game are read, and the game field itself is
   * nullable.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * The owner's profile image is requested at a fixed width of 150, unlike the sized thumbnails of
   * the video itself.
   */
  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    )
    .arguments(listOf(CompiledArgument("width", 150)))
    .build()
  )

  /**
   * __typename is selected so the clip fragment applies only when the node is a Clip, its one
   * possible type.
   */
  private val __node: List<CompiledSelection> = listOf(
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

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Clip.type
    )
    .selections(__node)
    .build()
  )

  /**
   * edges is a nullable list whose entries may also be null, since no notNull is applied to
   * ClipEdge.
   */
  private val __topClips: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ClipEdge.type.list()
    )
    .selections(__edges)
    .build()
  )

  /**
   * previewThumbnailURL is requested twice, at 320 by 180 and at 640 by 360. The aliases
   * previewThumbnailURLMedium and previewThumbnailURLLarge therefore give each size its own
   * response key. topClips passes a literal first of 1, so only the first clip is requested for
   * each video. Most video fields other than id and the two thumbnails are nullable.
   */
  private val __archiveVideos: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type
    )
    .build(),
    CompiledField.Builder(
      name = "publishedAt",
      type = Time.type
    )
    .build(),
    CompiledField.Builder(
      name = "recordedAt",
      type = Time.type
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "viewCount",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "lengthSeconds",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "previewThumbnailURL",
      type = GraphQLString.type.notNull()
    )
    .alias("previewThumbnailURLMedium")
    .arguments(listOf(CompiledArgument("width", 320), CompiledArgument("height", 180)))
    .build(),
    CompiledField.Builder(
      name = "previewThumbnailURL",
      type = GraphQLString.type.notNull()
    )
    .alias("previewThumbnailURLLarge")
    .arguments(listOf(CompiledArgument("width", 640), CompiledArgument("height", 360)))
    .build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    )
    .selections(__game)
    .build(),
    CompiledField.Builder(
      name = "owner",
      type = User.type
    )
    .selections(__owner)
    .build(),
    CompiledField.Builder(
      name = "topClips",
      type = ClipConnection.type
    )
    .arguments(listOf(CompiledArgument("first", 1)))
    .selections(__topClips)
    .build()
  )

  /**
   * Every notification field is non-null, but the goLiveNotification object itself is nullable in
   * __streamSummaries.
   */
  private val __goLiveNotification: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "customText",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "engagements",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "followerCount",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "followersNotified",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "streamStartTime",
      type = Time.type.notNull()
    )
    .build()
  )

  /**
   * averageViewers is the only Float here. The other totals are non-null Ints, and both times are
   * non-null.
   */
  private val __streamSummaries: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startedAt",
      type = Time.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "endedAt",
      type = Time.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "averageViewers",
      type = GraphQLFloat.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "chatters",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "clipsCreated",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "follows",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "liveViews",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "maxViewers",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "newSubscriptions",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "uniqueViewers",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "archiveVideos",
      type = Video.type.notNull().list()
    )
    .selections(__archiveVideos)
    .build(),
    CompiledField.Builder(
      name = "goLiveNotification",
      type = GoLiveNotification.type
    )
    .selections(__goLiveNotification)
    .build()
  )

  /**
   * The count of 2 is a literal, so it cannot change per request. The lastStartedAt variable is
   * the only caller-supplied value at this level.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "streamSummaries",
      type = StreamSummary.type.notNull().list()
    )
    .arguments(listOf(CompiledArgument("first", 2), CompiledArgument("lastStartedAt", CompiledVariable("lastStartedAt"))))
    .selections(__streamSummaries)
    .build()
  )

  /**
   * The user field is aliased channel and found by the channelId variable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .alias("channel")
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelId"))))
    .selections(__channel)
    .build()
  )
}
