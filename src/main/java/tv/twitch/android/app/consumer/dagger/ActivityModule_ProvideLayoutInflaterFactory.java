/*
 * Gets the LayoutInflater for a given FragmentActivity from the module's provideLayoutInflater,
 * throwing a NullPointerException with the @Provides message when the module returns null.
 */
package tv.twitch.android.app.consumer.dagger;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideLayoutInflaterFactory implements Factory<LayoutInflater> {
  public static LayoutInflater provideLayoutInflater(ActivityModule instance,
      FragmentActivity activity) {
    return Preconditions.checkNotNull(instance.provideLayoutInflater(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
