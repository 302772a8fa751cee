/*
 * Abstract OkHttp interceptor type with a factory interface that builds instances from a
 * LazyBoolean and a detailed-metrics flag.
 */
package tv.twitch.android.network.retrofit

import okhttp3.Interceptor

import tv.twitch.android.util.LazyBoolean

abstract class NetworkRequestTrackingInterceptor : Interceptor {

    interface IFactory {
        fun createNetworkRequestTrackingInterceptor(lazyBaseUrl: LazyBoolean, trackDetailedNetworkRequestMetrics: Boolean): NetworkRequestTrackingInterceptor
    }
}
