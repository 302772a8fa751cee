package tv.twitch.android.network.graphql.cronet

/**
 * Whether GraphQL requests go through a Cronet (HTTP/3) interceptor, and whose.
 */
interface CronetExperimentProvider {
    fun useTwitchCronetInterceptor(): Boolean

    fun useGoogleCronetInterceptor(): Boolean
}
