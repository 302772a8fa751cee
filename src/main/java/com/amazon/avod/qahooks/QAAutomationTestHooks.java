package com.amazon.avod.qahooks;

import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The QA test features that are active, one instance per feature class; while QA automation is
 * disabled, no feature is activated.
 */
public final class QAAutomationTestHooks {
    private static volatile boolean sIsEnabled = false;

    private static final class SingletonHolder {
        private static final QAAutomationTestHooks INSTANCE = new QAAutomationTestHooks();
    }

    private final Map<Class<? extends QATestFeature>, QATestFeature> mActiveFeatures = new ConcurrentHashMap<>();

    private QAAutomationTestHooks() {
    }

    public static void setEnabled(final boolean isEnabled) {
        sIsEnabled = isEnabled;
    }

    @Nonnull
    public static QAAutomationTestHooks getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Activates a feature, replacing any active instance of its class.
     */
    public void activateFeature(@Nonnull final QATestFeature feature) {
        Preconditions.checkNotNull(feature, "feature");
        if (sIsEnabled) {
            mActiveFeatures.put(feature.getClass(), feature);
        }
    }

    /**
     * @return the active instance of a feature class, or null when it was not activated.
     */
    @Nullable
    QATestFeature getActiveFeature(@Nonnull final Class<? extends QATestFeature> featureClass) {
        return mActiveFeatures.get(featureClass);
    }
}
