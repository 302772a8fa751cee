/*
 * Defines the events the inspection subject carries. Every subtype exposes the request it belongs
 * to and a timestamp in epoch milliseconds, as the interceptor sets it, and consumers tell the
 * stages apart by subtype.
 */
package tv.twitch.android.network.graphql

sealed class GqlInspectionEvent {
    abstract val request: Request
    abstract val timestamp: Long

    /**
     * Snapshot of one operation, shared by all of its events; id is the Apollo request UUID as
     * text.
     */
    data class Request(
        val id: String,
        val name: String,
        val query: String,
        val variables: Map<String, Any?>
    )

    data class Fetch(
        override val request: Request,
        override val timestamp: Long
    ) : GqlInspectionEvent()

    data class Response(
        override val request: Request,
        override val timestamp: Long,
        val source: Source,
        val response: String
    ) : GqlInspectionEvent()

    enum class Source {
        CACHE, NETWORK
    }

    data class EmptyResponse(
        override val request: Request,
        override val timestamp: Long
    ) : GqlInspectionEvent()

    /**
     * Holds whatever Throwable the flow raised, not only Apollo exceptions.
     */
    data class Failed(
        override val request: Request,
        override val timestamp: Long,
        val apolloException: Throwable
    ) : GqlInspectionEvent()

    data class Completed(
        override val request: Request,
        override val timestamp: Long
    ) : GqlInspectionEvent()
}
