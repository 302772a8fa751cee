/*
 * Supplies a WrapperAdParser by calling ClientSideAdsModule.provideWrapperAdParser, which takes no
 * dependencies.
 */
package tv.twitch.android.shared.video.ads.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.video.ads.sdk.parser.WrapperAdParser;

public final class ClientSideAdsModule_ProvideWrapperAdParserFactory implements Factory<WrapperAdParser> {
  private final ClientSideAdsModule module;

  public ClientSideAdsModule_ProvideWrapperAdParserFactory(ClientSideAdsModule module) {
    this.module = module;
  }

  @Override
  public WrapperAdParser get() {
    return provideWrapperAdParser(module);
  }

  public static WrapperAdParser provideWrapperAdParser(ClientSideAdsModule instance) {
    // Each call goes straight to the module, and checkNotNullFromProvides turns a null return into
    // an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideWrapperAdParser());
  }
}
