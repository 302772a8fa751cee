package tv.twitch.android.app.consumer.dagger

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.CookieManager
import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.app.consumer.ConsumerApplication
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.app.core.Device
import tv.twitch.android.core.device.locale.LocaleUtil

/**
 * The application instance that the root component is created with, under the types the app's
 * classes ask for, and what the app reads from the device through it.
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

        @Provides
        fun provideApplicationContext(): ApplicationContext = ApplicationContext.instance

        @Provides
        fun provideDevice(context: Context): Device = Device.create(context)

        /**
         * Of the device's locale.
         */
        @Provides
        fun provideLocaleUtil(): LocaleUtil = LocaleUtil.create()
    }
}
