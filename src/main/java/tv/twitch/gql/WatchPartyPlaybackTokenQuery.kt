/*
 * Defines an Apollo Kotlin GraphQL query that fetches a user's watch party session, including the
 * player's token fields and the watched item's eligibility and content metadata. A query instance
 * holds two optional variables. Apollo reads document(), id() and name() to send the request,
 * calls serializeVariables() to write the variables, and uses adapter() to parse the response into
 * the nested Data → User → WatchParty → Session → Decoration tree. Every class compares and hashes
 * by its field values, so equal responses or equal variable sets compare equal.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import java.io.IOException

import tv.twitch.gql.adapter.WatchPartyPlaybackTokenQuery_ResponseAdapter
import tv.twitch.gql.adapter.WatchPartyPlaybackTokenQuery_VariablesAdapter
import tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment
import tv.twitch.gql.selections.WatchPartyPlaybackTokenQuerySelections

/**
 * Both variables default to Optional.Absent, so a caller can build the query with either one, both
 * or neither; id feeds user(id:) and accessToken feeds watchParty(accessToken:) in
 * OPERATION_DOCUMENT.
 */
class WatchPartyPlaybackTokenQuery(
  val id: Optional<String> = Optional.Absent,
  val accessToken: Optional<String> = Optional.Absent
) : Query<WatchPartyPlaybackTokenQuery.Data> {
  /**
   * Root of the parsed response; user is nullable, so a missing user ends the chain here and every
   * deeper value is unreachable.
   */
  class Data(
    val user: User?
  ) : Query.Data {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (this.user != other.user) return false
      return true
    }

    /**
     * A null user hashes to 0, matching equals, where two Data with null users are equal.
     */
    override fun hashCode(): kotlin.Int = user?.hashCode() ?: 0

    override fun toString(): String = "Data(user=$user)"
  }

  class User(
    val watchParty: WatchParty?
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is User) return false
      if (this.watchParty != other.watchParty) return false
      return true
    }

    override fun hashCode(): kotlin.Int = watchParty?.hashCode() ?: 0

    override fun toString(): String = "User(watchParty=$watchParty)"
  }

  class WatchParty(
    val session: Session?
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is WatchParty) return false
      if (this.session != other.session) return false
      return true
    }

    override fun hashCode(): kotlin.Int = session?.hashCode() ?: 0

    override fun toString(): String = "WatchParty(session=$session)"
  }

  /**
   * Session's id is non-null, while decoration may be null, so callers must null-check before
   * reaching the player or item.
   */
  class Session(
    val id: String,
    val decoration: Decoration?
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is Session) return false
      if (this.id != other.id) return false
      if (this.decoration != other.decoration) return false
      return true
    }

    /**
     * Standard 31-multiplier combination; for id "a" (hash 97) and a null decoration the result is
     * 31 * 97 + 0 = 3007.
     */
    override fun hashCode(): kotlin.Int {
      var result = id.hashCode()
      result = 31 * result + (decoration?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "Session(id=$id, decoration=$decoration)"
  }

  /**
   * Within a decoration, player may be null, but item is always present, mirroring the nullability
   * in the selection.
   */
  class Decoration(
    val player: Player?,
    val item: Item
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is Decoration) return false
      if (this.player != other.player) return false
      if (this.item != other.item) return false
      return true
    }

    /**
     * With a null player the first term is 0, so the hash reduces to item.hashCode().
     */
    override fun hashCode(): kotlin.Int {
      var result = player?.hashCode() ?: 0
      result = 31 * result + item.hashCode()
      return result
    }

    override fun toString(): String = "Decoration(player=$player, item=$item)"
  }

  /**
   * All three player values are non-null strings taken from the player { token deviceProxyBaseURL
   * sdkInit } selection; toString includes the token as is.
   */
  class Player(
    val token: String,
    val deviceProxyBaseURL: String,
    val sdkInit: String
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is Player) return false
      if (this.token != other.token) return false
      if (this.deviceProxyBaseURL != other.deviceProxyBaseURL) return false
      if (this.sdkInit != other.sdkInit) return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      var result = token.hashCode()
      result = 31 * result + deviceProxyBaseURL.hashCode()
      result = 31 * result + sdkInit.hashCode()
      return result
    }

    override fun toString(): String =
        "Player(token=$token, deviceProxyBaseURL=$deviceProxyBaseURL, sdkInit=$sdkInit)"
  }

  /**
   * Besides __typename, id and self, the item's fields selected through the
   * ...PrimeVideoContentMetadataFragment spread are held in the primeVideoContentMetadataFragment
   * object rather than as separate properties here.
   */
  class Item(
    val __typename: String,
    val id: String,
    val self: Self?,
    val primeVideoContentMetadataFragment: PrimeVideoContentMetadataFragment
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is Item) return false
      if (this.__typename != other.__typename) return false
      if (this.id != other.id) return false
      if (this.self != other.self) return false
      // The fragment object takes part in equality, so two items with the same id but different
      // metadata are not equal.
      if (this.primeVideoContentMetadataFragment != other.primeVideoContentMetadataFragment)
          return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      var result = __typename.hashCode()
      result = 31 * result + id.hashCode()
      result = 31 * result + (self?.hashCode() ?: 0)
      result = 31 * result + primeVideoContentMetadataFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "Item(__typename=$__typename, id=$id, self=$self,"+
            " primeVideoContentMetadataFragment=$primeVideoContentMetadataFragment)"
  }

  /**
   * Self is optional on the item, but when present both eligibility and willShowPrimeUpsell are
   * required.
   */
  class Self(
    val eligibility: Eligibility,
    val willShowPrimeUpsell: kotlin.Boolean
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is Self) return false
      if (this.eligibility != other.eligibility) return false
      if (this.willShowPrimeUpsell != other.willShowPrimeUpsell) return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      var result = eligibility.hashCode()
      result = 31 * result + willShowPrimeUpsell.hashCode()
      return result
    }

    override fun toString(): String =
        "Self(eligibility=$eligibility, willShowPrimeUpsell=$willShowPrimeUpsell)"
  }

  /**
   * reason is nullable and is compared and hashed with null treated as 0, so canView alone can
   * distinguish two eligibilities with no reason.
   */
  class Eligibility(
    val canView: kotlin.Boolean,
    val reason: String?
  ) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is Eligibility) return false
      if (this.canView != other.canView) return false
      if (this.reason != other.reason) return false
      return true
    }

    override fun hashCode(): kotlin.Int {
      var result = canView.hashCode()
      result = 31 * result + (reason?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Eligibility(canView=$canView, reason=$reason)"
  }

  /**
   * Fixed operation identifier returned for this query; it must stay paired with
   * OPERATION_DOCUMENT, since both describe the same operation.
   */
  override fun id(): String = "786b65542a803b80fbab7c057b502d4ce4bb346ea7a10247f6f3bb5ec6d3db4a"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "WatchPartyPlaybackTokenQuery"

  /**
   * Delegates variable writing to the generated variables adapter, passing this query so it can
   * read id and accessToken.
   */
  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    WatchPartyPlaybackTokenQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Root compiled field typed as the schema's Query type, whose selection tree comes from
   * WatchPartyPlaybackTokenQuerySelections.__root and must match the shape of OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(WatchPartyPlaybackTokenQuerySelections.__root)
    .build()

  /**
   * The response adapter for Data is wrapped with obj() so it reads a JSON object into the Data
   * class.
   */
  override fun adapter(): Adapter<Data> = WatchPartyPlaybackTokenQuery_ResponseAdapter.Data.obj()

  /**
   * Two queries are equal when both variables are equal, Absent included, so identical requests
   * compare and hash the same.
   */
  override fun equals(other: kotlin.Any?): kotlin.Boolean {
    if (this === other) return true
    if (other !is WatchPartyPlaybackTokenQuery) return false
    if (this.id != other.id) return false
    if (this.accessToken != other.accessToken) return false
    return true
  }

  override fun hashCode(): kotlin.Int {
    var result = id.hashCode()
    result = 31 * result + accessToken.hashCode()
    return result
  }

  override fun toString(): String = "WatchPartyPlaybackTokenQuery(id=$id, accessToken=$accessToken)"

  companion object {
    /**
     * The query text passes decorated: true as a literal rather than as a variable, and appends
     * the PrimeVideoContentMetadataFragment definition on WatchPartyItem so the spread inside item
     * resolves; $ signs are escaped to keep Kotlin from interpolating the GraphQL variable names.
     */
    val OPERATION_DOCUMENT: String =

        "query WatchPartyPlaybackTokenQuery(\$id: ID, \$accessToken: String) { " +
            "user(id: \$id) { " +
            "watchParty(decorated: true, accessToken: \$accessToken) { " +
            "session { " +
            "id " +
            "decoration { " +
            "player { token deviceProxyBaseURL sdkInit } " +
            "item { " +
            "__typename " +
            "id " +
            "self { eligibility { canView reason } willShowPrimeUpsell } " +
            "...PrimeVideoContentMetadataFragment " +
            "} } } } } }  " +
            "fragment PrimeVideoContentMetadataFragment on WatchPartyItem { " +
            "title " +
            "type " +
            "details { __typename ... on EpisodeDetails { series season episode } } " +
            "contentRating " +
            "genres " +
            "isMature " +
            "isParentalControlRestricted " +
            "primeVideoRating { count stars } " +
            "starring " +
            "summary " +
            "thumbnailURL " +
            "yearPublished " +
            "}"
  }
}
