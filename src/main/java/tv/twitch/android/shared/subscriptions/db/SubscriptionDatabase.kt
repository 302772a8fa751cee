/*
 * Room database at schema version 4 that stores pending subscription and gift subscription
 * purchases in subscription.db, created at most once per process by getInstance. It also
 * implements ISubscriptionDatabase, whose clearAll empties both tables.
 */
package tv.twitch.android.shared.subscriptions.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import io.reactivex.Completable
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionDatabase

@Database(entities = [SubscriptionPurchaseEntity::class, GiftSubscriptionPurchaseEntity::class], version = 4)
abstract class SubscriptionDatabase : RoomDatabase(), ISubscriptionDatabase {

    abstract fun purchaseDao(): SubscriptionPurchaseDao

    abstract fun giftPurchaseDao(): GiftSubscriptionPurchaseDao

    override fun clearAll(): Completable {
        // mergeArrayDelayError runs both clears and waits for both even if one fails;
        // onErrorComplete then drops the error, so callers always see completion.
        return Completable.mergeArrayDelayError(
            purchaseDao().clear(),
            giftPurchaseDao().clear()
        ).onErrorComplete()
    }

    companion object {
        @Volatile
        private var INSTANCE: SubscriptionDatabase? = null

        fun getInstance(context: Context): SubscriptionDatabase {
            // The volatile read lets later calls skip the lock once the database is built; the
            // second check inside synchronized stops two threads that both saw null from building
            // two databases.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): SubscriptionDatabase {
            // applicationContext keeps an Activity from being held by the singleton; the chained
            // migrations let any on-device version from 1 to 3 upgrade step by step to 4.
            return Room.databaseBuilder(context.applicationContext, SubscriptionDatabase::class.java, "subscription.db")
                .addMigrations(
                    SubscriptionDatabaseMigrations.MIGRATION_1_2,
                    SubscriptionDatabaseMigrations.MIGRATION_2_3,
                    SubscriptionDatabaseMigrations.MIGRATION_3_4)
                .build()
        }
    }
}
