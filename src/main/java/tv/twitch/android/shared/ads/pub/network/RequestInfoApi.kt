/*
 * Exposes one call that fetches VaesInfo as a Single.
 */
package tv.twitch.android.shared.ads.pub.network

import io.reactivex.Single
import tv.twitch.android.models.ads.VaesInfo

interface RequestInfoApi {
    fun fetchVaesInfo(): Single<VaesInfo>
}
