/*
 * Supplies the chat-header-mode data provider from LiveChatDataModule, built from a
 * LiveChatHeaderDataProvider. get fetches that dependency from its provider, then hands it with
 * the module to the static method. That method calls the module and null-checks what it returns.
 */
package tv.twitch.android.feature.theatre.refactor.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.feature.theatre.refactor.datasource.LiveChatHeaderDataProvider;
import tv.twitch.android.shared.chat.chatheader.ChatHeaderMode;

public final class LiveChatDataModule_ProvideChatHeaderModeProviderFactory implements Factory<DataProvider<ChatHeaderMode>> {
  @Override
  public DataProvider<ChatHeaderMode> get() {
    // The dependency is fetched anew from its provider on each get call, so the module method runs
    // once per request.
    return provideChatHeaderModeProvider(module, dataProvider.get());
  }

  private final LiveChatDataModule module;

  private final Provider<LiveChatHeaderDataProvider> dataProvider;

  public LiveChatDataModule_ProvideChatHeaderModeProviderFactory(LiveChatDataModule module,
      Provider<LiveChatHeaderDataProvider> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public static Factory<DataProvider<ChatHeaderMode>> create(LiveChatDataModule module,
      Provider<LiveChatHeaderDataProvider> dataProvider) {
    return new LiveChatDataModule_ProvideChatHeaderModeProviderFactory(module, dataProvider);
  }

  /**
   * Proxies {@link LiveChatDataModule#provideChatHeaderModeProvider(LiveChatHeaderDataProvider)}.
   */
  public static DataProvider<ChatHeaderMode> provideChatHeaderModeProvider(
      LiveChatDataModule instance, LiveChatHeaderDataProvider dataProvider) {
    // A null return from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideChatHeaderModeProvider(dataProvider));
  }
}
