/*
 * Selects one video comment: its id, creation time, optional offset into the video, optional
 * commenter, optional message, and optional video with its owner's id. The message is split into a
 * non-null list of fragments, each with non-null text and an optional emote, plus optional badges
 * and a colour. The private lists nest from the leaves (`__emote`, `__userBadges`, `__owner`) up
 * to `__root` and are declared in that order, so each is initialized before use.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Badge
import tv.twitch.gql.type.Emote
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.Video
import tv.twitch.gql.type.VideoCommentMessage
import tv.twitch.gql.type.VideoCommentMessageFragment

public object VideoCommentChommentModelFragmentSelections {
  /**
   * Commenter identity: id, display name and login, all non-null once the nullable `commenter` is
   * present.
   */
  private val __commenter: List<CompiledSelection> = listOf(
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
   * `from`, `emoteID` and `to` are each nullable, so an emote entry may lack any of them.
   */
  private val __emote: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "from",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "emoteID",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "to",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * `text` is non-null on every message fragment, whether or not that fragment carries an emote.
   */
  private val __fragments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emote",
      type = Emote.type
    ).selections(__emote).build(),
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Badges select only `setID` and `version`, not the image URLs that UserBadgeFragmentSelections
   * requests.
   */
  private val __userBadges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "version",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * `fragments` is [VideoCommentMessageFragment!]!, so a present message always has a list,
   * possibly empty. `userBadges` is [Badge!], so that list may be null but holds no null entries.
   */
  private val __message: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "fragments",
      type = VideoCommentMessageFragment.type.notNull().list().notNull()
    ).selections(__fragments).build(),
    CompiledField.Builder(
      name = "userBadges",
      type = Badge.type.notNull().list()
    ).selections(__userBadges).build(),
    CompiledField.Builder(
      name = "userColor",
      type = GraphQLString.type
    ).build()
  )

  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * The video's `owner` is a nullable User reduced to its id.
   */
  private val __video: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "owner",
      type = User.type
    ).selections(__owner).build()
  )

  /**
   * `createdAt` and `id` are non-null; `commenter`, `contentOffsetSeconds`, `message` and `video`
   * may each be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "commenter",
      type = User.type
    ).selections(__commenter).build(),
    CompiledField.Builder(
      name = "contentOffsetSeconds",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "message",
      type = VideoCommentMessage.type
    ).selections(__message).build(),
    CompiledField.Builder(
      name = "video",
      type = Video.type
    ).selections(__video).build()
  )
}
