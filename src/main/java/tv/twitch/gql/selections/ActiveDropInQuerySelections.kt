/*
 * Describes the response of a query for the active guest star drop-in. The nullable
 * guestStarActiveDropIn object gives the ids of its user and host and a nullable request status.
 * __user and __host are separate lists with the same single id field, one for each User-typed
 * field, and both sit above __root because object properties initialize in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GuestStarDropIn
import tv.twitch.gql.type.GuestStarDropInRequestStatus
import tv.twitch.gql.type.User

object ActiveDropInQuerySelections {
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __host: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __guestStarActiveDropIn: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build(),
    CompiledField.Builder(
      name = "host",
      type = User.type
    ).selections(__host).build(),
    CompiledField.Builder(
      name = "requestStatus",
      type = GuestStarDropInRequestStatus.type
    ).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "guestStarActiveDropIn",
      type = GuestStarDropIn.type
    ).selections(__guestStarActiveDropIn).build()
  )
}
