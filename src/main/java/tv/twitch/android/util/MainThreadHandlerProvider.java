package tv.twitch.android.util;

import android.os.Handler;
import android.os.Looper;
import javax.inject.Inject;

/**
 * A handler that posts to the main thread.
 */
public class MainThreadHandlerProvider {
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    @Inject
    public MainThreadHandlerProvider() {
    }

    public Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }
}
