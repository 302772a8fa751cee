/*
 * Runs the chat module of the native library through a small state machine: Uninitialized,
 * Initializing, Initialized, ShuttingDown, then back to Uninitialized. The expected order is
 * reset, then initialize, then repeated update calls, then forceSyncShutdown. State changes come
 * from two places: the direct return values of initialize and shutdown, and the module callbacks
 * that the listener receives while update pumps the library. Every failure is only logged; callers
 * see a false return or an unchanged state.
 */
package tv.twitch.android.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tv.twitch.CoreAPI;
import tv.twitch.CoreErrorCode;
import tv.twitch.ErrorCode;
import tv.twitch.IModule;
import tv.twitch.ModuleState;
import tv.twitch.android.util.LogTag;
import tv.twitch.android.util.Logger;
import tv.twitch.chat.ChatAPI;
import tv.twitch.chat.ChatEmoticonSet;
import tv.twitch.chat.ChatTokenizationOptions;
import tv.twitch.chat.IChatAPIListener;

public class ChatController {
    private Map<Integer, Set<String>> mConnectionContexts = new HashMap<Integer, Set<String>>();
    private Set<Object> mChannelListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private int mUserId = 0;
    private ChatAPI mChatAPI = null;
    /**
     * Apart from the direct write in reset, every change goes through _setChatState.
     * SDKServicesController polls this field through getControllerState.
     */
    private ChatState mChatState = ChatState.Uninitialized;
    private final HashMap<Integer, Object> mChannels = new HashMap<>();

    public enum ChatState {
        Uninitialized,
        Initializing,
        Initialized,
        ShuttingDown
    }

    /**
     * The chat library calls this during mChatAPI.update. A move back to Uninitialized is accepted
     * only when the error succeeded, so a failed teardown leaves the state where it was.
     */
    private IChatAPIListener mChatAPIListener = new IChatAPIListener() {

        @Override
        public void moduleStateChanged(IModule module, ModuleState moduleState, ErrorCode error) {
            if(error.failed()) {
                reportError(String.format("Error in module state changed chat sdk: %s", SDKLibrary.getInstance().errorToString(error)));
            }

            if(moduleState == ModuleState.Initialized) {
                // Flush messages at ~4 fps
                mChatAPI.setMessageFlushInterval(250);
                // initialize usually sets Initialized already, so this call is often a no-op
                // because _setChatState ignores a repeated state.
                _setChatState(ChatState.Initialized, error);

            } else if(moduleState == ModuleState.Uninitialized && error.succeeded()) {
                _setChatState(ChatState.Uninitialized, error);
            }
        }

        @Override
        public void chatUserEmoticonSetsChanged(int userId, ChatEmoticonSet[] emoticonSet) {
        }

    };

    /**
     * Writes the state directly rather than through _setChatState, so nothing is logged. It has to
     * run before initialize because initialize configures whatever mChatAPI holds at that moment.
     */
    public void reset() {
        // Replace the chat library reference with a fresh instance
        mChatAPI = new ChatAPI(SDKJniThreadChecker.getSdkJniThreadChecker());

        mChatState = ChatState.Uninitialized;
        mUserId = 0;
        mConnectionContexts.clear();
        mChannelListeners.clear();
        mChannels.clear();
    }

    public boolean initialize(CoreAPI coreAPI) {
        // Only an Uninitialized controller can start. A second call while Initializing or
        // Initialized returns false and does not touch the library.
        if(mChatState != ChatState.Uninitialized) {
            return false;
        }

        _setChatState(ChatState.Initializing, CoreErrorCode.TTV_EC_SUCCESS);

        // The native library must already be initialized. If it is not, the state rolls back so
        // that a later call can retry.
        if(!SDKLibrary.getInstance().isInitialized()) {
            _setChatState(ChatState.Uninitialized, CoreErrorCode.TTV_EC_NOT_INITIALIZED);
            reportError(String.format("Error initializing Twitch sdk: %s", SDKLibrary.getInstance().errorToString(CoreErrorCode.TTV_EC_NOT_INITIALIZED)));
            return false;
        }

        ChatTokenizationOptions tokenizationOptions = new ChatTokenizationOptions();
        tokenizationOptions.emoticons = true;
        tokenizationOptions.mentions = true;
        tokenizationOptions.urls = true;
        tokenizationOptions.bits = true;
        // The core API, tokenization options and listener are all set before mChatAPI.initialize
        // is called.
        mChatAPI.setCoreApi(coreAPI);

        mChatAPI.setTokenizationOptions(tokenizationOptions);

        mChatAPI.setListener(mChatAPIListener);
        // The completion callback is empty; completion is observed through moduleStateChanged
        // instead.
        ErrorCode error = mChatAPI.initialize(succeeded -> { });

        if (error.failed()) {
            _setChatState(ChatState.Uninitialized, error);
            reportError(String.format("Error initializing Twitch chat: %s", SDKLibrary.getInstance().errorToString(error)));
            return false;
        }

        // Success here marks chat Initialized at once. SDKServicesController.update waits for
        // exactly this state before it reports the services as Initialized.
        _setChatState(ChatState.Initialized, CoreErrorCode.TTV_EC_SUCCESS);
        return true;
    }

    public void setUserId(int userId) {
        // Ignored unless chat is Initialized, so a login that completes before chat is up does not
        // reach mUserId.
        if(mChatState != ChatState.Initialized) {
            return;
        }

        mUserId = userId;
    }

    public void update() {
        // update still runs while Initializing and ShuttingDown. Pumping during ShuttingDown is
        // what lets the listener deliver the final Uninitialized.
        if(mChatState == ChatState.Uninitialized) {
            Logger.d(LogTag.SDK_CHAT, "chat controller uninitialized in update call");
            return;
        }

        ErrorCode error = mChatAPI.update();
        if (error.failed()) {
            reportError(String.format("Error flushing chat events: %s", SDKLibrary.getInstance().errorToString(error)));
        }
    }

    /**
     * Blocks the calling thread. If _shutdown declines, for example because chat is still
     * Initializing, the state never becomes ShuttingDown and the method returns at once. Otherwise
     * it pumps core and chat every 50 ms until the listener reports Uninitialized. Interrupts are
     * swallowed and the loop keeps going.
     */
    void forceSyncShutdown(CoreAPI coreAPI) {
        if (getControllerState() == ChatState.Uninitialized) {
            return; // nothing to do, already shutdown
        }

        _shutdown();
        if (getControllerState() == ChatState.ShuttingDown) {
            while (getControllerState() != ChatState.Uninitialized) {
                try {
                    Thread.sleep(50);
                    coreAPI.update();
                    this.update();
                } catch (InterruptedException e) {
                    //do nothing
                }
            }
        }

    }

    ChatState getControllerState() {
        return mChatState;
    }

    private boolean _shutdown() {
        // Shutdown only starts from Initialized. When mChatAPI.shutdown fails, the state stays
        // Initialized.
        if(mChatState != ChatState.Initialized) {
            Logger.d(LogTag.SDK_CHAT, "did not shut down chat controller because not initialized");
            return false;
        }

        ErrorCode error = mChatAPI.shutdown(succeeded -> { });

        if(error.failed()) {
            reportError(String.format("Error shutting down chat: %s", SDKLibrary.getInstance().errorToString(error)));
            return false;
        }

        _setChatState(ChatState.ShuttingDown, CoreErrorCode.TTV_EC_SUCCESS);
        return true;
    }

    private void _setChatState(ChatState newState, ErrorCode error) {
        // Setting the current state again does nothing and logs nothing.
        if(newState == mChatState) {
            return;
        }

        mChatState = newState;
        Logger.d(LogTag.SDK_CHAT, "ChatController changed state: " + newState.toString());
    }

    private void reportError(String errorMessage) {
        Logger.e(LogTag.SDK_CHAT, errorMessage);
    }
}
