package com.amazon.avod.servicetypes;

import com.amazon.avod.util.DLog;

import android.os.Trace;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What the generated service types call out to: tracing of parse calls and reporting of skipped fields.
 */
public final class ServiceTypesProxy {
    private static final ServiceTypesProxy INSTANCE = new ServiceTypesProxy();

    private ServiceTypesProxy() {
    }

    @Nonnull
    public static ServiceTypesProxy getInstance() {
        return INSTANCE;
    }

    /**
     * @return the token that ends this trace in {@link #endTrace(Object)}.
     */
    @Nonnull
    public Object beginTrace(@Nonnull final String name) {
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
        return name;
    }

    public void endTrace(@Nullable final Object token) {
        if (token != null) {
            Trace.endSection();
        }
    }

    public void exception(@Nonnull final Throwable throwable, @Nonnull final String message) {
        DLog.exceptionf(throwable, "%s", message);
    }
}
