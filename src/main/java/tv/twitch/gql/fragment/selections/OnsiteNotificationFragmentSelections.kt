/*
 * Selects an on-site notification: its actions, creators, text, timestamps and read state, plus an
 * extra field whose concrete type decides which further fields come back. extra is resolved
 * through eight inline fragments, one per possible type, each backed by a small private list.
 * Nested lists such as __video and __creator are defined before the fragment lists that embed
 * them. All of them come before __root, since object properties are initialized in declaration
 * order.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.OnsiteNotificationAction
import tv.twitch.gql.type.OnsiteNotificationContent
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.Video

public object OnsiteNotificationFragmentSelections {
  /**
   * Each action has a required type and url and an optional body.
   */
  private val __actions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "body",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Per-creator fields. profileImageURL takes the same fixed width argument of 70 as
   * InsightsUserFragmentSelections and is the only nullable field here.
   */
  private val __creators: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 70
      ).build()
    )).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Clip content contributes only its slug.
   */
  private val __onClip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "slug",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Video content: a non-null id and title, and a nullable offsetSeconds.
   */
  private val __onVideo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "offsetSeconds",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Only the parent video's id is read for a video comment.
   */
  private val __video: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * VideoComment content: its own id, a nullable contentOffsetSeconds, and a nullable video
   * reduced to its id through __video.
   */
  private val __onVideoComment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "contentOffsetSeconds",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "video",
      type = Video.type
    ).selections(__video).build()
  )

  /**
   * User content contributes only the login.
   */
  private val __onUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Game content contributes only the id.
   */
  private val __onGame: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * External-link content contributes a required url.
   */
  private val __onOnsiteNotificationExternalLink: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "url",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Guest star content: channel id and channel name, both non-null.
   */
  private val __onOnsiteNotificationGuestStar: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channelID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "channelName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Only the creator's id is read for a story.
   */
  private val __creator: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Story content: an id plus a non-null creator, so a story is always expected to name its
   * creator.
   */
  private val __onStory: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "creator",
      type = User.type.notNull()
    ).selections(__creator).build()
  )

  /**
   * __typename decides which inline fragment applies. Each fragment lists exactly one possible
   * type, so it matches only that concrete type. A type that matches none of the eight conditions
   * yields only __typename.
   */
  private val __extra: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Clip",
      possibleTypes = listOf("Clip")
    ).selections(__onClip).build(),
    CompiledFragment.Builder(
      typeCondition = "Video",
      possibleTypes = listOf("Video")
    ).selections(__onVideo).build(),
    CompiledFragment.Builder(
      typeCondition = "VideoComment",
      possibleTypes = listOf("VideoComment")
    ).selections(__onVideoComment).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(__onUser).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(__onGame).build(),
    CompiledFragment.Builder(
      typeCondition = "OnsiteNotificationExternalLink",
      possibleTypes = listOf("OnsiteNotificationExternalLink")
    ).selections(__onOnsiteNotificationExternalLink).build(),
    CompiledFragment.Builder(
      typeCondition = "OnsiteNotificationGuestStar",
      possibleTypes = listOf("OnsiteNotificationGuestStar")
    ).selections(__onOnsiteNotificationGuestStar).build(),
    CompiledFragment.Builder(
      typeCondition = "Story",
      possibleTypes = listOf("Story")
    ).selections(__onStory).build()
  )

  /**
   * Fields are listed alphabetically. actions is [OnsiteNotificationAction!]!, while creators is
   * [User]!, so creator entries can be null even though the list cannot. body, destinationType,
   * extra and isRead may all be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "actions",
      type = OnsiteNotificationAction.type.notNull().list().notNull()
    ).selections(__actions).build(),
    CompiledField.Builder(
      name = "body",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "category",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "creators",
      type = User.type.list().notNull()
    ).selections(__creators).build(),
    CompiledField.Builder(
      name = "destinationType",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "extra",
      type = OnsiteNotificationContent.type
    ).selections(__extra).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isRead",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "thumbnailURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "updatedAt",
      type = Time.type.notNull()
    ).build()
  )
}
