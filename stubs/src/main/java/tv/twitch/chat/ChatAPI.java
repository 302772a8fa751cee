// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch.chat;

import tv.twitch.CoreAPI;
import tv.twitch.CoreErrorCode;
import tv.twitch.ErrorCode;
import tv.twitch.IJniThreadChecker;
import tv.twitch.IModule;
import tv.twitch.ModuleState;

/**
 * The SDK chat module. It starts only on an initialized core; with no native library it connects
 * to no chat, and its settings go unused.
 */
public class ChatAPI implements IModule {
    private IChatAPIListener listener;
    private CoreAPI coreApi;
    private ModuleState state = ModuleState.Uninitialized;

    public ChatAPI(IJniThreadChecker jniThreadChecker) {
    }

    public ErrorCode setCoreApi(CoreAPI coreApi) {
        this.coreApi = coreApi;
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode setListener(IChatAPIListener listener) {
        this.listener = listener;
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode setTokenizationOptions(ChatTokenizationOptions options) {
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode setMessageFlushInterval(int milliseconds) {
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    private void setState(ModuleState newState) {
        state = newState;
        if (listener != null) {
            listener.moduleStateChanged(this, newState, CoreErrorCode.TTV_EC_SUCCESS);
        }
    }

    @Override
    public ModuleState getState() {
        return state;
    }

    @Override
    public String getModuleName() {
        return "ChatAPI";
    }

    @Override
    public ErrorCode initialize(InitializeCallback callback) {
        if (coreApi == null || coreApi.getState() != ModuleState.Initialized) {
            return CoreErrorCode.TTV_EC_NOT_INITIALIZED;
        }
        setState(ModuleState.Initialized);
        callback.invoke(CoreErrorCode.TTV_EC_SUCCESS);
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    @Override
    public ErrorCode shutdown(ShutdownCallback callback) {
        if (state == ModuleState.Uninitialized) {
            return CoreErrorCode.TTV_EC_NOT_INITIALIZED;
        }
        setState(ModuleState.Uninitialized);
        callback.invoke(CoreErrorCode.TTV_EC_SUCCESS);
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    @Override
    public ErrorCode update() {
        return state == ModuleState.Initialized ? CoreErrorCode.TTV_EC_SUCCESS : CoreErrorCode.TTV_EC_NOT_INITIALIZED;
    }
}
