/*
 * Obtains a TurboRouter from the routers module by passing it a TurboRouterFactory; the static
 * method holds no state and throws a NullPointerException rather than returning a null router.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.app.consumer.dagger.factory.routers.TurboRouterFactory;
import tv.twitch.android.routing.routers.TurboRouter;

public final class ActivityRoutersModule_ProvideTurboRouterFactory implements Factory<TurboRouter> {
  public static TurboRouter provideTurboRouter(ActivityRoutersModule instance,
      TurboRouterFactory turboRouterFactory) {
    return Preconditions.checkNotNull(instance.provideTurboRouter(turboRouterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
