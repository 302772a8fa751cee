/*
 * Ordered schema upgrades for subscription.db, each adding one column with ALTER TABLE so pending
 * purchases already stored survive the upgrade.
 */
package tv.twitch.android.shared.subscriptions.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object SubscriptionDatabaseMigrations {

    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite only allows ADD COLUMN with NOT NULL when a non-null DEFAULT is given, which
            // also fills the new column on existing rows.
            database.execSQL("ALTER TABLE pending_gift_subscription_purchases ADD COLUMN offer_id TEXT NOT NULL DEFAULT ''")
        }
    }

    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE pending_subscription_purchases ADD COLUMN offer_id TEXT NOT NULL DEFAULT ''")
        }
    }

    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Room stores Booleans as INTEGER; DEFAULT(0) matches the entity's defaultValue, so
            // gifts saved before this version read back as not anonymous.
            database.execSQL("ALTER TABLE pending_gift_subscription_purchases ADD COLUMN is_anonymous INTEGER NOT NULL DEFAULT(0)")
        }
    }
}
