/*
 * Builds a MenuAdapterBinder for a FragmentActivity by delegating to the module's
 * provideMenuAdapterBinder; a null return is not passed on but raises a NullPointerException
 * naming the non-@Nullable @Provides rule.
 */
package tv.twitch.android.app.consumer.dagger;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder;

public final class ActivityModule_ProvideMenuAdapterBinderFactory implements Factory<MenuAdapterBinder> {
  public static MenuAdapterBinder provideMenuAdapterBinder(ActivityModule instance,
      FragmentActivity activity) {
    return Preconditions.checkNotNull(instance.provideMenuAdapterBinder(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
