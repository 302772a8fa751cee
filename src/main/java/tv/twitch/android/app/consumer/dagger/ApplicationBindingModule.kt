package tv.twitch.android.app.consumer.dagger

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.CookieManager
import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.app.consumer.ConsumerApplication

/**
 * The application instance that the root component is created with, under the types the app's
 * classes ask for.
 */
@Module
abstract class ApplicationBindingModule {
    @Binds
    abstract fun bindApplication(application: ConsumerApplication): Application

    @Binds
    abstract fun bindContext(application: ConsumerApplication): Context

    companion object {
        @Provides
        fun providePackageManager(context: Context): PackageManager = context.packageManager

        /**
         * The web views' one cookie store.
         */
        @Provides
        fun provideCookieManager(): CookieManager = CookieManager.getInstance()
    }
}
