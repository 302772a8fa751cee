package tv.twitch.android.feature.sponsored.streams

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.models.ads.SponsoredStream

/**
 * Tells whether the content being watched (a live channel or a video) is sponsored, each time that
 * is known anew; the sponsored streams banner follows it.
 */
interface SponsoredStreamsDataSource : LifecycleAware {
    fun observeModelUpdates(): Flowable<SponsoredStream>
}
