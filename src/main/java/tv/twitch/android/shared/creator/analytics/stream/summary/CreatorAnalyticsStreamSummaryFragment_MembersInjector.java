package tv.twitch.android.shared.creator.analytics.stream.summary;

import dagger.MembersInjector;

/**
 * Sets the fragment's injected fields directly. Because the assignments come from this package,
 * presenter and menuPresenter must not be private in the fragment.
 */
public final class CreatorAnalyticsStreamSummaryFragment_MembersInjector implements MembersInjector<CreatorAnalyticsStreamSummaryFragment> {
    public static void injectPresenter(CreatorAnalyticsStreamSummaryFragment creatorAnalyticsStreamSummaryFragment, CreatorAnalyticsStreamSummaryPresenter creatorAnalyticsStreamSummaryPresenter) {
        creatorAnalyticsStreamSummaryFragment.presenter = creatorAnalyticsStreamSummaryPresenter;
    }

    public static void injectMenuPresenter(CreatorAnalyticsStreamSummaryFragment creatorAnalyticsStreamSummaryFragment, CreatorAnalyticsStreamSummaryMenuPresenter creatorAnalyticsStreamSummaryMenuPresenter) {
        creatorAnalyticsStreamSummaryFragment.menuPresenter = creatorAnalyticsStreamSummaryMenuPresenter;
    }
}
