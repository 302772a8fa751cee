/*
 * Derives a SnackbarViewContainer from a FragmentActivity via the module's
 * provideSnackbarContainer, so dependents are typed only against the container type; the module
 * must not return null, or a NullPointerException is thrown.
 */
package tv.twitch.android.app.consumer.dagger;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.activities.SnackbarViewContainer;

public final class ActivityTypeCastModule_ProvideSnackbarContainerFactory implements Factory<SnackbarViewContainer> {
  public static SnackbarViewContainer provideSnackbarContainer(ActivityTypeCastModule instance,
      FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(instance.provideSnackbarContainer(fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
