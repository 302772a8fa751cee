/*
 * Rx helpers that turn Retrofit responses into TwitchResponse and chain further calls that run
 * only on success.
 */
@file:JvmName("TwitchResponseKt")

package tv.twitch.android.network.retrofit

import io.reactivex.Single

import retrofit2.Response

fun <T> Single<Response<T>>.toTwitchResponse(): Single<TwitchResponse<T>> {
    return this.map { response ->
        if (response.isSuccessful) {
            // The body may still be null on success; the URL comes from the raw OkHttp response's
            // request.
            TwitchResponse.Success(response.body(), response.raw().request.url.toString())
        } else {
            TwitchResponse.Failure(ErrorResponse.create(response))
        }
    }
}

@Suppress("unused")
fun <T, R> Single<TwitchResponse<T>>.flatMapTwitchResponse(twitchResponseProducer: (T) -> Single<TwitchResponse<R>>):
        Single<TwitchResponse<R>> {
    // A success with a null body becomes an IllegalStateException error; a failure is passed on
    // retyped, without calling the producer.
    return flatMap { twitchResponse ->
        when (twitchResponse) {
            is TwitchResponse.Success -> twitchResponse.responseObject?.let(twitchResponseProducer)
                ?: Single.error(IllegalStateException())
            is TwitchResponse.Failure -> Single.just(TwitchResponse.Failure(twitchResponse.errorResponse))
        }
    }
}
