/*
 * Returns the FirebaseInstanceId that the module's provideFirebaseInstanceId yields without
 * inputs, and throws a NullPointerException rather than inject null.
 */
package tv.twitch.android.app.consumer.dagger;

import com.google.firebase.iid.FirebaseInstanceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFirebaseInstanceIdFactory implements Factory<FirebaseInstanceId> {
  public static FirebaseInstanceId provideFirebaseInstanceId(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseInstanceId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
