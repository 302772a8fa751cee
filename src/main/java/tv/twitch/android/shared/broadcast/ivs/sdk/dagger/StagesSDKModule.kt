/*
 * Supplies the IVS DeviceDiscovery to Dagger; with no scope annotation, each injection builds a
 * new instance from the injected Context.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.dagger

import android.content.Context
import com.amazonaws.ivs.broadcast.DeviceDiscovery
import dagger.Module
import dagger.Provides

@Module
abstract class StagesSDKModule {
    companion object {
        @Provides
        fun provideDeviceDiscovery(context: Context): DeviceDiscovery = DeviceDiscovery(context)
    }
}
