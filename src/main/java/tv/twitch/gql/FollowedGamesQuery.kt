/*
 * Defines an Apollo GraphQL query for the current user's followed games, each expanded through
 * GameModelFragment. The optional first argument is written into the request variables by the
 * variables adapter. The response JSON is read back by the response adapter into the nested Data,
 * CurrentUser, FollowedGames and Node classes. The user, the list and each list entry are
 * nullable, so callers must handle any of them being missing.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.FollowedGamesQuery_ResponseAdapter
import tv.twitch.gql.adapter.FollowedGamesQuery_VariablesAdapter
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.selections.FollowedGamesQuerySelections

/**
 * With Optional.Absent, $first is left out of the variables JSON entirely, while
 * Optional.Present(null) would send an explicit null.
 */
class FollowedGamesQuery(
  val first: Optional<Int?> = Optional.Absent
) : Query<FollowedGamesQuery.Data> {
  override fun id(): String = "3f38e3a0beaa36308c53a626c7fd612a8573f5c63def0504cea56bb07cc2cb20"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "FollowedGamesQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    FollowedGamesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = FollowedGamesQuery_ResponseAdapter.Data.obj()

  /**
   * The root field carries the compiled selection tree, which should describe the same fields as
   * OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
      .selections(FollowedGamesQuerySelections.__root)
      .build()

  data class Data(
    val currentUser: CurrentUser?
  ) : Query.Data

  data class CurrentUser(
    val followedGames: FollowedGames?
  )

  data class FollowedGames(
    val nodes: List<Node?>?
  )

  /**
   * Node pairs the requested __typename with the GameModelFragment fields spread into the same
   * object.
   */
  data class Node(
    val __typename: String,
    val gameModelFragment: GameModelFragment
  )

  companion object {
    /**
     * The text includes TagModelFragment because GameModelFragment spreads it under gameTags, so
     * both fragment definitions must be sent with the query.
     */
    val OPERATION_DOCUMENT: String
      get() = "query FollowedGamesQuery(\$first: Int) { currentUser { followedGames(first: \$first) { nodes { __typename ...GameModelFragment } } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }"
  }
}
