/*
 * Describes a GraphQL query that takes a user id and returns the emote sets found at user,
 * channel, self, availableEmoteSets. serializeVariables writes the id property into $id. adapter()
 * parses the reply into Data. In that reply, each level can be null and each set carries an
 * EmoteSetFragment with its emotes and owner.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AvailableEmoteSetsQuery_ResponseAdapter
import tv.twitch.gql.adapter.AvailableEmoteSetsQuery_VariablesAdapter
import tv.twitch.gql.fragment.EmoteSetFragment
import tv.twitch.gql.selections.AvailableEmoteSetsQuerySelections

/**
 * The id property is the query variable, not the fixed string returned by id(). Equality and
 * hashing follow this property.
 */
data class AvailableEmoteSetsQuery(
  val id: String
) : Query<AvailableEmoteSetsQuery.Data> {
  override fun id(): String = "8483c0d0d7abd4014666265f97c42ec3d61e8d291eba8ffb4e7aa8ad8a6908e1"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Matches the operation name inside OPERATION_DOCUMENT, not the class name.
   */
  override fun name(): String = "AvailableEmoteSets"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = AvailableEmoteSetsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = AvailableEmoteSetsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
      .selections(AvailableEmoteSetsQuerySelections.__root).build()

  data class Data(
    val user: User?
  ) : Query.Data

  data class User(
    val channel: Channel?
  )

  data class Channel(
    val self: Self?
  )

  /**
   * A null list differs from an empty one, but elements themselves are never null.
   */
  data class Self(
    val availableEmoteSets: List<AvailableEmoteSet>?
  )

  data class AvailableEmoteSet(
    val __typename: String,
    val emoteSetFragment: EmoteSetFragment
  )

  companion object {
    /**
     * EmoteSetFragment spreads EmoteFragment and EmoteOwnerFragment, so all three fragment
     * definitions must be in the text. The owner's profile image is requested at width 28.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query AvailableEmoteSets(\$id: ID!) { user(id: \$id) { channel { self { " +
        "availableEmoteSets { __typename ...EmoteSetFragment } } } } }  " +
        "fragment EmoteFragment on Emote { id setID token assetType type }  " +
        "fragment EmoteOwnerFragment on User { id login displayName profileImageURL(width: 28) }  " +
        "fragment EmoteSetFragment on EmoteSet { id emotes { __typename ...EmoteFragment " +
        "modifiers { code } } owner { __typename ...EmoteOwnerFragment } }"
  }
}
