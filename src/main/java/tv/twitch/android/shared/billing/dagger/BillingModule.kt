/*
 * Supplies billing dependencies: the BillingRouter interface resolves to BillingRouterImpl, and a
 * Context qualified as "englishContext" is derived from the app context with its locale forced to
 * English.
 */
package tv.twitch.android.shared.billing.dagger

import android.content.Context
import android.content.res.Configuration
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.util.Locale
import javax.inject.Named
import tv.twitch.android.shared.billing.router.BillingRouter
import tv.twitch.android.shared.billing.router.BillingRouterImpl

@Module
abstract class BillingModule {
    @Binds
    abstract fun bindsBillingRouter(billingRouterImpl: BillingRouterImpl): BillingRouter

    @Module
    companion object {
        @Provides
        @Named("englishContext")
        fun provideEnglishContext(context: Context): Context {
            // Copy the current configuration so that changing the locale here leaves the shared
            // app configuration as it is.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(Locale.ENGLISH)

            // A new context built from the copied configuration resolves strings and resources in
            // English, whatever locale the device uses.
            return context.createConfigurationContext(configuration)
        }
    }
}
