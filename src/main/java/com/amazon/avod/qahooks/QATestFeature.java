package com.amazon.avod.qahooks;

import android.content.Context;
import android.content.Intent;

import javax.annotation.Nonnull;

/**
 * A QA hook: a test feature that acts on the QA broadcasts sent to its action (the intent's extras
 * carry its settings), once QA automation has activated it.
 */
public interface QATestFeature {
    /**
     * Acts on a QA broadcast sent to this feature's action.
     */
    void onReceive(@Nonnull Context context, @Nonnull Intent intent);
}
