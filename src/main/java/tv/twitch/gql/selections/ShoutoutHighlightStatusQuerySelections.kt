/*
 * Shapes a query that looks up one user by login, taken from the targetLogin variable, and reads
 * its id plus the self connection. Under self it selects follower.followedAt, canFollow and
 * banStatus.createdAt. __root leads to __user, then __self, then the __follower and __banStatus
 * leaves, each declared above the list that uses it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ChatRoomBanStatus
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection

object ShoutoutHighlightStatusQuerySelections {
  /**
   * follower is nullable, and even when it is present its followedAt may still be null.
   */
  private val __follower: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followedAt",
      type = Time.type
    )
    .build()
  )

  /**
   * createdAt is notNull(), so a present banStatus always has a timestamp.
   */
  private val __banStatus: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type.notNull()
    )
    .build()
  )

  /**
   * canFollow is the only required field in self; follower and banStatus may each be absent.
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
    .build(),
    CompiledField.Builder(
      name = "banStatus",
      type = ChatRoomBanStatus.type
    )
    .selections(__banStatus)
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    )
    .selections(__self)
    .build()
  )

  /**
   * The login argument takes its value from targetLogin, so the variables must be supplied under
   * that name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("login", CompiledVariable("targetLogin"))))
    .selections(__user)
    .build()
  )
}
