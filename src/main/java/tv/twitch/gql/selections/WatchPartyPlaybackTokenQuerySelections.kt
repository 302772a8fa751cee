/*
 * Describes, as Apollo compiled selections, the field tree of a watch-party playback query. The
 * tree runs from user(id: $id) through watchParty(accessToken: $accessToken, decorated: true) and
 * the session's decoration, down to the player token strings and the item's viewing eligibility.
 * Each private list is the child selection set of one field and is handed to that field's builder
 * through selections(...). Object properties initialize in declaration order, so a list must
 * appear above any list that uses it, and only __root is public.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.PrimeVideoContentMetadataFragmentSelections
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User
import tv.twitch.gql.type.WatchParty
import tv.twitch.gql.type.WatchPartyDecoration
import tv.twitch.gql.type.WatchPartyItem
import tv.twitch.gql.type.WatchPartyItemEligibility
import tv.twitch.gql.type.WatchPartyItemSelfEdge
import tv.twitch.gql.type.WatchPartyPlayer
import tv.twitch.gql.type.WatchPartyResult

public object WatchPartyPlaybackTokenQuerySelections {
  /**
   * All three player strings are non-null, but the player field that holds them is nullable in
   * __decoration, so the whole block may be absent.
   */
  private val __player: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "token",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "deviceProxyBaseURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "sdkInit",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * canView is a non-null boolean while reason is a nullable string, so eligibility can come back
   * without a reason.
   */
  private val __eligibility: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "canView",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reason",
      type = GraphQLString.type
    ).build()
  )

  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "eligibility",
      type = WatchPartyItemEligibility.type.notNull()
    ).selections(__eligibility).build(),
    CompiledField.Builder(
      name = "willShowPrimeUpsell",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * __typename is requested beside the fragment so that its type condition can be checked. The
   * fields of PrimeVideoContentMetadataFragmentSelections.__root are merged here only when the
   * item's type is WatchPartyItem.
   */
  private val __item: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "self",
      type = WatchPartyItemSelfEdge.type
    ).selections(__self).build(),
    CompiledFragment.Builder(
      typeCondition = "WatchPartyItem",
      possibleTypes = listOf("WatchPartyItem")
    ).selections(PrimeVideoContentMetadataFragmentSelections.__root).build()
  )

  private val __decoration: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "player",
      type = WatchPartyPlayer.type
    ).selections(__player).build(),
    CompiledField.Builder(
      name = "item",
      type = WatchPartyItem.type.notNull()
    ).selections(__item).build()
  )

  private val __session: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "decoration",
      type = WatchPartyDecoration.type
    ).selections(__decoration).build()
  )

  private val __watchParty: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "session",
      type = WatchParty.type
    ).selections(__session).build()
  )

  /**
   * decorated is the fixed literal true rather than a variable, so every execution requests it;
   * only accessToken comes from the caller.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "watchParty",
      type = WatchPartyResult.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "accessToken",
        value = CompiledVariable("accessToken")
      ).build(),
      CompiledArgument.Builder(
        name = "decorated",
        value = true
      ).build()
    )).selections(__watchParty).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      ).build()
    )).selections(__user).build()
  )
}
