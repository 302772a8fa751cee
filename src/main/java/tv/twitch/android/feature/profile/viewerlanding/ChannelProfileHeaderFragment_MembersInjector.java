/*
 * Gives a ChannelProfileHeaderFragment two factory objects taken from Dagger providers: one for
 * the profile card view delegate and one for its presenter. injectMembers reads each provider once
 * per call and writes the results through static setters, which can also be called on their own.
 */
package tv.twitch.android.feature.profile.viewerlanding;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.feature.profile.profilecard.NewProfileCardPresenter;
import tv.twitch.android.feature.profile.profilecard.NewProfileCardViewDelegate;

public final class ChannelProfileHeaderFragment_MembersInjector implements MembersInjector<ChannelProfileHeaderFragment> {
    /**
     * The injected values are factory types rather than the view delegate and presenter
     * themselves.
     */
    private final Provider<NewProfileCardViewDelegate.Factory> headerViewFactoryProvider;
    private final Provider<NewProfileCardPresenter.Factory> headerPresenterFactoryProvider;

    public ChannelProfileHeaderFragment_MembersInjector(Provider<NewProfileCardViewDelegate.Factory> headerViewFactoryProvider, Provider<NewProfileCardPresenter.Factory> headerPresenterFactoryProvider) {
        this.headerViewFactoryProvider = headerViewFactoryProvider;
        this.headerPresenterFactoryProvider = headerPresenterFactoryProvider;
    }

    @Override
    public void injectMembers(ChannelProfileHeaderFragment instance) {
        injectHeaderViewFactory(instance, headerViewFactoryProvider.get());
        // The view factory is set before the presenter factory. If the second provider throws,
        // only the first field ends up set.
        injectHeaderPresenterFactory(instance, headerPresenterFactoryProvider.get());
    }

    public static void injectHeaderViewFactory(ChannelProfileHeaderFragment instance, NewProfileCardViewDelegate.Factory headerViewFactory) {
        instance.headerViewFactory = headerViewFactory;
    }

    public static void injectHeaderPresenterFactory(ChannelProfileHeaderFragment instance, NewProfileCardPresenter.Factory headerPresenterFactory) {
        instance.headerPresenterFactory = headerPresenterFactory;
    }
}
