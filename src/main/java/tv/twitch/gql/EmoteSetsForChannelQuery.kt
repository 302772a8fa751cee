/*
 * Describes a GraphQL query that fetches, for the user whose id equals channelID, that user's
 * channel local emote sets and the emote groups of each subscription product, each shaped by
 * EmoteSetFragment. Apollo calls serializeVariables to write channelID into the request and sends
 * document() or id(). It then decodes the reply through adapter() into Data, whose nested classes
 * follow the selection tree. rootField ties that same tree to the schema's Query type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.EmoteSetsForChannelQuery_ResponseAdapter
import tv.twitch.gql.adapter.EmoteSetsForChannelQuery_VariablesAdapter
import tv.twitch.gql.fragment.EmoteSetFragment
import tv.twitch.gql.selections.EmoteSetsForChannelQuerySelections

@Suppress("unused", "PropertyName", "EnumEntryName", "ClassName", "SpellCheckingInspection", "RedundantVisibilityModifier", "LocalVariableName")
public data class EmoteSetsForChannelQuery(
  public val channelID: String,
) : Query<EmoteSetsForChannelQuery.Data> {
  /**
   * Fixed operation identifier returned as is; it is not derived from OPERATION_DOCUMENT, so
   * editing the query text leaves this value unchanged unless both are updated together.
   */
  override fun id(): String = "8be498ff3e5af4e00dc0a2e2811cc9a8c848d389f3542f78f4b2cfb0cb1b91ce"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "EmoteSetsForChannel"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The generated adapter writes channelID as $channelID of type ID!; no check is made here, so
    // an empty string is sent unchanged.
    EmoteSetsForChannelQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data field adapter so it reads a whole JSON object; nesting, nulls and
   * fragment fields are handled by that adapter.
   */
  override fun adapter(): Adapter<Data> = EmoteSetsForChannelQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named data and typed as the schema Query, with the generated selection tree,
   * so Apollo can walk the reply by the same shape as the query.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).
  selections(EmoteSetsForChannelQuerySelections.__root).
  build()

  /**
   * user is nullable, so a reply with no matching user still decodes and callers must handle null.
   */
  public data class Data(
    public val user: User?,
  ) : Query.Data

  /**
   * Both lists and their elements are nullable, so an absent list and a null entry are separate
   * cases.
   */
  public data class User(
    public val channel: Channel?,
    public val subscriptionProducts: List<SubscriptionProduct?>?,
  )

  public data class SubscriptionProduct(
    public val emoteGroups: List<EmoteGroup?>?,
  )

  public data class Channel(
    public val localEmoteSets: List<LocalEmoteSet?>?,
  )

  /**
   * __typename is selected explicitly, and emoteSetFragment holds the spread fields read from the
   * same JSON object.
   */
  public data class EmoteGroup(
    public val __typename: String,
    public val emoteSetFragment: EmoteSetFragment,
  )

  public data class LocalEmoteSet(
    public val __typename: String,
    public val emoteSetFragment: EmoteSetFragment,
  )

  public companion object {
    /**
     * A getter returning constant text: the query plus the three fragments it needs, with
     * EmoteSetFragment spreading EmoteFragment and EmoteOwnerFragment and asking for owner images
     * at width 28.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query EmoteSetsForChannel(\$channelID: ID!) { user(id: \$channelID) { channel { localEmoteSets { __typename ...EmoteSetFragment } } subscriptionProducts { emoteGroups { __typename ...EmoteSetFragment } } } }  fragment EmoteFragment on Emote { id setID token assetType type }  fragment EmoteOwnerFragment on User { id login displayName profileImageURL(width: 28) }  fragment EmoteSetFragment on EmoteSet { id emotes { __typename ...EmoteFragment modifiers { code } } owner { __typename ...EmoteOwnerFragment } }"
  }
}
