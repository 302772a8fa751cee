/*
 * Hands out the module's PublishSubject of GlobalNetworkErrorEvent; whether publishers and
 * listeners share one subject depends on the module and binding scope, since this static call asks
 * the module anew each time.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import tv.twitch.android.network.GlobalNetworkErrorEvent;

public final class AppModule_ProvideGlobalNetworkErrorPublishSubjectFactory implements Factory<PublishSubject<GlobalNetworkErrorEvent>> {
  public static PublishSubject<GlobalNetworkErrorEvent> provideGlobalNetworkErrorPublishSubject(
      AppModule instance) {
    return Preconditions.checkNotNull(instance.provideGlobalNetworkErrorPublishSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
