/*
 * A Dagger factory whose static method calls the module's provider with the build config utility
 * and rejects a null result through Preconditions.
 */
package tv.twitch.android.shared.video.ads.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.buildconfig.BuildConfigUtil;
import tv.twitch.android.shared.video.ads.sdk.player.AdPlayerTimeouts;

public final class ClientSideAdsModule_ProvideAdPlayerTimeoutsFactory implements Factory<AdPlayerTimeouts> {
  public static AdPlayerTimeouts provideAdPlayerTimeouts(ClientSideAdsModule instance,
      BuildConfigUtil buildConfigUtil) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdPlayerTimeouts(buildConfigUtil));
  }

}
