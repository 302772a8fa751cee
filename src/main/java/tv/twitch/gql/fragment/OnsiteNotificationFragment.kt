/*
 * Model for an onsite notification: required identity, category, type, timestamps and thumbnail,
 * lists of actions and creators, and an optional extra whose contents depend on its __typename.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class OnsiteNotificationFragment(
  val actions: List<Action>,
  val body: String?,
  val category: String,
  val createdAt: String,
  val creators: List<Creator?>,
  val destinationType: String?,
  val extra: Extra?,
  val id: String,
  val isRead: Boolean?,
  val thumbnailURL: String,
  val type: String,
  val updatedAt: String
) : Executable.Data {
  data class Action(
    val body: String?,
    val type: String,
    val url: String
  )

  data class Creator(
    val profileImageURL: String?,
    val id: String,
    val displayName: String
  )

  /**
   * When filled by the response adapter, at most one on* field is non-null: the one whose type
   * name equals __typename, while the others stay null.
   */
  data class Extra(
    val __typename: String,
    val onClip: OnClip?,
    val onVideo: OnVideo?,
    val onVideoComment: OnVideoComment?,
    val onUser: OnUser?,
    val onGame: OnGame?,
    val onOnsiteNotificationExternalLink: OnOnsiteNotificationExternalLink?,
    val onOnsiteNotificationGuestStar: OnOnsiteNotificationGuestStar?,
    val onStory: OnStory?
  )

  data class OnClip(
    val slug: String
  )

  data class OnVideo(
    val id: String,
    val offsetSeconds: Int?,
    val title: String
  )

  data class OnVideoComment(
    val id: String,
    val contentOffsetSeconds: Int?,
    val video: Video?
  )

  data class Video(
    val id: String
  )

  data class OnUser(
    val login: String
  )

  data class OnGame(
    val id: String
  )

  data class OnOnsiteNotificationExternalLink(
    val url: String
  )

  data class OnOnsiteNotificationGuestStar(
    val channelID: String,
    val channelName: String
  )

  data class OnStory(
    val id: String,
    val creator: Creator1
  )

  /**
   * Kept apart from Creator because a story's creator carries only an id.
   */
  data class Creator1(
    val id: String
  )
}
