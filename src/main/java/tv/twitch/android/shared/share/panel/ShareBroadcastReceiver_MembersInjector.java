/*
 * Sets a ShareBroadcastReceiver's shareRepository field. Each time injectMembers is called, it
 * pulls one value from the provider held since construction and hands it to the static setter.
 * That setter writes the field directly.
 */
package tv.twitch.android.shared.share.panel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareBroadcastReceiver_MembersInjector implements MembersInjector<ShareBroadcastReceiver> {
  private final Provider<ShareRepository> shareRepositoryProvider;

  public ShareBroadcastReceiver_MembersInjector(Provider<ShareRepository> shareRepositoryProvider) {
    this.shareRepositoryProvider = shareRepositoryProvider;
  }

  @Override
  public void injectMembers(ShareBroadcastReceiver instance) {
    injectShareRepository(instance, shareRepositoryProvider.get());
  }

  public static void injectShareRepository(ShareBroadcastReceiver instance,
      ShareRepository shareRepository) {
    instance.shareRepository = shareRepository;
  }
}
