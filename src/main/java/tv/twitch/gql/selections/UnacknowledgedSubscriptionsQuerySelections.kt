/*
 * Declares a query for the current user's unacknowledged subscription events on one platform.
 * __root picks the user by the currentUserId variable, and __user asks for the event list filtered
 * by the platform variable. Each event reads its channel identity, end date, status and IDs. Lists
 * run from the innermost channel fields up to the root, so each exists before it is embedded.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.UnacknowledgedSubscriptionEvent
import tv.twitch.gql.type.UnacknowledgedSubscriptionEventState
import tv.twitch.gql.type.User

object UnacknowledgedSubscriptionsQuerySelections {
  /**
   * id, displayName and login are all non-null, so a channel that is present always carries all
   * three.
   */
  private val __channel: List<CompiledSelection> = listOf(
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
      name = "login",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * channel and endDate are the only nullable fields of an event. externalProductID, status and
   * subscriptionID are always present on any event that is returned.
   */
  private val __unacknowledgedSubscriptionEvents: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    )
    .selections(__channel)
    .build(),
    CompiledField.Builder(
      name = "endDate",
      type = Time.type
    )
    .build(),
    CompiledField.Builder(
      name = "externalProductID",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "status",
      type = UnacknowledgedSubscriptionEventState.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "subscriptionID",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * The list has the type [UnacknowledgedSubscriptionEvent!]: it may be null as a whole but never
   * contains a null event.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unacknowledgedSubscriptionEvents",
      type = UnacknowledgedSubscriptionEvent.type.notNull().list()
    )
    .arguments(listOf(CompiledArgument("platform", CompiledVariable("platform"))))
    .selections(__unacknowledgedSubscriptionEvents)
    .build()
  )

  /**
   * The id argument is bound to the variable currentUserId, so the variable name differs from the
   * argument name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("currentUserId"))))
    .selections(__user)
    .build()
  )
}
