/*
 * Collects the views that may cover an on-screen target view, for ad obstruction reporting. Both
 * public methods put the target first, then walk the whole window hierarchy from its root view
 * depth-first through traverseAllViews. findObstructingViews keeps the views whose top edge lies
 * above the target's bottom, adds every view flagged as an ad obstruction, emits one set and
 * completes. findObstructingViewsSingle returns the collected list without filtering.
 */
package tv.twitch.android.shared.ads.tracking

import android.view.View
import android.view.ViewGroup
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.app.core.children
import tv.twitch.android.shared.ads.om.sdk.ObstructionViewHelper
import tv.twitch.android.shared.ads.pub.ObstructingViewsTraverser

class Traverser @Inject constructor(): ObstructingViewsTraverser {

    fun findObstructingViews(targetView: View): Flowable<Set<View>> {
        return Flowable.create({
            val allViewsToCheck = mutableListOf<View>()
            val rootView = targetView.rootView
            allViewsToCheck.add(targetView)

            if (rootView is ViewGroup) {
                traverseAllViews(allViewsToCheck, rootView)
            }

            val filteredObstructingViews = allViewsToCheck
                .filter(targetView)
                .toSet()

            val filterObstructionViews = mutableListOf<View>()
            allViewsToCheck.forEach { view ->
                if (with(ObstructionViewHelper) { view.isAdObstruction() }){
                    filterObstructionViews.add(view)
                }
            }

            // Adding a list to a set yields a set, so a flagged view that also passed the position
            // filter appears only once.
            it.onNext(filteredObstructingViews + filterObstructionViews)
            it.onComplete()
        }, BackpressureStrategy.BUFFER)
    }

    override fun findObstructingViewsSingle(targetView: View): Single<List<View>> {
        return Single.fromCallable {
            val allViewsToCheck = mutableListOf<View>()
            val rootView = targetView.rootView
            allViewsToCheck.add(targetView)

            if (rootView is ViewGroup) {
                traverseAllViews(allViewsToCheck, rootView)
            }

            allViewsToCheck
        }
    }

    private fun List<View>.filter(targetView: View): List<View> {
        return filterZOrder(targetView)
            .filterBelow(targetView)
    }

    private fun List<View>.filterBelow(targetView: View): List<View> {
        val targetLocation = IntArray(2)
        targetView.getLocationOnScreen(targetLocation)
        // Screen y of the target's bottom edge. A target at y=100 with height 50 gives 150, so a
        // view whose top is at y=149 is kept and one at y=150 is dropped.
        val targetBottom = targetLocation[1] + targetView.height

        return mapNotNull { view ->
            val viewLocation = IntArray(2)
            view.getLocationOnScreen(viewLocation)
            if (viewLocation[1] < targetBottom) {
                view
            } else {
                null
            }
        }.toMutableList()
    }

    private fun List<View>.filterZOrder(targetView: View): List<View> {
        return subList(indexOf(targetView), size)
    }

    private fun traverseAllViews(allViews: MutableList<View>, view: View) {
        // Only visible views with non-zero width and height are added and descended into. A hidden
        // or zero-sized view is added only if it is flagged as an ad obstruction, and its children
        // are never visited.
        if (view.visibility == View.VISIBLE && view.height > 0 && view.width > 0) {
            allViews.add(view)
            if (view is ViewGroup) {
                view.children
                    .forEach {
                        traverseAllViews(allViews, it)
                    }
            }
        } else if (with(ObstructionViewHelper) { view.isAdObstruction() }) {
            allViews.add(view)
        }
    }

}
