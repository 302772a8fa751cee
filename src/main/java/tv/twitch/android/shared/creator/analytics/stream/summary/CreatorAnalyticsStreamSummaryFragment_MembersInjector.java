/*
 * Fills the two presenter fields of a CreatorAnalyticsStreamSummaryFragment through Dagger's
 * MembersInjector contract. The constructor keeps one Provider per field, and injectMembers pulls
 * a value from each and hands it to a static setter that writes the field directly on the
 * fragment.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreatorAnalyticsStreamSummaryFragment_MembersInjector implements MembersInjector<CreatorAnalyticsStreamSummaryFragment> {
    private final Provider<CreatorAnalyticsStreamSummaryPresenter> presenterProvider;
    private final Provider<CreatorAnalyticsStreamSummaryMenuPresenter> menuPresenterProvider;

    public CreatorAnalyticsStreamSummaryFragment_MembersInjector(Provider<CreatorAnalyticsStreamSummaryPresenter> presenterProvider, Provider<CreatorAnalyticsStreamSummaryMenuPresenter> menuPresenterProvider) {
        this.presenterProvider = presenterProvider;
        this.menuPresenterProvider = menuPresenterProvider;
    }

    /**
     * Asks each provider for a value on every call, so the fragment gets whatever the provider
     * yields at that moment; the presenter is always set before the menu presenter.
     */
    @Override
    public void injectMembers(CreatorAnalyticsStreamSummaryFragment instance) {
        injectPresenter(instance, presenterProvider.get());
        injectMenuPresenter(instance, menuPresenterProvider.get());
    }
    public static void injectPresenter(CreatorAnalyticsStreamSummaryFragment creatorAnalyticsStreamSummaryFragment, CreatorAnalyticsStreamSummaryPresenter creatorAnalyticsStreamSummaryPresenter) {
        creatorAnalyticsStreamSummaryFragment.presenter = creatorAnalyticsStreamSummaryPresenter;
    }

    public static void injectMenuPresenter(CreatorAnalyticsStreamSummaryFragment creatorAnalyticsStreamSummaryFragment, CreatorAnalyticsStreamSummaryMenuPresenter creatorAnalyticsStreamSummaryMenuPresenter) {
        creatorAnalyticsStreamSummaryFragment.menuPresenter = creatorAnalyticsStreamSummaryMenuPresenter;
    }
}
