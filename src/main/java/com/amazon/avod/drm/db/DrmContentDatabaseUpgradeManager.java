package com.amazon.avod.drm.db;

import android.database.sqlite.SQLiteDatabase;

import com.amazon.avod.upgrade.SequentialUpgradeManager;

/**
 * Upgrade manager of the DRM content registry's database; the schema has one version yet.
 */
class DrmContentDatabaseUpgradeManager extends SequentialUpgradeManager<SQLiteDatabase> {
}
