/*
 * Adds a header carrying the real GQL server URL to every OkHttp request, then proceeds down the
 * chain with the rebuilt request.
 */
package tv.twitch.android.network.graphql

import okhttp3.Interceptor
import okhttp3.Response

class MockServerInterceptor(private val realServerUrl: String) : Interceptor {

    companion object {
        const val MOCK_GQL_REAL_SERVER_URL_HEADER = "mock_gql_real_server_url"
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader(MOCK_GQL_REAL_SERVER_URL_HEADER, realServerUrl)
                .build()
        )
}
