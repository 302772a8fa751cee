/*
 * Reads a request id String from the content-list arguments Bundle through the module; a null id
 * throws rather than being injected.
 */
package tv.twitch.android.feature.esports.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EsportsContentListModule_ProvideRequestIdFactory implements Factory<String> {
  public static String provideRequestId(EsportsContentListModule module, Bundle arguments) {
    return Preconditions.checkNotNullFromProvides(module.provideRequestId(arguments));
  }
}
