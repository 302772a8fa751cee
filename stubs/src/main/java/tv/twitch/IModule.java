// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

/** A part of the SDK with its own life cycle. */
public interface IModule {
    interface InitializeCallback {
        void invoke(ErrorCode ec);
    }

    interface ShutdownCallback {
        void invoke(ErrorCode ec);
    }

    ModuleState getState();

    String getModuleName();

    ErrorCode initialize(InitializeCallback callback);

    ErrorCode shutdown(ShutdownCallback callback);

    ErrorCode update();
}
