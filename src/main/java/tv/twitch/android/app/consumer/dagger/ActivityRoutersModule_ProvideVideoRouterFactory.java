/*
 * Obtains a VideoRouter from the routers module by passing it a VideoRouterFactory; the static
 * method holds no state and throws a NullPointerException rather than returning a null router.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.app.consumer.dagger.factory.routers.VideoRouterFactory;
import tv.twitch.android.routing.routers.VideoRouter;

public final class ActivityRoutersModule_ProvideVideoRouterFactory implements Factory<VideoRouter> {
  public static VideoRouter provideVideoRouter(ActivityRoutersModule instance,
      VideoRouterFactory videoRouterFactory) {
    return Preconditions.checkNotNull(instance.provideVideoRouter(videoRouterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
