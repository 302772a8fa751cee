package tv.twitch.android.feature.profile.viewerlanding;

import dagger.MembersInjector;

import tv.twitch.android.feature.profile.profilecard.NewProfileCardPresenter;
import tv.twitch.android.feature.profile.profilecard.NewProfileCardViewDelegate;

/**
 * Supplies factories rather than finished objects, so the fragment builds the header view and
 * presenter itself.
 */
public final class ChannelProfileHeaderFragment_MembersInjector implements MembersInjector<ChannelProfileHeaderFragment> {
    public static void injectHeaderViewFactory(ChannelProfileHeaderFragment instance, NewProfileCardViewDelegate.Factory headerViewFactory) {
        instance.headerViewFactory = headerViewFactory;
    }

    public static void injectHeaderPresenterFactory(ChannelProfileHeaderFragment instance, NewProfileCardPresenter.Factory headerPresenterFactory) {
        instance.headerPresenterFactory = headerPresenterFactory;
    }
}
