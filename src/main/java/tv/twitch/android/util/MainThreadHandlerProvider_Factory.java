/*
 * Dagger factory that builds a new MainThreadHandlerProvider on each get(), with no dependencies
 * to fetch. create() always returns one shared factory, which the JVM builds the first time
 * InstanceHolder is used.
 */
package tv.twitch.android.util;

import dagger.internal.Factory;

public final class MainThreadHandlerProvider_Factory implements Factory<MainThreadHandlerProvider> {
  @Override
  public MainThreadHandlerProvider get() {
    return newInstance();
  }

  public static MainThreadHandlerProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainThreadHandlerProvider newInstance() {
    return new MainThreadHandlerProvider();
  }

  private static final class InstanceHolder {
    private static final MainThreadHandlerProvider_Factory INSTANCE = new MainThreadHandlerProvider_Factory();
  }
}
