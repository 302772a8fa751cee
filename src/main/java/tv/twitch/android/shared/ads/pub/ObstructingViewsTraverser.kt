package tv.twitch.android.shared.ads.pub

import android.view.View
import io.reactivex.Single

/** Finds the views on screen that may cover an ad's view. */
interface ObstructingViewsTraverser {

    fun findObstructingViewsSingle(targetView: View): Single<List<View>>
}
