/*
 * Dagger members injector that fills the two @Inject fields of GameVideoListFragment.
 * injectMembers takes a value from each provider, the presenter first and then the request type,
 * and passes each to a static setter. The setters can also be called directly with ready values,
 * without any provider.
 */
package tv.twitch.android.shared.videos.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.models.player.VodRequestType;

public final class GameVideoListFragment_MembersInjector implements MembersInjector<GameVideoListFragment> {
  private final Provider<VideoListPresenter> mPresenterProvider;

  private final Provider<VodRequestType> mVodRequestTypeProvider;

  public GameVideoListFragment_MembersInjector(Provider<VideoListPresenter> mPresenterProvider,
      Provider<VodRequestType> mVodRequestTypeProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mVodRequestTypeProvider = mVodRequestTypeProvider;
  }

  @Override
  public void injectMembers(GameVideoListFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
    injectMVodRequestType(instance, mVodRequestTypeProvider.get());
  }

  /**
   * Assigns the field directly, which works because the field has package access and this class
   * shares its package.
   */
  public static void injectMPresenter(GameVideoListFragment instance, VideoListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMVodRequestType(GameVideoListFragment instance, VodRequestType mVodRequestType) {
    instance.mVodRequestType = mVodRequestType;
  }
}
