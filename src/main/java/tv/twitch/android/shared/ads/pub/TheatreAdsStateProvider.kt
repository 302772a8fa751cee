package tv.twitch.android.shared.ads.pub

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware

/** Tells the theatre's parts which kind of ad, if any, is playing now. */
interface TheatreAdsStateProvider : LifecycleAware {

    fun isVideoAdActive(): Flowable<Boolean>

    fun isAudioAdActive(): Flowable<Boolean>

    fun isInterruptiveAdActive(): Flowable<Boolean>

    fun isChannelSkinsActive(): Flowable<Boolean>

    fun getDetailedAdState(): Flowable<TheatreAdsState>
}
