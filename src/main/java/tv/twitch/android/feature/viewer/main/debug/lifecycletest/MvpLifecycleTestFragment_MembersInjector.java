/*
 * Two static helpers assign a presenter and a fragment router directly into the matching fields of
 * an MvpLifecycleTestFragment, each with no null check and no required order.
 */
package tv.twitch.android.feature.viewer.main.debug.lifecycletest;

import dagger.MembersInjector;

import tv.twitch.android.routing.routers.IFragmentRouter;

public final class MvpLifecycleTestFragment_MembersInjector implements MembersInjector<MvpLifecycleTestFragment> {
    public static void injectPresenter(MvpLifecycleTestFragment instance, MvpLifecycleTestPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectFragmentRouter(MvpLifecycleTestFragment instance, IFragmentRouter fragmentRouter) {
        instance.fragmentRouter = fragmentRouter;
    }
}
