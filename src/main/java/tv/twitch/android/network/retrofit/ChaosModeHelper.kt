package tv.twitch.android.network.retrofit

import com.apollographql.apollo3.api.Error
import io.reactivex.subjects.PublishSubject
import tv.twitch.android.network.GlobalNetworkErrorEvent

/**
 * Resilience testing: while a service is named to fail, requests ask the server to fail it; while
 * tracing is on, requests ask the server for tracing data. Both are off unless set.
 */
object ChaosModeHelper {
    @Volatile
    var serviceToFail: String? = null

    @Volatile
    var tracingEnabled: Boolean = false

    /**
     * During a resilience test, a GraphQL response with errors is published as a network error.
     */
    fun emitGqlErrorInfoIfResilienceTest(
        operationName: String,
        errors: List<Error>?,
        errorEventPublishSubject: PublishSubject<GlobalNetworkErrorEvent>
    ) {
        if (serviceToFail == null || errors.isNullOrEmpty()) return
        errorEventPublishSubject.onNext(
            GlobalNetworkErrorEvent(operationName, RESPONSE_CODE_OK, 0, 0, emptySet())
        )
    }

    /**
     * While tracing, the traced operation is published, with the tracing extension's operation
     * name as its url.
     */
    fun emitGqlQueryIfTracingEnabled(
        extensions: Map<String, Any?>,
        errorEventPublishSubject: PublishSubject<GlobalNetworkErrorEvent>
    ) {
        if (!tracingEnabled) return
        val operationName = extensions["operationName"]?.toString() ?: return
        errorEventPublishSubject.onNext(
            GlobalNetworkErrorEvent(operationName, RESPONSE_CODE_OK, 0, 0, emptySet())
        )
    }

    private const val RESPONSE_CODE_OK = 200
}
