package tv.twitch.android.core.crashreporter

/**
 * An error of a GraphQL request that QA builds show: the query, its errors and its response.
 */
interface QaGqlErrorHolder {
    fun getQuery(): String

    fun getErrors(): String

    fun getResponseString(): String
}
