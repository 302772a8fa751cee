/*
 * Produces an AppCompatActivity binding from a FragmentActivity through the type-cast module's
 * provideAppCompatActivity; the result is whatever that method returns, and a null throws a
 * NullPointerException with the @Provides message.
 */
package tv.twitch.android.app.consumer.dagger;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityTypeCastModule_ProvideAppCompatActivityFactory implements Factory<AppCompatActivity> {
  public static AppCompatActivity provideAppCompatActivity(ActivityTypeCastModule instance,
      FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(instance.provideAppCompatActivity(fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
