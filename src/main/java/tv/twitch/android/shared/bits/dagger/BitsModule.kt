/*
 * Wires bits routing and purchase storage: a BitsRouter request resolves to BitsRouterImpl, and
 * the purchase DAO comes from the BitsDatabase instance built from the Context.
 */
package tv.twitch.android.shared.bits.dagger

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import tv.twitch.android.routing.routers.BitsRouter
import tv.twitch.android.shared.bits.BitsRouterImpl
import tv.twitch.android.shared.bits.db.BitsDatabase
import tv.twitch.android.shared.bits.db.BitsPurchaseDao

@Module
abstract class BitsModule {

    @Binds
    abstract fun bindsBitsRouter(routerImpl: BitsRouterImpl): BitsRouter

    companion object {
        @Singleton
        @Provides
        fun provideBitsPurchaseDao(context: Context): BitsPurchaseDao {
            return BitsDatabase.getInstance(context).purchaseDao()
        }
    }
}
