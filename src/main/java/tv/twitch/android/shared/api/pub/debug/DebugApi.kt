package tv.twitch.android.shared.api.pub.debug

import io.reactivex.Single

/**
 * Debug calls to the back end, for the debug menu.
 */
interface DebugApi {
    /**
     * Sends a mutation that the server refuses, to see how the app takes a GraphQL error.
     */
    fun sendErroneousGqlMutation(): Single<Unit>
}
