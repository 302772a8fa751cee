/*
 * Dagger module that supplies analytics collaborators: the Branch SDK objects, the session id
 * tracker, the page view provider, the system ActivityManager, and trackers that each wrap the
 * injected AnalyticsTracker. Bindings marked @Singleton are built once per component that installs
 * this module and are then shared, while unscoped ones run their method on every injection.
 */
package tv.twitch.android.shared.analytics.dagger

import android.app.ActivityManager
import android.content.Context
import dagger.Module
import dagger.Provides
import io.branch.referral.Branch
import io.branch.referral.PrefHelper
import javax.inject.Singleton
import tv.twitch.android.core.pubsub.IPubSubTracker
import tv.twitch.android.core.pubsub.ISyntheticClockTestTracker
import tv.twitch.android.network.retrofit.NetworkRequestTrackingInterceptor
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.AppSessionIdTracker
import tv.twitch.android.shared.analytics.NetworkRequestTrackingInterceptorImpl
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PubSubTracker
import tv.twitch.android.shared.analytics.SyntheticClockTestTracker

@Module
class AnalyticsModule {

    @Singleton
    @Provides
    fun provideBranch(context: Context) : Branch {
        // Returns whatever Branch.getInstance gives for this context, and the @Singleton scope
        // also caches it on the Dagger side.
        return Branch.getInstance(context)
    }

    @Singleton
    @Provides
    fun provideBranchPrefHelper(context: Context) : PrefHelper {
        return PrefHelper.getInstance(context)
    }

    @Provides
    @Singleton
    fun provideAppSessionIdTracker() = AppSessionIdTracker.instance

    /**
     * The page view tracker's medium and content pair is one object for the whole app.
     */
    @Provides
    fun providePageViewMediumContentPairProvider() = PageViewMediumContentPairProvider

    /**
     * Unscoped, so the system service is looked up again for each injection.
     */
    @Provides
    fun provideActivityManager(context: Context) : ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    @Provides
    @Singleton
    fun provideNetworkRequestTrackingInterceptorFactory(analyticsTracker: AnalyticsTracker): NetworkRequestTrackingInterceptor.IFactory =
        NetworkRequestTrackingInterceptorImpl.Factory(analyticsTracker)

    @Singleton
    @Provides
    fun provideGenericPubSubMessageReceiptTracker(
        analyticsTracker: AnalyticsTracker
    ): IPubSubTracker {
        return PubSubTracker(analyticsTracker, PubSubTracker.TOPIC_MESSAGES_COUNT_TRACKING_INTERVAL)
    }

    @Provides
    @Singleton
    fun provideSyntheticClockTestTracker(analyticsTracker: AnalyticsTracker): ISyntheticClockTestTracker {
        return SyntheticClockTestTracker(analyticsTracker)
    }
}
