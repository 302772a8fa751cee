/*
 * Builds an OkHttp interceptor that adds the injected Amazon access token and a fixed client-id
 * header to each request before passing it down the chain.
 */
package tv.twitch.android.feature.prime.linking.api

import javax.inject.Inject
import javax.inject.Named
import okhttp3.Interceptor
import okhttp3.Response

class PrimeLinkingNetworkInterceptorFactory @Inject constructor(@Named("AmazonAccessTokenNamed") private val accessToken: String) {
    companion object {
        private const val X_AMZ_ACCESS_TOKEN = "x-amz-access-token"
        private const val CLIENT_ID = "client-id"
        private const val TWITCH_ANDROID_APP = "TwitchAndroidApp"
    }

    /**
     * A custom getter, so each read creates a new interceptor; all of them share the token
     * captured when the factory was constructed.
     */
    val authInterceptor: Interceptor
        get() = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // addHeader appends rather than replaces, so a header with the same name that is
                // already on the request stays alongside the new one.
                val authRequest = chain.request()
                    .newBuilder()
                    .addHeader(X_AMZ_ACCESS_TOKEN, accessToken)
                    .addHeader(CLIENT_ID, TWITCH_ANDROID_APP)
                    .build()

                return chain.proceed(authRequest)
            }
        }
}
