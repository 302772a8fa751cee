/*
 * Defines a GraphQL query that sends a partial search text and a request id and gets back search
 * suggestions, each a channel or a category, with the matched character range and tracking ids.
 * The query object holds only the two variables. serializeVariables passes them to the variables
 * adapter, and adapter() returns the response adapter that builds the nested value tree Data,
 * SearchSuggestions, Edge, Node, Content, then the channel or category branch. Every nested class
 * is an immutable holder whose equals and hashCode compare field by field, so two parsed responses
 * with the same content are equal and hash alike.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SearchSuggestionsQuery_ResponseAdapter
import tv.twitch.gql.adapter.SearchSuggestionsQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.selections.SearchSuggestionsQuerySelections

/**
 * queryFragment and requestId are bound to $queryFragment and $requestId in OPERATION_DOCUMENT,
 * and they are the only state, so equality and hashing of query instances rest on these two
 * strings alone.
 */
class SearchSuggestionsQuery(
  val queryFragment: String,
  val requestId: String
) : Query<SearchSuggestionsQuery.Data> {
  /**
   * searchSuggestions is nullable, so a response whose field came back null still yields a Data
   * object and callers must check it.
   */
  class Data(
    val searchSuggestions: SearchSuggestions?
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (searchSuggestions != other.searchSuggestions) return false
      return true
    }

    /**
     * For a null searchSuggestions, Kotlin's hashCode on a nullable value gives 0, which equals
     * still matches against another Data holding null.
     */
    override fun hashCode(): Int = searchSuggestions.hashCode()

    override fun toString(): String = "Data(searchSuggestions=$searchSuggestions)"
  }

  /**
   * edges and tracking are both nullable, and list equality compares element by element through
   * Edge.equals.
   */
  class SearchSuggestions(
    val edges: List<Edge>?,
    val tracking: Tracking?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SearchSuggestions) return false
      if (edges != other.edges) return false
      if (tracking != other.tracking) return false
      return true
    }

    /**
     * Each field is folded in as 31 times the running result plus its hash; with edges null (0)
     * and a tracking hash of 7 the result is 31 * 0 + 7 = 7.
     */
    override fun hashCode(): Int {
      var result = edges.hashCode()
      result = 31 * result + tracking.hashCode()
      return result
    }

    override fun toString(): String = "SearchSuggestions(edges=$edges, tracking=$tracking)"
  }

  class Edge(
    val node: Node
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Edge) return false
      if (node != other.node) return false
      return true
    }

    override fun hashCode(): Int = node.hashCode()

    override fun toString(): String = "Edge(node=$node)"
  }

  /**
   * id and text are non-null, while content and matchingCharacters may be absent for a given
   * suggestion.
   */
  class Node(
    val content: Content?,
    val matchingCharacters: MatchingCharacters?,
    val id: String,
    val text: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Node) return false
      if (content != other.content) return false
      if (matchingCharacters != other.matchingCharacters) return false
      if (id != other.id) return false
      if (text != other.text) return false
      return true
    }

    override fun hashCode(): Int {
      var result = content.hashCode()
      result = 31 * result + matchingCharacters.hashCode()
      result = 31 * result + id.hashCode()
      result = 31 * result + text.hashCode()
      return result
    }

    override fun toString(): String = "Node(content=$content, matchingCharacters=$matchingCharacters, id=$id, text=$text)"
  }

  /**
   * The two nullable branches mirror the inline fragments on SearchSuggestionChannel and
   * SearchSuggestionCategory; __typename names the concrete type returned, and callers should test
   * each branch for null rather than assume one is set.
   */
  class Content(
    val __typename: String,
    val onSearchSuggestionChannel: OnSearchSuggestionChannel?,
    val onSearchSuggestionCategory: OnSearchSuggestionCategory?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Content) return false
      if (__typename != other.__typename) return false
      if (onSearchSuggestionChannel != other.onSearchSuggestionChannel) return false
      if (onSearchSuggestionCategory != other.onSearchSuggestionCategory) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + onSearchSuggestionChannel.hashCode()
      result = 31 * result + onSearchSuggestionCategory.hashCode()
      return result
    }

    override fun toString(): String = "Content(__typename=$__typename, onSearchSuggestionChannel=$onSearchSuggestionChannel, onSearchSuggestionCategory=$onSearchSuggestionCategory)"
  }

  /**
   * Only filled for channel suggestions; user may be null even when the channel branch is present.
   */
  class OnSearchSuggestionChannel(
    val id: String,
    val user: User?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnSearchSuggestionChannel) return false
      if (id != other.id) return false
      if (user != other.user) return false
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + user.hashCode()
      return result
    }

    override fun toString(): String = "OnSearchSuggestionChannel(id=$id, user=$user)"
  }

  /**
   * boxArtURL is requested with fixed width and height arguments inside OPERATION_DOCUMENT, so a
   * different image size means editing that string.
   */
  class OnSearchSuggestionCategory(
    val id: String,
    val boxArtURL: String,
    val game: Game?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnSearchSuggestionCategory) return false
      if (id != other.id) return false
      if (boxArtURL != other.boxArtURL) return false
      if (game != other.game) return false
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + boxArtURL.hashCode()
      result = 31 * result + game.hashCode()
      return result
    }

    override fun toString(): String = "OnSearchSuggestionCategory(id=$id, boxArtURL=$boxArtURL, game=$game)"
  }

  /**
   * Besides the shared ChannelModelFragment, this level selects stream with only its id; the
   * fragment's own stream selection also asks for the game, and both arrive on the same object.
   */
  class User(
    val __typename: String,
    val stream: Stream?,
    val channelModelFragment: ChannelModelFragment
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is User) return false
      if (__typename != other.__typename) return false
      if (stream != other.stream) return false
      if (channelModelFragment != other.channelModelFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + stream.hashCode()
      result = 31 * result + channelModelFragment.hashCode()
      return result
    }

    override fun toString(): String = "User(__typename=$__typename, stream=$stream, channelModelFragment=$channelModelFragment)"
  }

  class Stream(
    val id: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Stream) return false
      if (id != other.id) return false
      return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "Stream(id=$id)"
  }

  /**
   * start and end are the two integers returned for the part of the text that matched; this class
   * applies no check on their order or range.
   */
  class MatchingCharacters(
    val start: Int,
    val end: Int
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MatchingCharacters) return false
      if (start != other.start) return false
      if (end != other.end) return false
      return true
    }

    override fun hashCode(): Int {
      var result = start.hashCode()
      result = 31 * result + end.hashCode()
      return result
    }

    override fun toString(): String = "MatchingCharacters(start=$start, end=$end)"
  }

  /**
   * __typename is selected next to the GameModelFragment spread, so the type name is held both
   * here and inside the fragment data.
   */
  class Game(
    val __typename: String,
    val gameModelFragment: GameModelFragment
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Game) return false
      if (__typename != other.__typename) return false
      if (gameModelFragment != other.gameModelFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + gameModelFragment.hashCode()
      return result
    }

    override fun toString(): String = "Game(__typename=$__typename, gameModelFragment=$gameModelFragment)"
  }

  /**
   * Both ids are non-null strings taken from the tracking block of the response.
   */
  class Tracking(
    val modelTrackingID: String,
    val responseID: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Tracking) return false
      if (modelTrackingID != other.modelTrackingID) return false
      if (responseID != other.responseID) return false
      return true
    }

    override fun hashCode(): Int {
      var result = modelTrackingID.hashCode()
      result = 31 * result + responseID.hashCode()
      return result
    }

    override fun toString(): String = "Tracking(modelTrackingID=$modelTrackingID, responseID=$responseID)"
  }

  /**
   * The id is a fixed string, not computed from OPERATION_DOCUMENT at run time, so editing the
   * document leaves this value unchanged.
   */
  override fun id(): String = "e7ef127883c24d282b7c3d56e5a600d73b4254dc4955a37695aac631ade1e43c"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SearchSuggestionsQuery"

  /**
   * Writes the two constructor values as the operation's variables; the adapter reads them
   * straight from this instance.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchSuggestionsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so that it reads and writes a JSON object, giving the
   * Adapter<Data> this interface expects.
   */
  override fun adapter(): Adapter<Data> = SearchSuggestionsQuery_ResponseAdapter.Data.obj()

  /**
   * The type is written with its full package name because the simple name Query here refers to
   * the imported Apollo interface, not the schema's root type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
      ).
        selections(SearchSuggestionsQuerySelections.__root).
        build()

  /**
   * Two queries are equal only when both variables match, so the same text with a different
   * request id counts as a distinct query.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SearchSuggestionsQuery) return false
    if (queryFragment != other.queryFragment) return false
    if (requestId != other.requestId) return false
    return true
  }

  /**
   * For queryFragment hash 2 and requestId hash 5 the result is 31 * 2 + 5 = 67.
   */
  override fun hashCode(): Int {
    var result = queryFragment.hashCode()
    result = 31 * result + requestId.hashCode()
    return result
  }

  override fun toString(): String = "SearchSuggestionsQuery(queryFragment=$queryFragment, requestId=$requestId)"

  companion object {
    /**
     * Dollar signs are escaped so Kotlin keeps $queryFragment and $requestId as literal GraphQL
     * variables instead of string templates. The operation refers to the fragments by name, so
     * their definitions are appended after it: ChannelModelFragment spreads
     * ChannelModelWithoutStreamModelFragment and GameModelFragment spreads TagModelFragment, and
     * removing any of the four leaves a reference unresolved. The variable $requestId is passed to
     * the argument spelled requestID.
     */
    val OPERATION_DOCUMENT: String = "query SearchSuggestionsQuery(\$queryFragment: String!, \$requestId: ID!) { searchSuggestions(queryFragment: \$queryFragment, requestID: \$requestId) { edges { node { content { __typename ... on SearchSuggestionChannel { id user { __typename ...ChannelModelFragment stream { id } } } ... on SearchSuggestionCategory { id boxArtURL(width: 285, height: 380) game { __typename ...GameModelFragment } } } matchingCharacters { start end } id text } } tracking { modelTrackingID responseID } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }"
  }
}
