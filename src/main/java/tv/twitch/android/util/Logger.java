/*
 * Thin wrappers over Timber that set a tag, LogTag.DEFAULT when none is given, and then log at
 * error, debug, info, verbose, warn or wtf level. The tagless overloads delegate to the LogTag
 * versions. Every method except the two w overloads logs only when BuildConfigUtil reports a debug
 * configuration; w logs in any build.
 */
package tv.twitch.android.util;

import timber.log.Timber;

import tv.twitch.android.core.buildconfig.BuildConfigUtil;

public class Logger {

    private static final int MAX_LOGCAT_LENGTH = 3000;
    private static final String TAG = "Twitch";

    /**
     * Logs the exception's toString first, then one tab-prefixed line per stack frame. The tag is
     * set again before each frame because Timber applies an explicit tag to the next log call
     * only. The first line uses LogTag.DEFAULT, while the frames use TAG.
     */
    public static void stackTrace(Exception e) {
    	if(BuildConfigUtil.INSTANCE.isDebugConfigEnabled()){
	    	e(LogTag.DEFAULT, e.toString());
			for (StackTraceElement element : e.getStackTrace())
			{
		        Timber.tag(TAG);
				Timber.e("\t" + element);
			}
    	}
    }

    public static void e(String message) {
        e(LogTag.DEFAULT, message);
    }

    public static void e(String msg, Throwable t) {
        e(LogTag.DEFAULT, msg, t);
    }

    public static void e(LogTag logTag, String message) {
        if (BuildConfigUtil.INSTANCE.isDebugConfigEnabled()) {
            Timber.tag(logTag.value);
            Timber.e(message);
        }
    }

    public static void e(LogTag logTag, String msg, Throwable t) {
        if(BuildConfigUtil.INSTANCE.isDebugConfigEnabled()){
            Timber.tag(logTag.value);
            Timber.e(t, msg);
        }
    }

    public static void d(String message) {
        d(LogTag.DEFAULT, message);
    }

    public static void d(LogTag logTag, String message) {
        if (BuildConfigUtil.INSTANCE.isDebugConfigEnabled()) {
            Timber.tag(logTag.value);
            Timber.d(message);
        }
    }

    public static void d(LogTag logTag, String msg, Throwable t) {
        if(BuildConfigUtil.INSTANCE.isDebugConfigEnabled()){
            Timber.tag(logTag.value);
            Timber.d(t, msg);
        }
    }


    /**
     * Appends each argument followed by one space, so ("a", 1, null) becomes "a 1 null ". The
     * string is built only inside the debug check.
     */
    public static void dArgs(LogTag logTag, Object... objects) {
    	if(BuildConfigUtil.INSTANCE.isDebugConfigEnabled()){
    		StringBuilder result = new StringBuilder();
    		for(Object o : objects) {
				result.append(o).append(" ");
    		}
            Timber.tag(logTag.value);
            Timber.d(result.toString());
    	}
    }

    public static void i(String message) {
        i(LogTag.DEFAULT, message);
    }

    public static void i(LogTag logTag, String message) {
        if (BuildConfigUtil.INSTANCE.isDebugConfigEnabled()){
            Timber.tag(logTag.value);
            Timber.i(message);
    	}
    }

    public static void v(String message) {
        v(LogTag.DEFAULT, message);
    }

    public static void v(LogTag logTag, String message) {
        if (BuildConfigUtil.INSTANCE.isDebugConfigEnabled()){
            Timber.tag(logTag.value);
            Timber.v(message);
        }
    }

    /**
     * No debug check here, unlike the other levels, so warnings reach Timber in every build.
     */
    public static void w(LogTag logTag, String message) {
        Timber.tag(logTag.value);
        Timber.w(message);
    }

    public static void w(String message) {
        w(LogTag.DEFAULT, message);
    }

    public static void wtf(String message) {
        wtf(LogTag.DEFAULT, message);
    }

    public static void wtf(LogTag logTag, String message) {
        if (BuildConfigUtil.INSTANCE.isDebugConfigEnabled()) {
            Timber.tag(logTag.value);
            Timber.wtf(message);
        }
    }
}
