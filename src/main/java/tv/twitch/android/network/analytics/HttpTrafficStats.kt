/*
 * Holds one request's traffic record and builds it step by step. A Builder starts with the request
 * id, url, method and start time, and its setters fill in status, sizes, bodies and error as they
 * become known. build() copies the current values into the immutable record. Unset fields stay
 * null and cached stays false, so a record built before a response arrives shows as pending in
 * summary.
 */
package tv.twitch.android.network.analytics

import okhttp3.HttpUrl

/**
 * What one HTTP request sent and received, for the network stats inspector. Times are epoch
 * milliseconds, lengths bytes.
 */
data class HttpTrafficStats(
    val requestId: Int,
    val url: HttpUrl,
    val method: String,
    val requestTimeStamp: Long,
    val responseTimeStamp: Long?,
    val statusCode: Int?,
    val statusMessage: String?,
    val error: String?,
    val cached: Boolean,
    val requestHeadersLength: Long?,
    val responseHeadersLength: Long?,
    val requestBodyLength: Long?,
    val responseBodyLength: Long?,
    val requestBody: String?,
    val responseBody: String?,
    val gqlOperation: String?,
    val requestTag: RequestTag?
) {
    /**
     * One line: method, status (or error) and the operation or path, with the time taken.
     */
    val summary: String
        get() {
            // A status code wins over an error, and with neither the request reads as pending.
            val outcome = statusCode?.toString() ?: error ?: "pending"
            // The GraphQL operation name, when set, replaces the URL path.
            val target = gqlOperation ?: url.encodedPath
            // The duration is added only once a response time exists: a request at 1000 and a
            // response at 1250 give " 250ms", so the line reads "POST 200 SomeOperation 250ms".
            val duration = responseTimeStamp?.let { " ${it - requestTimeStamp}ms" }.orEmpty()
            return "$method $outcome $target$duration"
        }

    /**
     * Collects one request's values. The start time can be reset later, but the id, url and method
     * are fixed.
     */
    class Builder(
        private val requestId: Int,
        private val url: HttpUrl,
        private val method: String,
        private var requestTimeStamp: Long
    ) {
        private var responseTimeStamp: Long? = null
        private var statusCode: Int? = null
        private var statusMessage: String? = null
        private var error: String? = null
        private var cached: Boolean = false
        private var requestHeadersLength: Long? = null
        private var responseHeadersLength: Long? = null
        private var requestBodyLength: Long? = null
        private var responseBodyLength: Long? = null
        private var requestBody: String? = null
        private var responseBody: String? = null
        private var gqlOperation: String? = null
        private var requestTag: RequestTag? = null

        fun setRequestTimeStamp(timeStamp: Long) { requestTimeStamp = timeStamp }
        fun setResponseTimeStamp(timeStamp: Long) { responseTimeStamp = timeStamp }
        fun setStatusCode(code: Int) { statusCode = code }
        fun setStatusMessage(message: String?) { statusMessage = message }
        fun setError(error: String?) { this.error = error }
        fun setCached(cached: Boolean) { this.cached = cached }
        fun setRequestHeadersLength(length: Long) { requestHeadersLength = length }
        fun setResponseHeadersLength(length: Long) { responseHeadersLength = length }
        fun setRequestBodyLength(length: Long) { requestBodyLength = length }
        fun setResponseBodyLength(length: Long) { responseBodyLength = length }
        /**
         * Reads back the recorded response body length, which is null until it has been set.
         */
        fun getResponseBodyLength(): Long? = responseBodyLength
        fun setRequestBody(body: String?) { requestBody = body }
        fun setResponseBody(body: String?) { responseBody = body }
        fun setGqlOperation(operation: String?) { gqlOperation = operation }
        fun setRequestTag(tag: RequestTag?) { requestTag = tag }

        /**
         * Each call makes a new record from the current values, so the builder can go on being
         * filled and built again.
         */
        fun build(): HttpTrafficStats = HttpTrafficStats(
            requestId, url, method, requestTimeStamp, responseTimeStamp, statusCode, statusMessage,
            error, cached, requestHeadersLength, responseHeadersLength, requestBodyLength,
            responseBodyLength, requestBody, responseBody, gqlOperation, requestTag
        )
    }
}
