/*
 * Derives a HasCustomizableHeader from a FragmentActivity through the module's
 * provideHasCustomizableHeader, so dependents are typed against the header capability rather than
 * the activity; a null result throws a NullPointerException.
 */
package tv.twitch.android.app.consumer.dagger;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.activities.HasCustomizableHeader;

public final class ActivityTypeCastModule_ProvideHasCustomizableHeaderFactory implements Factory<HasCustomizableHeader> {
  public static HasCustomizableHeader provideHasCustomizableHeader(ActivityTypeCastModule instance,
      FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(instance.provideHasCustomizableHeader(fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
