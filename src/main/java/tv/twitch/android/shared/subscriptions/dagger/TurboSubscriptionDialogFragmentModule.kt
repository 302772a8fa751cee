/*
 * Supplies the Turbo dialog's launch arguments to its Dagger graph: the fragment's Bundle feeds
 * provideTurboPurchaseScreen, and a fixed screen name is exposed under the ScreenName qualifier.
 */
package tv.twitch.android.shared.subscriptions.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.commerce.TurboPurchaseScreen
import tv.twitch.android.shared.turbo.fragment.TurboSubscriptionDialogFragment

@Module
class TurboSubscriptionDialogFragmentModule {

    @Provides
    fun provideArgs(fragment: TurboSubscriptionDialogFragment): Bundle = fragment.arguments ?: Bundle()

    /**
     * provideArgs turns missing arguments into an empty Bundle, so a dialog launched without a
     * TurboPurchaseScreen fails here with IllegalArgumentException at injection time.
     */
    @Provides
    fun provideTurboPurchaseScreen(args: Bundle): TurboPurchaseScreen =
        args.getParcelable<TurboPurchaseScreen>("turboPurchaseScreen") ?: throw IllegalArgumentException("TurboSubscriptionDialogFragment requires TurboPurchaseScreen")

    @Provides
    @Named("ScreenName")
    fun provideScreenName(): String = "turbo-dialog"
}
