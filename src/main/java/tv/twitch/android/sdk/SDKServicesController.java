/*
 * Owns the native CoreAPI and a ChatController and drives both from a polled loop on the main
 * looper. Construction initializes the native library and calls startSDKIfNecessary. That method
 * registers the socket factories and HTTP provider, resets chat, starts core initialization and
 * begins an UpdateHandler loop that calls update every 250 ms. Each update advances ServicesState:
 * the core listener sets InitializedCore, update then starts chat and moves to
 * InitializingModules, and once chat reports Initialized the services become Initialized. Login,
 * logout and pub-sub calls use the cached user id. forceSyncShutdown stops the loop and blocks
 * while chat and core shut down.
 */
package tv.twitch.android.sdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import tv.twitch.CoreAPI;
import tv.twitch.CoreErrorCode;
import tv.twitch.CorePubSubState;
import tv.twitch.ErrorCode;
import tv.twitch.ICoreAPIListener;
import tv.twitch.IGenericSubscriberStatus;
import tv.twitch.IModule;
import tv.twitch.ISocket;
import tv.twitch.ISocketFactory;
import tv.twitch.IWebSocket;
import tv.twitch.IWebSocketFactory;
import tv.twitch.Library;
import tv.twitch.MessageLevel;
import tv.twitch.ModuleState;
import tv.twitch.ResultContainer;
import tv.twitch.UserInfo;
import tv.twitch.android.core.buildconfig.BuildConfigUtil;
import tv.twitch.android.core.crashreporter.CrashReporter;
import tv.twitch.android.network.OkHttpClientFactory;
import tv.twitch.android.network.retrofit.NetworkRequestTrackingInterceptor;
import tv.twitch.android.util.LogTag;
import tv.twitch.android.util.Logger;

@Singleton
public class SDKServicesController implements SDKHttpRequestProvider.NetworkIsActiveProvider {

    public enum ServicesState {
        Uninitialized,
        Initializing,
        InitializedCore,
        InitializingModules,
        Initialized,
        ShuttingDown
    }

    public static class SdkInitialized {
        // Empty and emitted through the BehaviorSubject to indicate that initialization completed
    }

    /**
     * In release builds, each of these components is pinned to error level.
     */
    private final static String[] PROD_LOGGING_COMPONENTS =
            new String[]
                    { "jni",
                      "bindings",
                      "PubSubClient",
                      "PubSubClientConnection",
                      "regex",
                      "Socket",
                      "User"
                    };

    /**
     * These component names are handed to the SDKTracer below.
     */
    private final static String[] NON_FATAL_LOGGING_COMPONENTS =
            new String[]
                    {
                        "regex",
                    };

    public interface InitializationListener {
        void onSdkLoggedIn();
    }

    private final CoreAPI mCore;
    private final ChatController mChatController;

    private final NetworkRequestTrackingInterceptor.IFactory mNetworkRequestTrackingInterceptorFactory;
    private final OkHttpClientFactory mOkHttpClientFactory;

    /**
     * The token of the logged-in user. logIn compares it with a new token to decide whether the
     * previous user must be logged out first.
     */
    private String mAuthToken;
    /**
     * Non-null means the update loop has been started. startSDKIfNecessary uses it as the "already
     * started" flag, and forceSyncShutdown clears it.
     */
    private UpdateHandler mUpdateHandler;

    // map of all plain string topics to a subscriber status handler
    private final ConcurrentHashMap<String, IGenericSubscriberStatus> mGenericTopicStatusMap = new ConcurrentHashMap<String, IGenericSubscriberStatus>();

    private final Set<InitializationListener> mInitializationListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * True from the moment a logIn request is issued until its callback runs. While it is set,
     * further logIn calls are rejected.
     */
    private final AtomicBoolean mLoginCommandIsPending = new AtomicBoolean(false);
    /**
     * Zero means no user is logged in; the checks below test for a value above 0.
     */
    private int mUserId = 0;
    private CorePubSubState mPubSubState = CorePubSubState.TTV_CORE_PUBSUB_STATE_DISCONNECTED;

    private ServicesState mServicesState = ServicesState.Uninitialized;

    private final AtomicBoolean mNetworkIsActive = new AtomicBoolean(true);
    private final AtomicBoolean mShouldTrackHTTPRequests = new AtomicBoolean(false);

    /**
     * A BehaviorSubject replays the last SdkInitialized to late subscribers. The logged-in
     * PublishSubject emits only to current subscribers.
     */
    private final BehaviorSubject<SdkInitialized> mSdkInitializedSubject = BehaviorSubject.create();
    private final PublishSubject<Boolean> mSdkLoggedInStateChangeSubject = PublishSubject.create();

    private class CoreAuthenticationException extends Exception {
    }


    private final SDKTracer mSDKTracer = new SDKTracer(new HashSet<>(Arrays.asList(NON_FATAL_LOGGING_COMPONENTS)));

    private final IWebSocketFactory mWebSocketFactory = new IWebSocketFactory() {
        @Override
        public boolean isProtocolSupported(String scheme) {
            return "ws".equals(scheme) || "wss".equals(scheme);
        }

        @Override
        public ErrorCode createWebSocket(String url, ResultContainer<IWebSocket> result) {
            // The scheme is not re-checked here; only a null result container is rejected.
            if (result != null) {
                result.result = new SDKWebSocketHandler(url);
                return CoreErrorCode.TTV_EC_SUCCESS;
            }

            return CoreErrorCode.TTV_EC_INVALID_INSTANCE;
        }
    };


    private final ISocketFactory mSocketFactory = new ISocketFactory() {
        @Override
        public boolean isProtocolSupported(String scheme) {
            return "rtmp".equals(scheme) || "rtmps".equals(scheme) || "ssl".equals(scheme) || "tls".equals(scheme);
        }

        @Override
        public ErrorCode createSocket(String url, ResultContainer<ISocket> result) {
            if (result != null && url != null) {
                Uri uri = Uri.parse(url);
                if (isProtocolSupported(uri.getScheme())) {
                    result.result = new SDKSocketHandler(url);
                    return CoreErrorCode.TTV_EC_SUCCESS;
                } else {
                    return CoreErrorCode.TTV_EC_UNIMPLEMENTED;
                }
            }
            return CoreErrorCode.TTV_EC_INVALID_INSTANCE;
        }

    };

    private ICoreAPIListener mCoreListener = new ICoreAPIListener() {
        @Override
        public void coreUserAuthenticationIssue(int userId, String error, ErrorCode errorCode) {
            // Only the current user's issues are recorded, as a non-fatal crash report tagged with
            // the error code.
            if (mUserId == userId) {
                Logger.d(LogTag.SDK_SERVICES, "CORE AUTHENTICATION ISSUE: " + userId + ": " + error + ": " + errorCode);
                CrashReporter.INSTANCE.setString("error_code", errorCode.toString());
                CrashReporter.INSTANCE.logException(new CoreAuthenticationException());
            }
        }

        @Override
        public void coreUserLoginComplete(String accessToken, int userId, ErrorCode errorCode) {
        }

        @Override
        public void coreUserLogoutComplete(int userId, ErrorCode errorCode) {
        }

        @Override
        public void corePubSubStateChanged(int userID, CorePubSubState state, ErrorCode errorCode) {
            if (mUserId == userID) {
                mPubSubState = state;
            }
        }

        // Initialized sets InitializedCore, which the next update then acts on. Uninitialized ends
        // the wait loop in forceSyncShutdownInternal; unlike in ChatController, it is applied even
        // when the error failed.
        @Override
        public void moduleStateChanged(IModule module, ModuleState moduleState, ErrorCode error) {
            if(error.failed()) {
                reportError(String.format("Error in module state changed core sdk: %s", SDKLibrary.getInstance().errorToString(error)));
            }

            if(moduleState == ModuleState.Initialized) {
                mServicesState = ServicesState.InitializedCore;

            } else if(moduleState == ModuleState.Uninitialized) {
                mServicesState = ServicesState.Uninitialized;
            }
        }

    };

    @Inject
    public SDKServicesController(
            NetworkRequestTrackingInterceptor.IFactory networkRequestTrackingInterceptorFactory,
            OkHttpClientFactory okHttpClientFactory) {
        mNetworkRequestTrackingInterceptorFactory = networkRequestTrackingInterceptorFactory;
        mOkHttpClientFactory = okHttpClientFactory;

        // The library is initialized here and again in startSDKIfNecessary.
        SDKLibrary.getInstance().initialize("twitchsdk");
        mCore = new CoreAPI(SDKJniThreadChecker.getSdkJniThreadChecker());
        mChatController = new ChatController();
        startSDKIfNecessary();
    }

    /**
     * Does nothing while the update loop exists. After forceSyncShutdown clears the handler,
     * calling it again restarts the whole SDK.
     */
    public void startSDKIfNecessary() {
        if (mUpdateHandler != null) return;

        mUpdateHandler = new UpdateHandler(this);

        SDKLibrary.getInstance().initialize("twitchsdk");
        SDKLibrary.getInstance().registerSocketFactory(mSocketFactory);
        SDKLibrary.getInstance().registerWebSocketFactory(mWebSocketFactory);
        SDKLibrary.getInstance().setClientId("YOUR_CLIENT_ID");
        SDKLibrary.getInstance().setHttpRequestProvider(new SDKHttpRequestProvider(this.mOkHttpClientFactory, this, mShouldTrackHTTPRequests, mNetworkRequestTrackingInterceptorFactory));

        // Chat gets a fresh ChatAPI and is back to Uninitialized before core initialization
        // begins.
        mChatController.reset();
        this.initialize();
        // start runs doUpdate immediately, so update runs twice before the first 250 ms delay.
        this.update();
        mUpdateHandler.start();
    }

    private void reportError(String errorMessage) {
        Logger.e(LogTag.SDK_SERVICES, errorMessage);
    }

    public CorePubSubState getPubSubState() {
        return mPubSubState;
    }

    /**
     * Returns false for an empty token, while another login is pending, or when the request cannot
     * be issued. True means only that the request was accepted; the outcome arrives through the
     * callback.
     */
    public boolean logIn(String accessToken, final CoreAPI.LogInCallback callback) {
        if(accessToken == null || accessToken.equals("")) {
            return false;
        }

        LogTag tag = LogTag.SDK_SERVICES;
        Logger.d(tag, "Logging in");

        if (mLoginCommandIsPending.get()) {
            Logger.d(tag, "Attempting to login to SDK with outstanding login" );
            return false;
        }

        // Switching to a different token logs the previous user out first and ignores the logout
        // result. Logging in again with the same token skips the logout.
        if (mUserId > 0 && mAuthToken != null && !mAuthToken.equals(accessToken)) {
            // Log out of the previous user.
            ErrorCode logoutError = mCore.logOut(mUserId, error -> {
                // ignore errors here, and log in with the new access token.
            });
            if (logoutError.failed()) {
                reportError(String.format("logout failed after login: %s", SDKLibrary.getInstance().errorToString(logoutError)));
            }
        }

        mLoginCommandIsPending.set(true);
        ErrorCode error = mCore.logIn(accessToken, new CoreAPI.LogInCallback() {
            @Override
            public void invoke(ErrorCode error, UserInfo userInfo) {
                if (error.succeeded() && userInfo != null) {
                    mAuthToken = accessToken;
                    mUserId = userInfo.userId;
                    mChatController.setUserId(mUserId);
                    mSdkLoggedInStateChangeSubject.onNext(true);

                    for (InitializationListener initializationListener : mInitializationListeners) {
                        initializationListener.onSdkLoggedIn();
                    }
                }
                mLoginCommandIsPending.set(false);
                if(callback != null) {
                    callback.invoke(error, userInfo);
                }
            }
        });

        // A synchronous failure never reaches the callback, so the flag is cleared here to allow
        // another attempt.
        if (error.failed()) {
            mLoginCommandIsPending.set(false);
            return false;
        }

        return true;
    }

    public boolean logOut() {
        if (mUserId <= 0 || mAuthToken == null) return false;

        // Local state is cleared only in the callback, whatever error it receives. A synchronous
        // failure leaves the user logged in locally.
        ErrorCode logoutError = mCore.logOut(mUserId, error -> {
            mUserId = 0;
            mAuthToken = null;
            mChatController.setUserId(mUserId);
            mSdkLoggedInStateChangeSubject.onNext(false);
        });
        if (logoutError.failed()) {
            reportError(String.format("logout failed: %s", SDKLibrary.getInstance().errorToString(logoutError)));
            return false;
        }

        return true;
    }

    public void forceSyncShutdown() {
        // When the SDK is already Uninitialized, only the loop is stopped and dropped.
        if (mServicesState == ServicesState.Uninitialized) {
            if (mUpdateHandler != null) {
                mUpdateHandler.removeCallbacksAndMessages(null);
                mUpdateHandler = null;
            }
            return;
        }
        if (mUpdateHandler != null) {
            // Queued updates are cancelled so the handler cannot run update while this thread
            // blocks in the shutdown loops below.
            mUpdateHandler.removeCallbacksAndMessages(null);
        }
        forceSyncShutdownInternal();
        SDKLibrary.getInstance().unregisterWebSocketFactory(mWebSocketFactory);
        SDKLibrary.getInstance().unregisterSocketFactory(mSocketFactory);
        SDKLibrary.getInstance().shutdown();
        // Clearing the handler lets startSDKIfNecessary start the SDK again.
        mUpdateHandler = null;
    }

    public void setPubSubConnected(boolean connected) {
        // Acts only when a user is logged in. A connect is issued only from DISCONNECTED or
        // DISCONNECTING, and a disconnect only from CONNECTED or CONNECTING. For example,
        // connected=true while CONNECTED makes no call and leaves pubsubError null.
        if (mUserId > 0) {
            CorePubSubState state = getPubSubState();
            ErrorCode pubsubError = null;
            if (connected) {
                if (state == CorePubSubState.TTV_CORE_PUBSUB_STATE_DISCONNECTED || state == CorePubSubState.TTV_CORE_PUBSUB_STATE_DISCONNECTING) {
                    pubsubError = mCore.connectPubSub(mUserId);
                }
            } else {
                if (state == CorePubSubState.TTV_CORE_PUBSUB_STATE_CONNECTED || state == CorePubSubState.TTV_CORE_PUBSUB_STATE_CONNECTING) {
                    pubsubError = mCore.disconnectPubSub(mUserId);
                }
            }
            if (pubsubError != null && pubsubError.failed()) {
                reportError("Error updating pub sub connected state to " + connected + ": " + pubsubError);
            }
        }
    }

    public void setLocalLanguage(String twoLetterLanguageISOCode) {
        // Requires the services to be fully Initialized; otherwise the call is logged and dropped.
        if(mServicesState != ServicesState.Initialized) {
            reportError("Setting local language with services not initialized");
            return;
        }
        mCore.setLocalLanguage(twoLetterLanguageISOCode);
    }

    /**
     * One step of the state machine, followed by a pump of core and chat on every call except
     * while Uninitialized. Typical trace: Initializing (set by initialize), then InitializedCore
     * (set by the listener), then InitializingModules (set here once chat starts), then
     * Initialized once chat reports Initialized.
     */
    private void update() {
        if (mServicesState == ServicesState.Uninitialized) {
            return;
        } else if (mServicesState == ServicesState.InitializedCore) {
            if (!mChatController.initialize(mCore)) {
                reportError("Initializing sdk chat controller failed");
            }
            // The move happens whatever initialize returned; the next branch then waits for chat
            // to report Initialized.
            mServicesState = ServicesState.InitializingModules;
        } else if (mServicesState == ServicesState.InitializingModules
            && mChatController.getControllerState() == ChatController.ChatState.Initialized ) {
            mServicesState = ServicesState.Initialized;
            ResultContainer<String> applicationName = new ResultContainer<String>();
            ResultContainer<String[]> scopes = new ResultContainer<String[]>();
            mCore.getRequiredOAuthScopes(applicationName, scopes).succeeded();
        }

        mCore.update();
        mChatController.update();
    }

    /**
     * Runs only from Uninitialized. It installs the tracer, sets log levels and starts core
     * initialization. Reaching InitializedCore depends on the listener callback afterwards.
     */
    private boolean initialize() {
        if (mServicesState != ServicesState.Uninitialized) {
            return false;
        }

        mServicesState = ServicesState.Initializing;

        Library library = SDKLibrary.getInstance();
        if (!library.isInitialized()) {
            ErrorCode error = CoreErrorCode.TTV_EC_NOT_INITIALIZED;
            mServicesState = ServicesState.Uninitialized;
            reportError(String.format("Error initializing Twitch sdk: %s", library.errorToString(error)));
            return false;
        }

        library.setTracer(mSDKTracer);

        // Debug builds take their levels from SDKLoggingConfig and skip null component keys.
        if (BuildConfigUtil.INSTANCE.isDebugConfigEnabled()) {
            SDKLoggingConfig loggingConfig = new SDKLoggingConfig();
            ErrorCode logLevelErrorCode = library.setGlobalMessageLevel(loggingConfig.getGlobalMessageLevel());
            if(logLevelErrorCode != null) {
                logLevelErrorCode.succeeded();
            }
            for (Map.Entry<String, MessageLevel> componentMessageLevel : loggingConfig.getMessageLevelsByComponent().entrySet()) {
                String component = componentMessageLevel.getKey();
                if (component == null) continue;
                MessageLevel messageLevel = componentMessageLevel.getValue();
                library.setComponentMessageLevel(component, messageLevel);
            }
        } else {
            //Make sure the release build is error level only
            library.setGlobalMessageLevel(MessageLevel.TTV_ML_ERROR);
            for (String component : PROD_LOGGING_COMPONENTS) {
                library.setComponentMessageLevel(component, MessageLevel.TTV_ML_ERROR);
            }
        }

        Logger.d(LogTag.SDK_SERVICES, "Initializing SDK");

        ErrorCode initializeError = mCore.initialize(succeeded -> { });

        if (initializeError.failed()) {
            mServicesState = ServicesState.Uninitialized;
            reportError(String.format("Error initializing core sdk: %s", library.errorToString(initializeError)));
            return false;
        } else {
            Logger.d(LogTag.SDK_SERVICES, "SDK Initialized successfully");
            mSdkInitializedSubject.onNext(new SdkInitialized());
        }

        // The listener is attached only after initialize succeeded. ServicesState moves past
        // Initializing only through this listener.
        mCore.setListener(mCoreListener);

        return true;
    }

    /**
     * Blocks until chat and core are both down. It first waits, polling every 50 ms, for chat to
     * leave Initializing, because ChatController shuts down only from Initialized. It then shuts
     * chat down, and finally shuts the core down and waits for the listener to set Uninitialized.
     * If the core shutdown call fails, the state is not ShuttingDown and no wait happens.
     */
    private void forceSyncShutdownInternal() {
        if (mServicesState == ServicesState.Uninitialized) return;

        while (mChatController.getControllerState() == ChatController.ChatState.Initializing) {
            //Give the chat module a little time to finish starting up before shutting it down
            mCore.update();
            if(mChatController.getControllerState() == ChatController.ChatState.Initializing) {
                mChatController.update();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                //do nothing
            }
        }

        mChatController.forceSyncShutdown(mCore);

        if (mServicesState != ServicesState.Uninitialized) {
            ErrorCode error = mCore.shutdown(succeeded -> { });

            if(error.failed()) {
                reportError(String.format("Error shutting down core: %s", SDKLibrary.getInstance().errorToString(error)));
            } else {
                mServicesState = ServicesState.ShuttingDown;
            }

            if (mServicesState == ServicesState.ShuttingDown) {
                while (mServicesState != ServicesState.Uninitialized) {
                    try {
                        Thread.sleep(50);
                        // In ShuttingDown, update only pumps core and chat, which is how the
                        // listener's Uninitialized callback gets delivered.
                        this.update();
                    } catch (InterruptedException e) {
                        //do nothing
                    }
                }
            }
        }

    }

    @Override
    public boolean isNetworkActive() {
        return mNetworkIsActive.get();
    }

    public void setNetworkIsActive(boolean isActive) {
        mNetworkIsActive.set(isActive);
    }

    public void setShouldTrackHTTPRequests(boolean track) {
        mShouldTrackHTTPRequests.set(track);
    }

    /**
     * Holds the controller weakly, so the loop does not keep it alive. Once the controller is
     * collected, doUpdate stops reposting and the loop ends.
     */
    private static final class UpdateHandler extends Handler {
        private final Runnable mRunnable = this::doUpdate;
        private final WeakReference<SDKServicesController> mController;

        UpdateHandler(SDKServicesController controller) {
            // Set looper to main thread / ui thread
            super(Looper.getMainLooper());
            mController = new WeakReference<>(controller);
        }

        void start() {
            doUpdate();
        }

        /**
         * Runs one update, then reposts itself after 250 ms on the main looper.
         * removeCallbacksAndMessages(null) is what breaks the chain.
         */
        void doUpdate() {
            SDKServicesController controller = mController.get();
            if(controller != null) {
                controller.update();
                this.postDelayed(mRunnable, 250);
            }
        }
    }
}
