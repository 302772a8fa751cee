/*
 * Dagger members injector that fills four fields of a ChannelVideoListFragment: the video list
 * presenter, the VOD request type, the videos context and a section header string. injectMembers
 * asks each Provider for a value at call time and passes it to the matching static setter. Each
 * setter writes the fragment's field directly, so those fields must be visible within the package.
 * Because the setters are static, any one field can also be set on its own.
 */
package tv.twitch.android.feature.profile;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.models.player.VodRequestType;
import tv.twitch.android.shared.videos.list.VideoListPresenter;

/**
 * Injection class for {@link ChannelVideoListFragment}
 */
public final class ChannelVideoListFragment_MembersInjector implements MembersInjector<ChannelVideoListFragment>{

	/**
	 * Providers are held rather than values, so each injectMembers call asks every binding again;
	 * whether that yields new objects depends on how each binding is scoped.
	 */
	private final Provider<VideoListPresenter> videoListPresenterProvider;

	private final Provider<VodRequestType> vodRequestTypeProvider;

	private final Provider<VideoListPresenter.VideosContext> videosContextProvider;

	private final Provider<String> sectionHeaderProvider;

	public ChannelVideoListFragment_MembersInjector(Provider<VideoListPresenter> videoListPresenterProvider, Provider<VodRequestType> vodRequestTypeProvider, Provider<VideoListPresenter.VideosContext> videosContextProvider, Provider<String> sectionHeaderProvider) {
		this.videoListPresenterProvider = videoListPresenterProvider;
		this.vodRequestTypeProvider = vodRequestTypeProvider;
		this.videosContextProvider = videosContextProvider;
		this.sectionHeaderProvider = sectionHeaderProvider;
	}

	@Override
	public void injectMembers(ChannelVideoListFragment instance) {
		injectVideoListPresenter(instance, videoListPresenterProvider.get());
		injectVodRequestType(instance, vodRequestTypeProvider.get());
		injectVideosContext(instance, videosContextProvider.get());
		injectSectionHeader(instance, sectionHeaderProvider.get());
	}

	public static void injectVideoListPresenter(ChannelVideoListFragment instance, VideoListPresenter videoListPresenter) {
		instance.videoListPresenter = videoListPresenter;
	}

	public static void injectVodRequestType(ChannelVideoListFragment instance, VodRequestType vodRequestType) {
		instance.vodRequestType = vodRequestType;
	}

	public static void injectVideosContext(ChannelVideoListFragment instance, VideoListPresenter.VideosContext videosContext) {
		instance.videosContext = videosContext;
	}

	@Named
	public static void injectSectionHeader(ChannelVideoListFragment instance, String sectionHeader) {
		instance.sectionHeader = sectionHeader;
	}
}
