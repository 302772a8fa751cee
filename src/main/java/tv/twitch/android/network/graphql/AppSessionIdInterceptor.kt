package tv.twitch.android.network.graphql

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import tv.twitch.android.network.AppSessionIdProvider

/**
 * Names the app session on every request, so the server can group a session's requests.
 */
class AppSessionIdInterceptor @Inject constructor(
    private val appSessionIdProvider: AppSessionIdProvider
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header(HEADER_APP_SESSION_ID, appSessionIdProvider.getAppSessionId())
            .build()
        return chain.proceed(request)
    }

    companion object {
        private const val HEADER_APP_SESSION_ID = "Client-Session-Id"
    }
}
