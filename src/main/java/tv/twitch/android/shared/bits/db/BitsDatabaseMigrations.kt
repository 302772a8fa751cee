/*
 * Moves schema version 1 to 2 by adding a NOT NULL offer_id column with a default, so existing
 * rows stay valid, and a nullable channel_id column.
 */
package tv.twitch.android.shared.bits.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object BitsDatabaseMigrations {
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE pending_bits_purchases ADD COLUMN offer_id TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE pending_bits_purchases ADD COLUMN channel_id TEXT")
        }
    }
}
