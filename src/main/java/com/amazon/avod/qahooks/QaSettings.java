package com.amazon.avod.qahooks;

import android.os.Build;

import javax.annotation.Nonnull;

/**
 * The mode the app runs in, which decides whether QA settings and hooks may be used: only on test
 * builds of the platform (userdebug and eng), never on a user build.
 */
public final class QaSettings {
    /**
     * The modes of the app.
     */
    public enum AppMode {
        RELEASE(false),
        QA(true);

        private final boolean mSupportsQa;

        AppMode(final boolean supportsQa) {
            mSupportsQa = supportsQa;
        }

        public boolean supportsQa() {
            return mSupportsQa;
        }
    }

    private static final class SingletonHolder {
        private static final QaSettings INSTANCE = new QaSettings("user".equals(Build.TYPE) ? AppMode.RELEASE : AppMode.QA);
    }

    private final AppMode mAppMode;

    private QaSettings(@Nonnull final AppMode appMode) {
        mAppMode = appMode;
    }

    @Nonnull
    public static QaSettings getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Nonnull
    public AppMode getAppMode() {
        return mAppMode;
    }
}
