/*
 * Supplies an InlineAdParser by resolving the crash reporter and passing it to
 * ClientSideAdsModule.provideInlineAdParser.
 */
package tv.twitch.android.shared.video.ads.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import tv.twitch.android.core.crashreporter.CrashReporterUtil;
import tv.twitch.android.shared.video.ads.sdk.parser.InlineAdParser;

public final class ClientSideAdsModule_ProvideInlineAdParserFactory implements Factory<InlineAdParser> {
  private final ClientSideAdsModule module;

  private final Provider<CrashReporterUtil> crashReporterUtilProvider;

  public ClientSideAdsModule_ProvideInlineAdParserFactory(ClientSideAdsModule module,
      Provider<CrashReporterUtil> crashReporterUtilProvider) {
    this.module = module;
    this.crashReporterUtilProvider = crashReporterUtilProvider;
  }

  @Override
  public InlineAdParser get() {
    // The crash reporter is fetched from its provider on every get(), just before the module
    // builds the parser.
    return provideInlineAdParser(module, crashReporterUtilProvider.get());
  }

  public static InlineAdParser provideInlineAdParser(ClientSideAdsModule instance,
      CrashReporterUtil crashReporterUtil) {
    // A null result from the module method is rejected by checkNotNullFromProvides with an
    // exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideInlineAdParser(crashReporterUtil));
  }
}
