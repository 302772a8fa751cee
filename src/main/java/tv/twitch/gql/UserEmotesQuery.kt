/*
 * Describes the UserEmotes GraphQL query for the Apollo Kotlin runtime. It supplies the operation
 * text, its identifier and name, and the adapter and compiled selections that turn a response into
 * Data. The query takes no variables, so serializeVariables writes nothing and all instances are
 * interchangeable. A response flows through the generated response adapter into Data, then
 * CurrentUser, then a list of EmoteSet values that each wrap an EmoteSetFragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UserEmotesQuery_ResponseAdapter
import tv.twitch.gql.fragment.EmoteSetFragment
import tv.twitch.gql.selections.UserEmotesQuerySelections

class UserEmotesQuery : Query<UserEmotesQuery.Data> {
    /**
     * The query holds no state, so any two instances are equal, and hashCode returns the class
     * hash so that equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == UserEmotesQuery::class

    override fun hashCode(): Int = UserEmotesQuery::class.hashCode()

    override fun id(): String = "f69d2d833853ec651e760592c7df01ba7bcc2d968f8cfa13cbf01f98f29e414b"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "UserEmotes"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = Unit

    override fun adapter(): Adapter<Data> = UserEmotesQuery_ResponseAdapter.Data.obj()

    /**
     * The root is the data object typed as the schema Query type, with this operation's selection
     * tree attached.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
        .selections(UserEmotesQuerySelections.__root)
        .build()

    data class Data(
        val currentUser: CurrentUser?,
    ) : Query.Data

    /**
     * emoteSets may be null, and so may any entry in it, so callers must handle both cases.
     */
    data class CurrentUser(
        val id: String,
        val emoteSets: List<EmoteSet?>?,
    )

    data class EmoteSet(
        val __typename: String,
        val emoteSetFragment: EmoteSetFragment,
    )

    companion object {
        /**
         * Because this is a getter, the string is built on each access. The text carries all three
         * fragment definitions the query spreads, since a GraphQL document must define every
         * fragment it uses.
         */
        val OPERATION_DOCUMENT: String
            get() = "query UserEmotes { currentUser { id emoteSets { __typename ...EmoteSetFragment } } }  fragment EmoteFragment on Emote { id setID token assetType type }  fragment EmoteOwnerFragment on User { id login displayName profileImageURL(width: 28) }  fragment EmoteSetFragment on EmoteSet { id emotes { __typename ...EmoteFragment modifiers { code } } owner { __typename ...EmoteOwnerFragment } }"
    }
}
