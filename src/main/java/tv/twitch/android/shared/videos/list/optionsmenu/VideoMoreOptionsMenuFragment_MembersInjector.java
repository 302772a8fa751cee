/*
 * Dagger members injector that sets the presenter field of VideoMoreOptionsMenuFragment. Each
 * injectMembers call asks the provider for a presenter and passes it to the static
 * injectPresenter. That method assigns the field directly and can be used without a provider.
 */
package tv.twitch.android.shared.videos.list.optionsmenu;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VideoMoreOptionsMenuFragment_MembersInjector implements MembersInjector<VideoMoreOptionsMenuFragment> {
  private final Provider<VideoMoreOptionsMenuPresenter> presenterProvider;

  public VideoMoreOptionsMenuFragment_MembersInjector(Provider<VideoMoreOptionsMenuPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(VideoMoreOptionsMenuFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(VideoMoreOptionsMenuFragment instance,
      VideoMoreOptionsMenuPresenter presenter) {
    instance.presenter = presenter;
  }
}
