/*
 * Defines an Apollo GraphQL query that loads the current user, a channel user and a guest star
 * session. Its constructor values are the query variables, which
 * GuestStarSessionQuery_VariablesAdapter writes to JSON. A reply is parsed by
 * GuestStarSessionQuery_ResponseAdapter into the nested Data classes below. Those classes follow
 * the selection shape in OPERATION_DOCUMENT, so the two must be changed together.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GuestStarSessionQuery_ResponseAdapter
import tv.twitch.gql.adapter.GuestStarSessionQuery_VariablesAdapter
import tv.twitch.gql.fragment.GuestStarSelfEdgeFragment
import tv.twitch.gql.fragment.GuestStarUserFragment
import tv.twitch.gql.selections.GuestStarSessionQuerySelections
import tv.twitch.gql.type.GuestStarSessionOptions

public class GuestStarSessionQuery(
   public val channelId: Optional<String>,
   public val channelLogin: Optional<String>,
   public val options: GuestStarSessionOptions,
) : Query<GuestStarSessionQuery.Data> {
  /**
   * A fixed identifier string returned as-is alongside the operation text; it is not built from
   * the variables.
   */
  public override fun id(): String =
      "4e728b485a7b825a6297da4f8ba2a2635b58f5ba5ada6c53f2665b872a52688a"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "GuestStarSessionQuery"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    // Writes channelId, channelLogin and options, in the form the adapter chooses for each
    // Optional value.
    GuestStarSessionQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so the reply is read as a JSON object.
   */
  public override fun adapter(): Adapter<Data> = GuestStarSessionQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the root as a field named "data" of the schema's Query type, using the generated
   * root selections.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(selections = GuestStarSessionQuerySelections.__root).build()

  public data class Audio(
    public val isHostEnabled: Boolean,
    public val isGuestEnabled: Boolean,
    public val isAvailable: Boolean,
  )

  public data class BroadcastSettings(
    public val title: String,
    public val game: Game?,
  )

  public companion object {
    // The dollar signs are escaped Kotlin string templates. channelId and channelLogin are
    // nullable in the query, while options is required, matching its non-Optional property.
    public val OPERATION_DOCUMENT: String =
        "query GuestStarSessionQuery(\$channelId: ID, \$channelLogin: String, \$options: GuestStarSessionOptions!) { currentUser { __typename ...GuestStarUserFragment } user(id: \$channelId, login: \$channelLogin) { id login displayName } guestStarSession(options: \$options) { id host { id broadcastSettings { title game { displayName } } stream { id } } guests { id participantID isSlotLive user { __typename ...GuestStarUserFragment } audio { isHostEnabled isGuestEnabled isAvailable } video { isHostEnabled isGuestEnabled isAvailable } } self { __typename ...GuestStarSelfEdgeFragment } } }  fragment GuestStarUserFragment on User { id login displayName primaryColorHex profileImageURL(width: 70) }  fragment GuestStarSelfEdgeFragment on GuestStarSessionSelfEdge { guest { participantID token } guestState }"
  }

  /**
   * Holds the __typename plus the fields read through GuestStarUserFragment, as do User1 and Self
   * with their fragments.
   */
  public data class CurrentUser(
    public val __typename: String,
    public val guestStarUserFragment: GuestStarUserFragment,
  )

  /**
   * Each root field is nullable, so any of them may come back as null.
   */
  public data class Data(
    public val currentUser: CurrentUser?,
    public val user: User?,
    public val guestStarSession: GuestStarSession?,
  ) : Query.Data

  public data class Game(
    public val displayName: String,
  )

  /**
   * user is User1 (fragment shape), not User, because guests select the fragment while the
   * top-level user field selects id, login and displayName.
   */
  public data class Guest(
    public val id: String,
    public val participantID: String,
    public val isSlotLive: Boolean,
    public val user: User1,
    public val audio: Audio,
    public val video: Video,
  )

  /**
   * guests is a non-null list, while self may be null.
   */
  public data class GuestStarSession(
    public val id: String,
    public val host: Host,
    public val guests: List<Guest>,
    public val self: Self?,
  )

  public data class Host(
    public val id: String,
    public val broadcastSettings: BroadcastSettings?,
    public val stream: Stream?,
  )

  public data class Self(
    public val __typename: String,
    public val guestStarSelfEdgeFragment: GuestStarSelfEdgeFragment,
  )

  public data class Stream(
    public val id: String,
  )

  public data class User(
    public val id: String,
    public val login: String,
    public val displayName: String,
  )

  public data class User1(
    public val __typename: String,
    public val guestStarUserFragment: GuestStarUserFragment,
  )

  public data class Video(
    public val isHostEnabled: Boolean,
    public val isGuestEnabled: Boolean,
    public val isAvailable: Boolean,
  )
}
