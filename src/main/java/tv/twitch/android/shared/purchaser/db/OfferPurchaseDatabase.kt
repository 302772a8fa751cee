/*
 * Provides one shared Room database, stored in the file offer_purchases.db, whose offer purchase
 * rows are reached through purchaseDao().
 */
package tv.twitch.android.shared.purchaser.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [OfferPurchaseEntity::class], version = 1)
abstract class OfferPurchaseDatabase : RoomDatabase() {
    abstract fun purchaseDao(): OfferPurchaseDao

    companion object {
        @Volatile
        private var INSTANCE: OfferPurchaseDatabase? = null

        /**
         * Double-checked locking: the volatile fast path skips the lock once the database is
         * built, and the second check stops racing threads from building two databases.
         */
        fun getInstance(context: Context) = INSTANCE ?: synchronized(this) {
            INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
        }

        private fun buildDatabase(context: Context): OfferPurchaseDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                OfferPurchaseDatabase::class.java,
                "offer_purchases.db"
            ).build()
        }
    }
}
