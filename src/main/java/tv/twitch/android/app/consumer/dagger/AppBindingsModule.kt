package tv.twitch.android.app.consumer.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.ads.network.ConsentApiImpl
import tv.twitch.android.shared.api.two.account.CoreUserApi
import tv.twitch.android.shared.user.pub.ICoreUserApi
import tv.twitch.android.shared.ads.pub.ConsentApi
import tv.twitch.android.shared.fused.locale.FusedLocalePreferences
import tv.twitch.android.shared.fused.locale.FusedLocaleProvider

/**
 * Application-wide interfaces and their one implementation each.
 */
@Module
abstract class AppBindingsModule {
    /**
     * The stored answer of the server's IP lookup, or the device's country until there is one.
     */
    @Binds
    abstract fun bindFusedLocaleProvider(preferences: FusedLocalePreferences): FusedLocaleProvider

    @Binds
    abstract fun bindConsentApi(impl: ConsentApiImpl): ConsentApi

    @Binds
    abstract fun bindCoreUserApi(impl: CoreUserApi): ICoreUserApi
}
