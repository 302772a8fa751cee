/*
 * Adds Flowable filters that pass only started ad sessions whose format is a multi-ad format.
 */
package tv.twitch.android.shared.ad.context

import io.reactivex.Flowable
import tv.twitch.android.shared.ads.models.context.AdSessionFormat

fun Flowable<AdSessionContextState.SessionStarted>.multiAdFormat() =
    filter { it.adSessionContext.adSessionFormat is AdSessionFormat.MultiAdFormatAd }

/**
 * Applies the same test, but only to sessions with an active ad.
 */
fun Flowable<AdSessionContextState.SessionStarted.AdActiveContext>.activeMultiAdFormat() =
    filter { it.adSessionContext.adSessionFormat is AdSessionFormat.MultiAdFormatAd }
