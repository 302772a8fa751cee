/*
 * Wraps one named experiment. It reads the experiment's treatment through the shared client
 * provider and records triggers through it. The treatment is control C whenever the provider is
 * not initialized.
 */
package com.amazon.avod.experiments;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * One experiment of the player. Before the experiment client is set, and for an unknown treatment, it is in
 * control (C).
 */
public class MobileWeblab {
    private final String mName;

    public MobileWeblab(@Nonnull final String name) {
        mName = Preconditions.checkNotNull(name, "name");
    }

    @Nonnull
    public String getName() {
        return mName;
    }

    @Nonnull
    public WeblabTreatment getCurrentTreatment() {
        final WeblabClientProxyProvider provider = WeblabClientProxyProvider.getInstance();
        if (!provider.isInitialized()) {
            return WeblabTreatment.C;
        }
        // A treatment name that fromString cannot match falls back to C through or().
        return WeblabTreatment.fromString(provider.getClientProxy().getTreatment(mName)).or(WeblabTreatment.C);
    }

    public void trigger() {
        final WeblabClientProxyProvider provider = WeblabClientProxyProvider.getInstance();
        // Without an initialized client, the trigger is dropped without any error.
        if (provider.isInitialized()) {
            provider.getClientProxy().trigger(mName);
        }
    }

    @Override
    public String toString() {
        return mName;
    }
}
