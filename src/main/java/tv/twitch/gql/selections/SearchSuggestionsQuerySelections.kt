/*
 * Builds, as nested Apollo CompiledSelection lists, the response shape of a search-suggestions
 * query: a nullable searchSuggestions connection holding a list of edges and a tracking block.
 * Each private list is the selection set of one nested field, and a parent attaches it through
 * .selections(), so the tree reads from __root downward through edges, node, content and
 * matchingCharacters. Kotlin initializes an object's properties in textual order, so every child
 * list is declared above the parent that uses it. Moving one below its parent would leave that
 * parent holding null when the object is first touched. Only __root is public.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ChannelModelFragmentSelections
import tv.twitch.gql.fragment.selections.GameModelFragmentSelections
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SearchSuggestion
import tv.twitch.gql.type.SearchSuggestionConnection
import tv.twitch.gql.type.SearchSuggestionContent
import tv.twitch.gql.type.SearchSuggestionEdge
import tv.twitch.gql.type.SearchSuggestionHighlight
import tv.twitch.gql.type.SearchSuggestionTracking
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.User

object SearchSuggestionsQuerySelections {
  /**
   * The stream under a suggested channel's user asks only for its non-null id. The stream field
   * itself is typed without notNull(), so a channel with no stream comes back as null instead of
   * an object.
   */
  private val __stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * __typename is fetched beside the User-conditioned fragment so the runtime can match the
   * concrete type before applying ChannelModelFragmentSelections. The stream field sits next to
   * the fragment, not inside it.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    )
    .selections(ChannelModelFragmentSelections.__root)
    .build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    )
    .selections(__stream)
    .build()
  )

  /**
   * These fields apply only when content's __typename is SearchSuggestionChannel, as wired in
   * __content below.
   */
  private val __onSearchSuggestionChannel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build()
  )

  /**
   * Follows the same __typename-plus-fragment pattern as __user and takes its fields from
   * GameModelFragmentSelections.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    )
    .selections(GameModelFragmentSelections.__root)
    .build()
  )

  /**
   * The category branch of content. boxArtURL gets the fixed literal arguments width 285 and
   * height 380, sent as written rather than read from variables, so changing the image size means
   * editing these two numbers.
   */
  private val __onSearchSuggestionCategory: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "boxArtURL",
      type = GraphQLString.type.notNull()
    )
    .arguments(listOf(CompiledArgument("width", 285), CompiledArgument("height", 380)))
    .build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    )
    .selections(__game)
    .build()
  )

  /**
   * content is polymorphic and is split by two inline fragments keyed on possibleTypes. A value
   * whose __typename is SearchSuggestionChannel takes only the channel branch, and
   * SearchSuggestionCategory takes only the category branch. Any other type yields just
   * __typename.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "SearchSuggestionChannel",
      possibleTypes = listOf("SearchSuggestionChannel")
    )
    .selections(__onSearchSuggestionChannel)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "SearchSuggestionCategory",
      possibleTypes = listOf("SearchSuggestionCategory")
    )
    .selections(__onSearchSuggestionCategory)
    .build()
  )

  /**
   * The highlight range in a suggestion has non-null start and end ints whenever the
   * matchingCharacters object is present. The object itself is nullable.
   */
  private val __matchingCharacters: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "start",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "end",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * Each suggestion node has nullable content and matchingCharacters beside a non-null id and
   * text.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "content",
      type = SearchSuggestionContent.type
    )
    .selections(__content)
    .build(),
    CompiledField.Builder(
      name = "matchingCharacters",
      type = SearchSuggestionHighlight.type
    )
    .selections(__matchingCharacters)
    .build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * node is notNull() inside an edge, so an edge must always carry a node.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = SearchSuggestion.type.notNull()
    )
    .selections(__node)
    .build()
  )

  /**
   * Both tracking IDs are required once the tracking block is present, though the block itself may
   * be null.
   */
  private val __tracking: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "modelTrackingID",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "responseID",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * edges is typed notNull().list(), so the list as a whole may be null but none of its entries
   * may be.
   */
  private val __searchSuggestions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = SearchSuggestionEdge.type.notNull().list()
    )
    .selections(__edges)
    .build(),
    CompiledField.Builder(
      name = "tracking",
      type = SearchSuggestionTracking.type
    )
    .selections(__tracking)
    .build()
  )

  /**
   * queryFragment is bound to the variable of the same name. The requestID argument is bound to a
   * variable spelled requestId, so the operation's variables must use that exact spelling.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "searchSuggestions",
      type = SearchSuggestionConnection.type
    )
    .arguments(listOf(CompiledArgument("queryFragment", CompiledVariable("queryFragment")), CompiledArgument("requestID", CompiledVariable("requestId"))))
    .selections(__searchSuggestions)
    .build()
  )
}
