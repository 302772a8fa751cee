package tv.twitch.android.network.graphql

import com.apollographql.apollo3.api.ApolloResponse
import tv.twitch.android.core.crashreporter.QaGqlErrorHolder

/**
 * An [Exception] class representing the case when the Response object from a Graphql call
 * is missing a part of the Data object (accessible via [ApolloResponse.data]).
 */
class GraphQlMissingDataException(
    private val queryName: String,
    private val response: ApolloResponse<*>
) : Exception(), QaGqlErrorHolder {
    /**
     * Built without a message, so the query name and response are only available through these
     * getters.
     */
    override fun getQuery(): String = queryName

    override fun getResponseString(): String = "${response.data}"

    override fun getErrors(): String = "${response.errors}"
}
