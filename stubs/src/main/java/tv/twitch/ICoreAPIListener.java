// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

public interface ICoreAPIListener {
    void moduleStateChanged(IModule module, ModuleState moduleState, ErrorCode error);

    void coreUserLoginComplete(String accessToken, int userId, ErrorCode errorCode);

    void coreUserLogoutComplete(int userId, ErrorCode errorCode);

    void coreUserAuthenticationIssue(int userId, String error, ErrorCode errorCode);

    void corePubSubStateChanged(int userID, CorePubSubState state, ErrorCode errorCode);
}
