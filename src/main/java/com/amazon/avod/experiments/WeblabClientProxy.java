package com.amazon.avod.experiments;

import javax.annotation.Nonnull;

/**
 * The app's experiment client, as the player reaches it.
 */
public interface WeblabClientProxy {
    /**
     * @return the treatment name the experiment assigned to this device, or null where it has none.
     */
    String getTreatment(@Nonnull String weblabName);

    /**
     * Records that the experiment's treatment was put to use.
     */
    void trigger(@Nonnull String weblabName);
}
