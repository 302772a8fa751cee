/*
 * Describes what the viewed-notifications mutation reads back. __root takes no arguments, and from
 * the payload walks user, notifications and summary down to a single lastSeenAt time. Every level
 * is nullable, so that one value can be missing at any depth. Each list is declared before its
 * parent so it is initialized when referenced.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import tv.twitch.gql.type.OnsiteNotificationConnection
import tv.twitch.gql.type.OnsiteNotificationsSummary
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.ViewedNotificationsPayload

object ViewedOnsiteNotificationMutationSelections {
  private val __summary: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "lastSeenAt",
      type = Time.type
    )
    .build()
  )

  private val __notifications: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "summary",
      type = OnsiteNotificationsSummary.type
    )
    .selections(__summary)
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "notifications",
      type = OnsiteNotificationConnection.type
    )
    .selections(__notifications)
    .build()
  )

  private val __viewedNotifications: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build()
  )

  /**
   * No arguments are attached, unlike the other roots in this package, so nothing in the request
   * names a user; the user read back is whatever the payload contains.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "viewedNotifications",
      type = ViewedNotificationsPayload.type
    )
    .selections(__viewedNotifications)
    .build()
  )
}
