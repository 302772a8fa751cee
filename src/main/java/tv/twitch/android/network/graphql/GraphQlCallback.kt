/*
 * Receives a GraphQL request's outcome: the response, or a failure without details.
 */
package tv.twitch.android.network.graphql

interface GraphQlCallback<T> {
    fun onRequestSucceeded(response: T)

    fun onRequestFailed()
}
