/*
 * Supplies the chat-header-mode data provider from EmptyTheatreChatDataModule. get delegates to
 * the static method, which calls the module's no-argument method and passes the result through
 * Preconditions.checkNotNullFromProvides.
 */
package tv.twitch.android.feature.theatre.refactor.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.shared.chat.chatheader.ChatHeaderMode;

public final class EmptyTheatreChatDataModule_ProvideChatHeaderModeProviderFactory implements Factory<DataProvider<ChatHeaderMode>> {
  @Override
  public DataProvider<ChatHeaderMode> get() {
    return provideChatHeaderModeProvider(module);
  }

  private final EmptyTheatreChatDataModule module;

  public EmptyTheatreChatDataModule_ProvideChatHeaderModeProviderFactory(
      EmptyTheatreChatDataModule module) {
    this.module = module;
  }

  public static Factory<DataProvider<ChatHeaderMode>> create(EmptyTheatreChatDataModule module) {
    return new EmptyTheatreChatDataModule_ProvideChatHeaderModeProviderFactory(module);
  }

  /**
   * Proxies {@link EmptyTheatreChatDataModule#provideChatHeaderModeProvider()}.
   */
  public static DataProvider<ChatHeaderMode> provideChatHeaderModeProvider(
      EmptyTheatreChatDataModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // provider never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideChatHeaderModeProvider());
  }
}
