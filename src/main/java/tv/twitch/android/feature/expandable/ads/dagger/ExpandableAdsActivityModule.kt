package tv.twitch.android.feature.expandable.ads.dagger

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.expandable.ads.ExpandableAdFragment
import tv.twitch.android.feature.expandable.ads.ExpandableAdModel
import tv.twitch.android.feature.expandable.ads.activity.ExpandableAdsActivity
import tv.twitch.android.util.Optional

/**
 * The expandable ad activity's graph: the activity as Activity and FragmentActivity (the bindings
 * its Hilt entry point had built in), the ad's markup from the "html_content" extra that
 * ExpandableAdsRouterImpl puts in the activity's intent (empty without it), and the ad page's
 * injector.
 */
@Module
abstract class ExpandableAdsActivityModule {
    @Binds
    abstract fun bindActivity(activity: ExpandableAdsActivity): Activity

    @Binds
    abstract fun bindFragmentActivity(activity: ExpandableAdsActivity): FragmentActivity

    @ContributesAndroidInjector
    abstract fun contributeExpandableAdFragment(): ExpandableAdFragment

    companion object {
        @Provides
        fun provideExpandableAdModel(activity: ExpandableAdsActivity): Optional<ExpandableAdModel> =
            Optional.of(activity.intent.getStringExtra("html_content")?.let { ExpandableAdModel(it) })
    }
}
