package tv.twitch.android.shared.video.ads.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.crashreporter.CrashReporterUtil;
import tv.twitch.android.shared.video.ads.sdk.parser.InlineAdParser;

public final class ClientSideAdsModule_ProvideInlineAdParserFactory implements Factory<InlineAdParser> {
  public static InlineAdParser provideInlineAdParser(ClientSideAdsModule instance,
      CrashReporterUtil crashReporterUtil) {
    // A null parser from the module fails here, before it is handed to anything that depends on
    // it.
    return Preconditions.checkNotNullFromProvides(instance.provideInlineAdParser(crashReporterUtil));
  }
}
