package tv.twitch.android.shared.videos.list.optionsmenu;

import dagger.MembersInjector;

public final class VideoMoreOptionsMenuFragment_MembersInjector implements MembersInjector<VideoMoreOptionsMenuFragment> {
  /**
   * This writes the presenter field directly, so that field needs package access.
   */
  public static void injectPresenter(VideoMoreOptionsMenuFragment instance,
      VideoMoreOptionsMenuPresenter presenter) {
    instance.presenter = presenter;
  }
}
