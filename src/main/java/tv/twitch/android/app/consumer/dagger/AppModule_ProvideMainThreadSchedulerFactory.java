/*
 * Returns the RxJava Scheduler from the module's provideMainThreadScheduler and throws a
 * NullPointerException if the module gives null.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AppModule_ProvideMainThreadSchedulerFactory implements Factory<Scheduler> {
  public static Scheduler provideMainThreadScheduler(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
