/*
 * Supplies the SharedEventDispatcher for FollowingDrawerIngress.Event straight from
 * ViewerLandingAppBarModule.Companion, so no module instance is built. Whether repeated get()
 * calls share one dispatcher depends on that companion method, and a null return throws a
 * NullPointerException.
 */
package tv.twitch.android.feature.viewer.landing.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.ui.elements.viewerlanding.FollowingDrawerIngress;

public final class ViewerLandingAppBarModule_Companion_ProvideAppBarEventDispatcherFactory implements Factory<SharedEventDispatcher<FollowingDrawerIngress.Event>> {
  @Override
  public SharedEventDispatcher<FollowingDrawerIngress.Event> get() {
    return provideAppBarEventDispatcher();
  }

  public static SharedEventDispatcher<FollowingDrawerIngress.Event> provideAppBarEventDispatcher(
      ) {
    return Preconditions.checkNotNullFromProvides(ViewerLandingAppBarModule.Companion.provideAppBarEventDispatcher());
  }
}
