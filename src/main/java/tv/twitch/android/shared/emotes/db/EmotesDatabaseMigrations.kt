/*
 * Upgrades the schema from version 1 to 2 by adding the type and owner_id columns that EmoteEntity
 * declares.
 */
package tv.twitch.android.shared.emotes.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object EmotesDatabaseMigrations {
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The NOT NULL column needs a default, so rows written under version 1 get an empty
            // type, while owner_id stays null.
            database.execSQL("ALTER TABLE frequent_emotes ADD COLUMN type TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE frequent_emotes ADD COLUMN owner_id INTEGER")
        }
    }
}
