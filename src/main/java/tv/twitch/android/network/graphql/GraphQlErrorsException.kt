package tv.twitch.android.network.graphql

import com.apollographql.apollo3.api.ApolloResponse
import tv.twitch.android.core.crashreporter.QaGqlErrorHolder

/**
 * An [Exception] class representing the case when the Response object from a Graphql call
 * ([ApolloResponse]) contains errors (assessible via [ApolloResponse.errors]).
 */
class GraphQlErrorsException(
    private val queryName: String,
    private val response: ApolloResponse<*>
) : Exception("GQL query [$queryName] Response Contains Errors: ${response.errors}"), QaGqlErrorHolder {
    /**
     * The query name and response are exposed through QaGqlErrorHolder for error reporting.
     */
    override fun getQuery(): String = queryName

    /**
     * String templates render a null data or errors value as the text "null".
     */
    override fun getResponseString(): String = "${response.data}"

    override fun getErrors(): String = "${response.errors}"
}
