package tv.twitch.android.shared.videos.list;

import dagger.MembersInjector;

import tv.twitch.android.models.player.VodRequestType;

public final class GameVideoListFragment_MembersInjector implements MembersInjector<GameVideoListFragment> {
  /**
   * These are direct field writes, so both fields need package access in GameVideoListFragment.
   */
  public static void injectMPresenter(GameVideoListFragment instance, VideoListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMVodRequestType(GameVideoListFragment instance, VodRequestType mVodRequestType) {
    instance.mVodRequestType = mVodRequestType;
  }
}
