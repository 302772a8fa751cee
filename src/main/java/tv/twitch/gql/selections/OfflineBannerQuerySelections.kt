/*
 * Describes a query that looks up a user by the channelId variable and reads only the nullable
 * offlineImageURL string.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object OfflineBannerQuerySelections {
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "offlineImageURL",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * Either user or offlineImageURL can be null, so a missing user and a user without an image both
   * surface as no URL.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelId"))))
    .selections(__user)
    .build()
  )
}
