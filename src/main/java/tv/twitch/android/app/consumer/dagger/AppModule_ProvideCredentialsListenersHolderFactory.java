/*
 * Returns the CredentialsListenersHolder that the module's no-argument
 * provideCredentialsListenersHolder gives, throwing a NullPointerException with the @Provides
 * message if that is null.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.login.CredentialsListenersHolder;

public final class AppModule_ProvideCredentialsListenersHolderFactory implements Factory<CredentialsListenersHolder> {
  public static CredentialsListenersHolder provideCredentialsListenersHolder(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideCredentialsListenersHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
