/*
 * Describes the selections for a query that loads a channel's cheermote groups. It fetches the
 * user by channelId, then that user's nullable cheer info, then a list of groups, each read
 * through a shared fragment.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CheermoteGroupFragmentSelections
import tv.twitch.gql.type.CheerInfo
import tv.twitch.gql.type.CheermoteGroup
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object CheerInfoQuerySelections {
  /**
   * __typename lets each group be checked against the CheermoteGroup type condition before the
   * fragment's selections are applied to it.
   */
  private val __cheerGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CheermoteGroup",
      possibleTypes = listOf("CheermoteGroup")
    ).selections(CheermoteGroupFragmentSelections.__root).build()
  )

  /**
   * cheerGroups is [CheermoteGroup!]!, so whenever cheer is present, the list and every group in
   * it must be present too.
   */
  private val __cheer: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cheerGroups",
      type = CheermoteGroup.type.notNull().list().notNull()
    ).selections(__cheerGroups).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cheer",
      type = CheerInfo.type
    ).selections(__cheer).build()
  )

  val __root: List<CompiledSelection> = listOf(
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
