/*
 * Room database for the pending_bits_purchases table, shared through getInstance as one lazily
 * built instance that opens bits.db with the version 1 to 2 migration registered.
 */
package tv.twitch.android.shared.bits.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [BitsPurchaseEntity::class], version = 2)
abstract class BitsDatabase : RoomDatabase() {
    abstract fun purchaseDao(): BitsPurchaseDao

    companion object {
        @Volatile
        private var INSTANCE: BitsDatabase? = null

        fun getInstance(context: Context): BitsDatabase {
            // The volatile read skips the lock once the instance exists, and the second check
            // inside synchronized stops two racing threads from both building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): BitsDatabase {
            return Room.databaseBuilder(context.applicationContext, BitsDatabase::class.java, "bits.db")
                .addMigrations(BitsDatabaseMigrations.MIGRATION_1_2)
                .build()
        }
    }
}
