/*
 * Routes each QA broadcast in two steps. The broadcast's action selects a registered feature
 * class, and that class selects the live instance that QAAutomationTestHooks has activated.
 * Delivery therefore needs this receiver enabled, the action registered, and the feature activated
 * while QAAutomationTestHooks' own separate flag was on. A miss at either lookup is logged and the
 * broadcast is dropped.
 */
package com.amazon.avod.qahooks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

/**
 * Receives the QA broadcasts and hands each to the active test feature registered for its action;
 * while disabled, broadcasts are ignored.
 */
public final class QAAutomationReceiver extends BroadcastReceiver {
    private static final class SingletonHolder {
        private static final QAAutomationReceiver INSTANCE = new QAAutomationReceiver();
    }

    /**
     * Action-to-class table. A ConcurrentHashMap lets registration and onReceive run on different
     * threads.
     */
    private final Map<String, Class<? extends QATestFeature>> mFeatureActions = new ConcurrentHashMap<>();
    /**
     * Volatile, so a setEnabled call on one thread is seen by the next onReceive on another.
     */
    private volatile boolean mIsEnabled = false;

    private QAAutomationReceiver() {
    }

    @Nonnull
    public static QAAutomationReceiver getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setEnabled(final boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    /**
     * Registers the feature class that handles each broadcast action.
     */
    public void registerFeatureActions(@Nonnull final Map<String, Class<? extends QATestFeature>> featureActions) {
        // putAll lets a later registration of the same action replace the earlier class.
        // ConcurrentHashMap rejects null keys and values, so such an entry throws.
        mFeatureActions.putAll(Preconditions.checkNotNull(featureActions, "featureActions"));
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent or action cannot be looked up and is ignored silently, like every
        // broadcast received while disabled.
        if (!mIsEnabled || intent == null || intent.getAction() == null) {
            return;
        }
        final Class<? extends QATestFeature> featureClass = mFeatureActions.get(intent.getAction());
        if (featureClass == null) {
            DLog.warnf("QA broadcast %s has no registered feature", intent.getAction());
            return;
        }
        // activateFeature stores each instance under feature.getClass(), so this lookup succeeds
        // only when the registered class is exactly the instance's runtime class.
        final QATestFeature feature = QAAutomationTestHooks.getInstance().getActiveFeature(featureClass);
        if (feature == null) {
            DLog.warnf("QA feature %s for %s is not active", featureClass.getSimpleName(), intent.getAction());
            return;
        }
        // The feature receives the original context and intent, so it reads its settings from the
        // intent's extras itself.
        feature.onReceive(context, intent);
    }
}
