/*
 * Defines the Apollo query that looks up a user by ID and returns that user's channel social media
 * links. The userID property is written out as the query's only variable, and the response adapter
 * turns the JSON reply into nested Data, User and Channel objects. The channel's link fields come
 * from the SocialMediasFragment text added at the end of the document.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GetSocialLinksQuery_ResponseAdapter
import tv.twitch.gql.adapter.GetSocialLinksQuery_VariablesAdapter
import tv.twitch.gql.fragment.SocialMediasFragment
import tv.twitch.gql.selections.GetSocialLinksQuerySelections

data class GetSocialLinksQuery(
    val userID: String
) : Query<GetSocialLinksQuery.Data> {
    override fun id(): String = "ffa62f74e709d4cfdf61125a577d2830f54f58136e36479e0a411d8ce8d0acd5"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "getSocialLinks"

    /**
     * Writes userID as the $userID variable. The document declares it as ID!, which matches the
     * non-null String.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GetSocialLinksQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = GetSocialLinksQuery_ResponseAdapter.Data.obj()

    override fun rootField() = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
    ).selections(
        selections = GetSocialLinksQuerySelections.__root
    ).build()

    /**
     * Both user and channel are nullable, so callers must handle a reply where either one is
     * missing.
     */
    data class Data(
        val user: User?
    ) : Query.Data

    data class User(
        val channel: Channel?
    )

    /**
     * The fragment's fields are read from the same channel object as __typename, not from a nested
     * object.
     */
    data class Channel(
        val __typename: String,
        val socialMediasFragment: SocialMediasFragment
    )

    companion object {
        /**
         * The fragment definition follows the operation in one string, so the server gets both
         * together.
         */
        val OPERATION_DOCUMENT: String
            get() = """query getSocialLinks(${'$'}userID: ID!) { user(id: ${'$'}userID) { channel { __typename ...SocialMediasFragment } } }  fragment SocialMediasFragment on Channel { socialMedias { id name title url } }"""
    }
}
