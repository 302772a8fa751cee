/*
 * Reads two things in one request: the current user's bits balance, and that user's bits badge
 * progress on a channel given by the channelId variable. The badge branch runs from user to self
 * to bitsBadge. Within bitsBadge, the current and next badges each request an image URL at a fixed
 * size.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Badge
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfBitsBadge
import tv.twitch.gql.type.UserSelfConnection

object BitsBalanceInChannelQuerySelections {
  /**
   * bitsBalance is nullable, so a missing balance comes back as null rather than as zero.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bitsBalance",
      type = GraphQLInt.type
    ).build()
  )

  private val __current: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "imageURL",
      type = GraphQLString.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "size",
        value = "QUADRUPLE"
      ).build()
    )).build()
  )

  /**
   * Holds the same content as __current but is a separate list. QUADRUPLE is an inline enum
   * literal, not a variable, so changing the size means editing both lists.
   */
  private val __next: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "imageURL",
      type = GraphQLString.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "size",
        value = "QUADRUPLE"
      ).build()
    )).build()
  )

  /**
   * current, next and nextBits are nullable, while progress and totalBits are not. A user with no
   * next badge can therefore still report totals.
   */
  private val __bitsBadge: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "current",
      type = Badge.type
    ).selections(__current).build(),
    CompiledField.Builder(
      name = "next",
      type = Badge.type
    ).selections(__next).build(),
    CompiledField.Builder(
      name = "nextBits",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "progress",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "totalBits",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bitsBadge",
      type = UserSelfBitsBadge.type
    ).selections(__bitsBadge).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    ).selections(__self).build()
  )

  /**
   * The two root fields are independent. currentUser takes no argument, while user is keyed by its
   * id argument bound to the channelId variable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__user).build()
  )
}
