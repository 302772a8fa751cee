/*
 * Adds the trusted-session header from build config to requests whose whole encoded path matches
 * the given regex; when the token is empty or the path does not match, the request goes through
 * unchanged.
 */
package tv.twitch.android.network.retrofit

import kotlin.text.Regex

import okhttp3.Interceptor
import okhttp3.Response

import tv.twitch.android.core.buildconfig.IBuildConfig

class TwitchTrustedSessionInterceptor(
    private val buildConfig: IBuildConfig,
    private val pathStringMatcher: Regex
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        return when {
            buildConfig.trustedTwitchSessionToken.isEmpty() -> chain.proceed(originalRequest)
            // matches() needs the regex to cover the entire path, so a pattern written for "/a"
            // does not match "/a/b".
            originalRequest.url.encodedPath.matches(pathStringMatcher) -> {
                val newRequest = originalRequest.newBuilder()
                    .addHeader(TRUSTED_SESSION_HEADER, buildConfig.trustedTwitchSessionToken)
                    .build()
                chain.proceed(newRequest)
            }
            else -> chain.proceed(originalRequest)
        }
    }

    companion object {
        private const val TRUSTED_SESSION_HEADER = "Trusted-Twitch-Session"
    }
}
