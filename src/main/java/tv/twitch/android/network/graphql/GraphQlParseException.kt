package tv.twitch.android.network.graphql

import com.apollographql.apollo3.api.ApolloResponse
import tv.twitch.android.core.crashreporter.QaGqlErrorHolder

/**
 * An [Exception] class representing the case when the Response object from a Graphql call
 * could not be parsed or deserialized.
 */
class GraphQlParseException(
    private val queryName: String,
    private val response: ApolloResponse<*>
) : Exception(), QaGqlErrorHolder {
    /**
     * Has no message; the failing query and the response data and errors come only from these
     * getters.
     */
    override fun getQuery(): String = queryName

    override fun getResponseString(): String = "${response.data}"

    override fun getErrors(): String = "${response.errors}"
}
