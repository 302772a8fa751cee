/*
 * Mirrors each Apollo operation passing through the interceptor chain into an Rx subject as
 * inspection events. Each request is summarised once into a Request, then Fetch is published, then
 * one Response or EmptyResponse per emitted response, then Completed. An upstream error also
 * publishes Failed and is rethrown. All events of one call share the same Request, so its id ties
 * them together.
 */
package tv.twitch.android.network.graphql

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.variables
import com.apollographql.apollo3.cache.normalized.isFromCache
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import io.reactivex.subjects.Subject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import tv.twitch.android.network.graphql.GqlInspectionEvent.Completed
import tv.twitch.android.network.graphql.GqlInspectionEvent.EmptyResponse
import tv.twitch.android.network.graphql.GqlInspectionEvent.Failed
import tv.twitch.android.network.graphql.GqlInspectionEvent.Fetch
import tv.twitch.android.network.graphql.GqlInspectionEvent.Request
import tv.twitch.android.network.graphql.GqlInspectionEvent.Response
import tv.twitch.android.network.graphql.GqlInspectionEvent.Source

class GqlInspectionApolloInterceptor(
    private val gqlInspectionEventSubject: Subject<GqlInspectionEvent>
) : ApolloInterceptor {
    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain
    ): Flow<ApolloResponse<D>> {
        val inspectorRequest = Request(
            id = request.requestUuid.toString(),
            name = request.operation.name(),
            query = request.operation.document(),
            variables = request.operation
                .variables(CustomScalarAdapters.Empty)
                .valueMap
        )

        // The fetch event is built and published to the subject.
        gqlInspectionEventSubject.onNext(Fetch(inspectorRequest, System.currentTimeMillis()))

        // The returned flow is cold: the events below are published only while a collector runs
        // it, whereas Fetch above was already sent when intercept was called, even if the flow is
        // never collected.
        return chain.proceed(request)
            .onEach { response ->
                val timestamp = System.currentTimeMillis()
                // Null data yields EmptyResponse with no source or payload; otherwise the data's
                // toString becomes the payload and isFromCache picks the source.
                val event = if (response.data == null) {
                    EmptyResponse(inspectorRequest, timestamp)
                } else {
                    Response(
                        inspectorRequest,
                        timestamp,
                        if (response.isFromCache) Source.CACHE else Source.NETWORK,
                        response.data.toString()
                    )
                }
                gqlInspectionEventSubject.onNext(event)
            }
            .onCompletion {
                // onCompletion sits before catch, so on failure it runs first and the subject sees
                // Completed and then Failed; it also runs on cancellation.
                gqlInspectionEventSubject.onNext(
                    Completed(
                        inspectorRequest,
                        System.currentTimeMillis()
                    )
                )
            }
            .catch {
                gqlInspectionEventSubject.onNext(
                    Failed(
                        inspectorRequest,
                        System.currentTimeMillis(),
                        it
                    )
                )
                // Rethrowing keeps the error visible to the caller; without it the flow would end
                // normally right after Failed.
                throw it
            }
    }
}
