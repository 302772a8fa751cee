package tv.twitch.android.feature.profile;

import dagger.MembersInjector;

/**
 * Injection class for {@link MainVideoListForChannelFragment}
 */
public final class MainVideoListForChannelFragment_MembersInjector implements MembersInjector<MainVideoListForChannelFragment>{

	public MainVideoListForChannelFragment_MembersInjector() {
	}

	/**
	 * This is a plain field assignment with no checks. The value is a
	 * ChannelVideosContentProvider, even though the field is named presenter.
	 */
	public static void injectPresenter(MainVideoListForChannelFragment instance, ChannelVideosContentProvider presenter) {
		instance.presenter = presenter;
	}
}
