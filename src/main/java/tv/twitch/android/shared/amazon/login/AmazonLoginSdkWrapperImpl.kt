/*
 * Wraps the Login with Amazon SDK so callers get login, token and sign-out outcomes as RxJava
 * Singles of LoginResult or SignOutResult. One RequestContext, built from the application context,
 * carries interactive logins. The lifecycle observer registers the authorize listener on create,
 * forwards resume, and unregisters on destroy. Interactive results travel from that listener
 * through an EventDispatcher, so observeLoginResults should be subscribed around
 * launchAmazonLogin. Token fetches and sign-outs instead use per-call listeners that complete
 * their own Single.
 */
package tv.twitch.android.shared.amazon.login

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.Listener
import com.amazon.identity.auth.device.api.authorization.AuthCancellation
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.authorization.ProfileScope
import com.amazon.identity.auth.device.api.authorization.Scope
import com.amazon.identity.auth.device.api.workflow.RequestContext
import io.reactivex.Single
import io.reactivex.SingleEmitter
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapper.LoginResult
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapper.SignOutResult

class AmazonLoginSdkWrapperImpl @Inject constructor(
    private val activity: FragmentActivity,
    private val crashReporterUtil: CrashReporterUtil
) : AmazonLoginSdkWrapper {

    companion object {
        /**
         * Shared by launchAmazonLogin and getToken so both ask for the same two scopes.
         */
        private val REQUEST_SCOPES = arrayOf<Scope>(
            PrimeVideoPlaybackScope, ProfileScope.userId()
        )
    }

    /**
     * Created once per wrapper; every authorize request is built on it and it receives the
     * lifecycle callbacks below.
     */
    private val requestContext: RequestContext = RequestContext.create(activity.applicationContext)

    private val loginResultDispatcher = EventDispatcher<LoginResult>()

    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            requestContext.registerListener(loginResultListener)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            // Forwards each activity resume to the request context so it can process a pending
            // authorization response.
            requestContext.onResume()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            requestContext.unregisterListener(loginResultListener)
        }
    }

    private val loginResultListener = object : AuthorizeListener() {
        override fun onSuccess(authResult: AuthorizeResult) {
            val accessToken = authResult.accessToken
            // A success callback without a token is pushed as a NULL_TOKEN error, so subscribers
            // never see Success with a null token.
            if (accessToken == null) {
                loginResultDispatcher.pushEvent(
                    LoginResult.Error(
                        LoginResult.Error.Category.NULL_TOKEN,
                        LoginResult.Error.Type.ERROR_NULL_TOKEN
                    )
                )
            } else {
                loginResultDispatcher.pushEvent(LoginResult.Success(accessToken))
            }
        }

        override fun onCancel(result: AuthCancellation) {
            // Cancellation carries only the SDK's description text.
            loginResultDispatcher.pushEvent(LoginResult.Cancel(result.description))
        }

        override fun onError(authError: AuthError) {
            // The SDK's error category and type are translated into the app's enums through
            // fromLwaType.
            loginResultDispatcher.pushEvent(
                LoginResult.Error(
                    LoginResult.Error.Category.fromLwaType(authError.category),
                    LoginResult.Error.Type.fromLwaType(authError.type)
                )
            )
        }
    }

    /**
     * Runs after both observer and listener properties are initialized; if the activity is already
     * created, addObserver replays ON_CREATE at once and onCreate must find loginResultListener
     * set.
     */
    init {
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Starts the interactive flow; the outcome arrives later through loginResultListener, not from
     * this call.
     */
    override fun launchAmazonLogin() {
        AuthorizationManager.authorize(
            AuthorizeRequest.Builder(requestContext)
                .addScopes(*REQUEST_SCOPES)
                .forGrantType(AuthorizeRequest.GrantType.ACCESS_TOKEN)
                .build()
        )
    }

    /**
     * Completes with only the next dispatched result, so each login attempt needs a new
     * subscription.
     */
    override fun observeLoginResults(): Single<LoginResult> = loginResultDispatcher.eventObserver().firstOrError()

    override fun signOut(): Single<SignOutResult> {
        // SDK errors are emitted as SignOutResult.Error through onSuccess, so this Single does not
        // fail for them.
        return Single.create { emitter ->
            val listener = getSignOutListener(emitter)
            AuthorizationManager.signOut(activity, listener)
        }
    }

    override fun signOutNoCallback() {
        // Success is ignored; failure goes to crash reporting with the sign-out error string.
        AuthorizationManager.signOut(activity, object : Listener<Void, AuthError> {
            override fun onSuccess(result: Void?) { }

            override fun onError(error: AuthError?) {
                crashReporterUtil.throwDebugAndLogProd(
                    RuntimeException(error),
                    R.string.error_amazon_prime_sign_out
                )
            }
        })
    }

    private fun getSignOutListener(emitter: SingleEmitter<SignOutResult>): Listener<Void, AuthError> {
        return object : Listener<Void, AuthError> {
            override fun onSuccess(result: Void?) {
                emitter.onSuccess(SignOutResult.Success)
            }

            override fun onError(error: AuthError) {
                emitter.onSuccess(SignOutResult.Error(error))
            }
        }
    }

    override fun getToken(context: Context): Single<LoginResult> {
        return Single.create { emitter ->
            val listener = getGetTokenListener(emitter)
            // Uses the passed context instead of requestContext, so nothing reaches
            // loginResultDispatcher.
            AuthorizationManager.getToken(context, REQUEST_SCOPES, listener)
        }
    }

    private fun getGetTokenListener(emitter: SingleEmitter<LoginResult>): Listener<AuthorizeResult, AuthError> {
        return object : Listener<AuthorizeResult, AuthError> {
            override fun onSuccess(authResult: AuthorizeResult) {
                val accessToken = authResult.accessToken
                if (accessToken == null) {
                    // Same null-token and error mapping as loginResultListener, but every outcome,
                    // errors included, completes the Single successfully.
                    emitter.onSuccess(
                        LoginResult.Error(
                            LoginResult.Error.Category.NULL_TOKEN,
                            LoginResult.Error.Type.ERROR_NULL_TOKEN
                        )
                    )
                } else {
                    emitter.onSuccess(LoginResult.Success(accessToken))
                }
            }

            override fun onError(authError: AuthError) {
                emitter.onSuccess(
                    LoginResult.Error(
                        LoginResult.Error.Category.fromLwaType(authError.category),
                        LoginResult.Error.Type.fromLwaType(authError.type)
                    )
                )
            }
        }
    }
}
