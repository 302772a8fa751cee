/*
 * Provides the native Library as a lazily created singleton that holds the application Context.
 * getInstance builds the instance on first use, taking the context from ApplicationContext at that
 * moment. loadLibrary chooses a loader by OS level. On a load failure it shows a toast and then
 * rethrows the original error, so callers still see the failure.
 */
package tv.twitch.android.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.getkeepsafe.relinker.ReLinker;

import tv.twitch.CoreErrorCode;
import tv.twitch.ErrorCode;
import tv.twitch.Library;
import tv.twitch.android.app.core.ApplicationContext;

public class SDKLibrary extends Library {
    private final Context mContext;

    public static SDKLibrary getInstance() {
        return SingletonHolder.Instance;
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM makes that
     * one-time construction thread-safe.
     */
    private static class SingletonHolder {
        private static final SDKLibrary Instance = new SDKLibrary(ApplicationContext.getInstance().getContext());
    }

    private SDKLibrary(Context context) {
        super(SDKJniThreadChecker.getSdkJniThreadChecker());
        this.mContext = context;
    }

    /**
     * Loads the Twitch shared library.
     *
     * @param libname The name of the library to load.
     * @return error_code The error code of the load.
     */
    @Override
    public ErrorCode loadLibrary(String libname) {
        // Below API 23 (M), ReLinker.recursively is used, which also loads the library's
        // dependencies. The version argument is passed through as given.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            try {
                ReLinker.recursively()
                        .loadLibrary(mContext, libname, "51.0.4fd7902f5");
                return CoreErrorCode.TTV_EC_SUCCESS;
            } catch (MissingLibraryException e){
                showBadInstallToastAndPopulateInstallerKey();
                // The exception is rethrown after the toast so that the caller's error handling
                // still runs.
                throw e;
            }
        } else {
            try {
                return super.loadLibrary(libname);
            } catch (UnsatisfiedLinkError e){
                showBadInstallToastAndPopulateInstallerKey();
                throw e;
            }
        }
    }

    private void showBadInstallToastAndPopulateInstallerKey() {
        try {
            // Toast needs a Looper on the current thread, so without one nothing is shown. Any
            // Throwable from showing it is swallowed, so the load error is what propagates.
            if(Looper.myLooper() != null) {
                Toast.makeText(mContext, tv.twitch.android.core.strings.R.string.twitchsdk_load_failed, Toast.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            // ignored
        }
    }
}
