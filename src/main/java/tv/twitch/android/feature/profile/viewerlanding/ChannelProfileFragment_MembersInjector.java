/*
 * Sets a ChannelProfileFragment's navigator, account manager and toast helper fields from three
 * Dagger providers. The constructor stores the providers. injectMembers pulls one value from each
 * and passes it to a static setter that assigns the fragment's field directly.
 */
package tv.twitch.android.feature.profile.viewerlanding;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.navigator.Navigator;
import tv.twitch.android.util.ToastUtil;

public final class ChannelProfileFragment_MembersInjector implements MembersInjector<ChannelProfileFragment> {
    private final Provider<Navigator> navigatorProvider;
    private final Provider<TwitchAccountManager> accountManagerProvider;
    private final Provider<ToastUtil> toastUtilProvider;

    public ChannelProfileFragment_MembersInjector(Provider<Navigator> navigatorProvider, Provider<TwitchAccountManager> accountManagerProvider, Provider<ToastUtil> toastUtilProvider) {
        this.navigatorProvider = navigatorProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.toastUtilProvider = toastUtilProvider;
    }

    @Override
    public void injectMembers(ChannelProfileFragment instance) {
        // Order is navigator, account manager, toast helper. A provider that throws leaves the
        // fields after it unset.
        injectNavigator(instance, navigatorProvider.get());
        injectAccountManager(instance, accountManagerProvider.get());
        injectToastUtil(instance, toastUtilProvider.get());
    }

    public static void injectNavigator(ChannelProfileFragment instance, Navigator navigator) {
        // Plain field assignment with no null check, so a null passed here is stored as is.
        instance.navigator = navigator;
    }

    public static void injectAccountManager(ChannelProfileFragment instance, TwitchAccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectToastUtil(ChannelProfileFragment instance, ToastUtil toastUtil) {
        instance.toastUtil = toastUtil;
    }
}
