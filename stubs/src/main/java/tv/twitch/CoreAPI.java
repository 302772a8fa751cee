// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

/**
 * The SDK core: module life cycle and user sessions. With no native library and no service
 * behind it, the module starts and stops, and logging in is refused.
 */
public class CoreAPI implements IModule {
    public interface LogInCallback {
        void invoke(ErrorCode error, UserInfo userInfo);
    }

    public interface LogOutCallback {
        void invoke(ErrorCode error);
    }

    private ICoreAPIListener listener;
    private ModuleState state = ModuleState.Uninitialized;

    public CoreAPI(IJniThreadChecker jniThreadChecker) {
    }

    public ErrorCode setListener(ICoreAPIListener listener) {
        this.listener = listener;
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
        return "CoreAPI";
    }

    @Override
    public ErrorCode initialize(InitializeCallback callback) {
        if (state != ModuleState.Uninitialized) {
            return CoreErrorCode.TTV_EC_INVALID_INSTANCE;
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

    /** No service can confirm the token, so the login is reported as failed. */
    public ErrorCode logIn(String accessToken, LogInCallback callback) {
        if (state != ModuleState.Initialized) {
            return CoreErrorCode.TTV_EC_NOT_INITIALIZED;
        }
        callback.invoke(CoreErrorCode.TTV_EC_API_REQUEST_FAILED, null);
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode logOut(int userId, LogOutCallback callback) {
        if (state != ModuleState.Initialized) {
            return CoreErrorCode.TTV_EC_NOT_INITIALIZED;
        }
        callback.invoke(CoreErrorCode.TTV_EC_SUCCESS);
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode connectPubSub(int userId) {
        return CoreErrorCode.TTV_EC_UNIMPLEMENTED;
    }

    public ErrorCode disconnectPubSub(int userId) {
        return CoreErrorCode.TTV_EC_UNIMPLEMENTED;
    }

    public ErrorCode setLocalLanguage(String language) {
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode getRequiredOAuthScopes(ResultContainer<String> applicationName, ResultContainer<String[]> scopes) {
        applicationName.result = "";
        scopes.result = new String[0];
        return CoreErrorCode.TTV_EC_SUCCESS;
    }
}
