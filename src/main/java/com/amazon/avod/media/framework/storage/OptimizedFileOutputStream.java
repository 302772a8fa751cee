package com.amazon.avod.media.framework.storage;

import com.amazon.avod.util.DLog;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/**
 * Optimized version of {@link FileOutputStream} that enables
 * <code>setFlushBehind(boolean)</code> via reflection on devices where it is
 * available; other devices fall back to default behavior.
 */
public class OptimizedFileOutputStream extends FileOutputStream {
    /**
     * Looked up once, when the class loads. It is null where FileOutputStream has no public
     * setFlushBehind(boolean).
     */
    private static final Method FLUSH_BEHIND_METHOD = getFlushBehindMethod();

    //This class is closed by the nested Output Stream
    @SuppressFBWarnings(value = "OBL_UNSATISFIED_OBLIGATION",
            justification = "Wrong bug, we don't actually open any stream here.")
    public OptimizedFileOutputStream(final File file) throws FileNotFoundException {
        super(file);
        // Runs after super, so the file is already open. A failure is logged and the stream keeps
        // its default flushing.
        optionallyEnableOptimization();
    }

    private void optionallyEnableOptimization() {
        if (FLUSH_BEHIND_METHOD != null) {
            try {
                // The boolean is boxed to match the reflected parameter.
                FLUSH_BEHIND_METHOD.invoke(this, true);
            } catch (final Exception exception) {
                DLog.exceptionf(exception);
            }
        }
    }

    private static Method getFlushBehindMethod() {
        Method method = null;

        try {
            method = FileOutputStream.class.getMethod("setFlushBehind", boolean.class);
        } catch (final Exception exception) {
            // Do nothing
        }

        if (method != null) {
            DLog.logf("setFlushBehind available for FileOutputStream");
        } else {
            DLog.logf("setFlushBehind not available for FileOutputStream");
        }

        return method;
    }
}
