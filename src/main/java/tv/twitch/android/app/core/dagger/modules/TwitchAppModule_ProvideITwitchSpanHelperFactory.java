/*
 * Exposes a SpanHelper as the ISpanHelper interface by passing the concrete helper to
 * TwitchAppModule.provideITwitchSpanHelper. get resolves the SpanHelper from its provider, calls
 * the module, and throws if the module returns null, so consumers can depend on the interface
 * alone.
 */
package tv.twitch.android.app.core.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.shared.ui.elements.span.ISpanHelper;
import tv.twitch.android.util.androidUI.SpanHelper;

public final class TwitchAppModule_ProvideITwitchSpanHelperFactory implements Factory<ISpanHelper> {
  @Override
  public ISpanHelper get() {
    return provideITwitchSpanHelper(module, twitchUrlSpanHelperProvider.get());
  }

  public static TwitchAppModule_ProvideITwitchSpanHelperFactory create(TwitchAppModule module,
      Provider<SpanHelper> twitchUrlSpanHelperProvider) {
    return new TwitchAppModule_ProvideITwitchSpanHelperFactory(module, twitchUrlSpanHelperProvider);
  }

  public static ISpanHelper provideITwitchSpanHelper(TwitchAppModule instance,
      SpanHelper twitchUrlSpanHelper) {
    // The argument is typed as the concrete SpanHelper and the result as the interface, so any
    // change to either type must be made here and in the module method together.
    return Preconditions.checkNotNullFromProvides(instance.provideITwitchSpanHelper(twitchUrlSpanHelper));
  }

  private final TwitchAppModule module;

  /**
   * Read only inside get, so the SpanHelper is not created when the factory is built.
   */
  private final Provider<SpanHelper> twitchUrlSpanHelperProvider;

  private TwitchAppModule_ProvideITwitchSpanHelperFactory(TwitchAppModule module,
      Provider<SpanHelper> twitchUrlSpanHelperProvider) {
    this.module = module;
    this.twitchUrlSpanHelperProvider = twitchUrlSpanHelperProvider;
  }
}
