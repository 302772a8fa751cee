/*
 * Supplies the TurboSubscriptionFragment's arguments, and values read from them, to the dependency
 * graph, using an empty Bundle when the fragment has no arguments.
 */
package tv.twitch.android.shared.turbo.fragment

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.commerce.TurboPurchaseScreen

@Module()
class TurboSubscriptionFragmentModule {

    @Provides
    fun provideArgs(fragment: TurboSubscriptionFragment): Bundle = fragment.arguments ?: Bundle()

    @Provides
    fun provideTurboPurchaseScreen(args: Bundle): TurboPurchaseScreen {
        // Throws when the "turboPurchaseScreen" key is absent, so every way of opening the
        // fragment must set it.
        return args.getParcelable("turboPurchaseScreen")
            ?: throw IllegalArgumentException("TurboSubscriptionFragment requires TurboPurchaseScreen")
    }

    @Provides
    fun provideUpsellSessionId(args: Bundle): String? {
        // Returns null when the bundle has no "upsellSessionId" entry.
        return args.getString("upsellSessionId")
    }

    @Provides
    @Named("ScreenName")
    fun provideScreenName(): String {
        return "turbo"
    }
}
