/*
 * Provides a VideoRequestPlayerType by calling the wrapped RaidableChannelsModule's own provider
 * method.
 */
package tv.twitch.android.shared.raidable.channels.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.player.VideoRequestPlayerType;

public final class RaidableChannelsModule_ProvideVideoRequestPlayerTypeFactory implements Factory<VideoRequestPlayerType> {
   private final RaidableChannelsModule module;

   public RaidableChannelsModule_ProvideVideoRequestPlayerTypeFactory(RaidableChannelsModule module) {
      this.module = module;
   }

   @Override
   public VideoRequestPlayerType get() {
      return provideVideoRequestPlayerType(module);
   }
   /**
    * Static, so the value can be obtained from a module without building a factory;
    * Preconditions.checkNotNullFromProvides throws NullPointerException if the module returns
    * null.
    */
   public static VideoRequestPlayerType provideVideoRequestPlayerType(RaidableChannelsModule instance) {
      return Preconditions.checkNotNullFromProvides(instance.provideVideoRequestPlayerType());
   }
}
