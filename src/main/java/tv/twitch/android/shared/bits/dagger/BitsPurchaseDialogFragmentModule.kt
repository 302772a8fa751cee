/*
 * Supplies the purchase dialog's argument Bundle, the channel ID read from it, and a fixed screen
 * name.
 */
package tv.twitch.android.shared.bits.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.bits.meow.BitsPurchaseDialogFragment

@Module
class BitsPurchaseDialogFragmentModule {
    /**
     * Falls back to an empty Bundle when no arguments are set, so the channel ID then reads as 0.
     */
    @Provides
    fun provideArgs(fragment: BitsPurchaseDialogFragment): Bundle = fragment.arguments ?: Bundle()

    @Provides
    @Named
    fun provideChannelId(args: Bundle) = args.getInt("channelId")

    @Provides
    @Named
    fun provideScreenName() = "bits_dialog"
}
