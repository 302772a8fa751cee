package tv.twitch.android.network.graphql

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.buildJsonString
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.network.NetworkTransport
import com.google.gson.Gson
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** A GraphQL server in the test: answers each operation with the JSON [answer] gives for it. */
fun apolloClientAnswering(answer: (Operation<*>) -> String): BaseApolloClient =
    object : BaseApolloClient(PublishSubject.create(), PublishSubject.create()) {
        override val realGraphQlServerUrl = ""
        override val client = ApolloClient.Builder().networkTransport(object : NetworkTransport {
            override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> =
                flowOf(request.operation.parseJsonResponse(answer(request.operation)))

            override fun dispose() {}
        }).build()
    }

/** The service the APIs call, over [apolloClientAnswering]. */
fun graphQlServiceAnswering(answer: (Operation<*>) -> String) =
    GraphQlService(apolloClientAnswering(answer), idle(), idle(), Gson())

/** Answers [answer] to every yes/no question and nothing else. */
inline fun <reified T> idle(answer: Boolean = false): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.returnType == Boolean::class.javaPrimitiveType) answer else null
    } as T

/** The operation's variables as the JSON sent with it. */
fun Operation<*>.variablesJson() = buildJsonString {
    beginObject()
    serializeVariables(this, CustomScalarAdapters.Empty)
    endObject()
}
