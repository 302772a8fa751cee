package com.amazon.avod.media.events.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.avod.upgrade.UpgradeManager;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The media events database has had one version only, so a version change needs no action.
 */
public class MediaEventsDatabaseNoOpUpgradeManager implements UpgradeManager<SQLiteDatabase> {
    public MediaEventsDatabaseNoOpUpgradeManager(@Nonnull final Context context) {
        Preconditions.checkNotNull(context, "context");
    }

    @Override
    public void upgrade(final SQLiteDatabase object, final int from, final int to) {
        DLog.logf("Media events database: nothing to upgrade from %d to %d", from, to);
    }
}
