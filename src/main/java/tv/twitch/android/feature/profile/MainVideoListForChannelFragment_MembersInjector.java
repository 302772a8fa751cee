/*
 * Dagger members injector for MainVideoListForChannelFragment that sets its presenter field to a
 * ChannelVideosContentProvider taken from the Provider each time injectMembers runs;
 * injectPresenter is static, so the assignment can also be made without an injector instance.
 */
package tv.twitch.android.feature.profile;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injection class for {@link MainVideoListForChannelFragment}
 */
public final class MainVideoListForChannelFragment_MembersInjector implements MembersInjector<MainVideoListForChannelFragment>{

	private final Provider<ChannelVideosContentProvider> presenterProvider;

	public MainVideoListForChannelFragment_MembersInjector(Provider<ChannelVideosContentProvider> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(MainVideoListForChannelFragment instance) {
		injectPresenter(instance, presenterProvider.get());
	}

	public static void injectPresenter(MainVideoListForChannelFragment instance, ChannelVideosContentProvider presenter) {
		instance.presenter = presenter;
	}
}
