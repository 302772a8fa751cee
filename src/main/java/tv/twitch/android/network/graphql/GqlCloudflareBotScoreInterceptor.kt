/*
 * Attached to Apollo clients, it taps each response flow without changing it and emits an event
 * whenever the extensions carry both a request id and a score under "v". Subscribers obtain the
 * stream through observerCloudflareBotScoreEvent.
 */
package tv.twitch.android.network.graphql

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import tv.twitch.android.network.analytics.CloudflareBotScoreEvent
import tv.twitch.android.util.NullableUtils

/**
 * GraphQL Apollo Interceptor that publishes the Cloudflare bot score found in the response extensions.
 */
object GqlCloudflareBotScoreInterceptor : ApolloInterceptor {

    /**
     * One subject shared by every client using this object; being a PublishSubject, it replays
     * nothing, so only current subscribers get events.
     */
    private val cloudflareBotScoreSubject: PublishSubject<CloudflareBotScoreEvent> = PublishSubject.create()

    fun observerCloudflareBotScoreEvent(): Observable<CloudflareBotScoreEvent> = cloudflareBotScoreSubject

    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain
    ): Flow<ApolloResponse<D>> {
        // onEach forwards each response unchanged; the event is emitted on the thread collecting
        // the flow, and the lambda receives both values typed as non-null Any.
        return chain.proceed(request).onEach { response ->
            NullableUtils.ifNotNull(
                response.extensions["requestID"],
                response.extensions["v"]
            ) { requestID: Any, cloudflareBotScore: Any ->
                cloudflareBotScoreSubject.onNext(
                    CloudflareBotScoreEvent(
                        requestID,
                        cloudflareBotScore
                    )
                )
            }
        }
    }
}
