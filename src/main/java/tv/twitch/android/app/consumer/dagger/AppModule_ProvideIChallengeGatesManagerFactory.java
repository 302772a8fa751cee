/*
 * Binds IChallengeGatesManager to a ChallengeGatesManager by passing it through the module's
 * provideIChallengeGatesManager, so dependents use the interface type; a null return raises a
 * NullPointerException with the @Provides message.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.challenge.gates.ChallengeGatesManager;
import tv.twitch.android.shared.challenge.gates.IChallengeGatesManager;

public final class AppModule_ProvideIChallengeGatesManagerFactory implements Factory<IChallengeGatesManager> {
  public static IChallengeGatesManager provideIChallengeGatesManager(AppModule instance,
      ChallengeGatesManager challengeGatesManager) {
    return Preconditions.checkNotNull(instance.provideIChallengeGatesManager(challengeGatesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
