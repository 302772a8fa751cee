package tv.twitch.android.network

import backend.Backend
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.io.File
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.models.login.LoginResponse
import tv.twitch.android.network.graphql.GraphQlMissingDataException
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.network.graphql.MockServerInterceptor
import tv.twitch.android.network.graphql.TwitchApolloClient
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.network.retrofit.ErrorResponse
import tv.twitch.android.shared.login.components.pub.models.PassportError
import tv.twitch.gql.ActiveStreamByIdQuery
import tv.twitch.gql.LoggedInUserQuery

/** The app's GraphQL and sign-in clients, in their mock mode, against the back end's stand-in and its example folder. */
@RunWith(RobolectricTestRunner::class)
class MockServerTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    private fun client(realServerUrl: String) = OkHttpClient.Builder()
        .addInterceptor(MockServerInterceptor(realServerUrl))
        .sslSocketFactory(NetworkUtil.clientCertificates.sslSocketFactory(), NetworkUtil.clientCertificates.trustManager)
        .build()

    private val graphQl by lazy {
        val client = client(TwitchApolloClient.graphQLUrl)
        val apollo = TwitchApolloClient.create(client, PublishSubject.create(), PublishSubject.create(), false, { client }, { client }, idle())
        GraphQlService(apollo, idle(), idle(), Gson())
    }

    private interface SignIn {
        @POST("login")
        fun login(@Body credentials: Map<String, String>): Single<Response<LoginResponse>>
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theSignedInUserComesFromTheDataFolder() {
        val login = graphQl.singleForQuery(
            LoggedInUserQuery(),
            { it.currentUser?.currentUserModelFragment?.userModelFragment?.login },
            retryWithBackoff = false
        ).blockingGet()

        assertEquals("example_viewer", login)
    }

    @Test
    fun anOperationTheFolderDoesNotAnswerFailsWithoutData() {
        graphQl.singleForQuery(ActiveStreamByIdQuery("2002"), { it }, retryWithBackoff = false)
            .test().await()
            .assertError { it is GraphQlService.TwitchGqlThrowable && it.error is GraphQlMissingDataException }
    }

    @Test
    fun signInTakesOnlyTheFolderUserWithItsPassword() {
        val signIn = Retrofit.Builder()
            .client(client("https://passport.example"))
            .baseUrl("https://${BuildConfigUtil.mockServerEndpoint}/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(OkHttpManager.getGsonInstance()))
            .build()
            .create(SignIn::class.java)

        val signedIn = signIn.login(mapOf("username" to "example_viewer", "password" to "example-password")).blockingGet()
        val refused = signIn.login(mapOf("username" to "example_viewer", "password" to "guess")).blockingGet()

        assertEquals("example-token", signedIn.body()?.accessToken)
        assertTrue(!refused.isSuccessful)
        assertEquals(PassportError.UserCredentialsIncorrect.code, ErrorResponse.create(refused).serviceErrorResponse.errorCode)
    }
}
