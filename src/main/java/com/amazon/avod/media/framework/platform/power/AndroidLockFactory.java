package com.amazon.avod.media.framework.platform.power;

import android.content.Context;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * The {@link PowerManagementLockFactory} of an Android device, whose locks come from the
 * application context's power manager.
 */
public class AndroidLockFactory implements PowerManagementLockFactory {
    private final Context mContext;

    @Inject
    public AndroidLockFactory(@Nonnull final Context context) {
        mContext = Preconditions.checkNotNull(context, "context");
    }
}
