package tv.twitch.android.network.graphql

/**
 * A callback for a request whose result nobody reads.
 */
class GraphQlEmptyCallback<T> : GraphQlCallback<T> {
    override fun onRequestSucceeded(response: T) = Unit

    override fun onRequestFailed() = Unit
}
