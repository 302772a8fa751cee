/*
 * Feeds the crash reporter singleton with session context and records non-fatal errors. Instance
 * methods use the account manager for user identity, or write string keys for navigation,
 * fragment, video backend and player state. The static methods need no instance; they send each
 * exception to both the local Logger and the crash reporter, logging the message resource as a
 * breadcrumb before the exception itself.
 */
package tv.twitch.android.core.crashreporter;

import androidx.annotation.StringRes;

import javax.inject.Inject;

import tv.twitch.android.core.crash.reporter.R;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.models.NavTag;
import tv.twitch.android.routing.routers.NavTagManager;
import tv.twitch.android.util.LogArg;
import tv.twitch.android.util.Logger;

public class FabricUtil {

    private TwitchAccountManager mAccountManager;

    @Inject
    FabricUtil(TwitchAccountManager accountManager) {
        mAccountManager = accountManager;
    }

    /**
     * Builds an instance with a fresh TwitchAccountManager for callers outside dependency
     * injection.
     */
    public static FabricUtil create() {
        return new FabricUtil(new TwitchAccountManager());
    }

    public void logAuthError(String curToken) {
        // Reports a new Throwable that carries only the current user id, so its stack trace is
        // captured here rather than where the request failed.
        CrashReporter.INSTANCE.logException(new Throwable("Got 401 error for User : " + mAccountManager.getUserId()));
    }

    public void logNoEglDisplay() {
        CrashReporter.INSTANCE.log(R.string.make_current_without_display);
    }

    public void tagFabricUserInfo() {
        // Logged-out sessions get the placeholder id "0" and the name "Anonymous User".
        if (mAccountManager.isLoggedIn()) {
            CrashReporter.INSTANCE.setUserIdentifierForDebugBuilds(String.valueOf(mAccountManager.getUserId()));
            CrashReporter.INSTANCE.setUserNameForDebugBuilds(mAccountManager.getUsername());
        } else {
            CrashReporter.INSTANCE.setUserIdentifierForDebugBuilds("0");
            CrashReporter.INSTANCE.setUserNameForDebugBuilds("Anonymous User");
        }
    }

    public void tagFabricFragmentInfo(String tag, boolean popping) {
        NavTag currentPath = NavTagManager.INSTANCE.getCurrentPath();
        // The navigation key is written only when a current path exists.
        if (currentPath != null) {
            CrashReporter.INSTANCE.setString("active_navtag", currentPath.medium() + " :: " + currentPath.content());
        }
        // The custom key receives the raw tag, which may be null; the "null" string substitution
        // below only affects the breadcrumb argument.
        CrashReporter.INSTANCE.setString("active_fragment_tag", tag);
        tag = tag != null ? tag : "null";
        if (popping) {
            CrashReporter.INSTANCE.log(R.string.leaving_fragment_x, new LogArg.Safe(tag));
        } else {
            CrashReporter.INSTANCE.log(R.string.entering_fragment_x, new LogArg.Safe(tag));
        }
    }

    public void tagVideoBackend(String activeBackend) {
        CrashReporter.INSTANCE.setString("active_video_backend", activeBackend);
    }

    public void tagPlayerVisibility(String state) {
        CrashReporter.INSTANCE.setString("player_state", state);
    }

    public static void tagEglVersion(int eglVersion) {
        CrashReporter.INSTANCE.setString("egl_version", String.valueOf(eglVersion));
    }

    public static void logNonFatalException(Throwable throwable, @StringRes int messageInt) {
        CrashReporter logger = CrashReporter.INSTANCE;
        Logger.e(logger.getSafeLogMessage(messageInt) + ": " + throwable);
        logger.log(messageInt);
        logger.logException(throwable);
    }

    public static void logNonFatalExceptionArgs(Throwable throwable, @StringRes int messageInt, LogArg... args) {
        CrashReporter logger = CrashReporter.INSTANCE;
        // The local log line uses the message formatted with its arguments, while the crash
        // reporter breadcrumb gets only the message resource, without them.
        Logger.e(logger.getUnsafeLogMessage(messageInt, args) + ": " + throwable);
        logger.log(messageInt);
        logger.logException(throwable);
    }

    public static void logNonFatalRuntimeExceptionArgs(@StringRes int messageInt, LogArg... args) {
        CrashReporter logger = CrashReporter.INSTANCE;
        // The exception's message is the safe formatting of the same message and arguments; the
        // shared method then logs and reports it.
        logNonFatalExceptionArgs(new RuntimeException(logger.getSafeLogMessage(messageInt, args)), messageInt, args);
    }
}
