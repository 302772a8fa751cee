package tv.twitch.android.shared.ui.elements.view

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.util.Logger

// Class handles dynamically managing the space taken by children, and will skip children who don't
// fit within the specified constraint. If the content should fill the entire container, and should
// add as many children as fit, use this class.
class DynamicHorizontalContainerViewDelegate(context: Context, val container: LinearLayout) : BaseViewDelegate(context, container) {
    private var disposable: Disposable = Disposables.empty()
    private var viewTreeObserverListener: ViewTreeObserver.OnPreDrawListener? = null

    fun <T, VD : BaseViewDelegate> bindElements(items: List<T>, transformer: (T) -> VD, allowSkipElements: Boolean = true, doOnAdd: ((View) -> Unit)? = null) {
        // An empty list hides the container. Old children are removed at once so they don't stay
        // on screen while the new ones are measured.
        container.visibilityForBoolean(items.isNotEmpty())

        container.removeAllViews()

        // Cancel any previous subscription - only want the latest props to be used
        disposable.dispose()
        // This id is stored in container.tag on subscribe. A pre-draw pass from an older bind sees
        // a different tag and adds nothing.
        val id = UUID.randomUUID().toString()
        disposable = Observable
                .fromIterable(items)
                .map {
                    val viewDelegate = transformer(it)

                    // UNSPECIFIED gives each child its natural width, which addIfEnoughSpace later
                    // subtracts from the container width.
                    viewDelegate.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

                    viewDelegate
                }
                .toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { container.tag = id }
                .subscribe({
                    maybeAdd(it, id, allowSkipElements, doOnAdd)
                }, {
                    Logger.e("Error measuring view", it)
                })
    }

    private fun maybeAdd(views: List<BaseViewDelegate>, id: String, allowSkipElements: Boolean, doOnAdd: ((View) -> Unit)?) {
        // Remove any listener left over from a previous bind
        viewTreeObserverListener?.let { container.viewTreeObserver.removeOnPreDrawListener(it) }

        // Set up a final listener which gives the true measured width, which will only happen after
        // the first layout. Loop through the views, and add as long as we haven't laid out too many
        viewTreeObserverListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Remove this listener - should only happen once
                container.viewTreeObserver.removeOnPreDrawListener(this)

                // Want to check that this task has not been superseded by another rebind.
                if (container.tag != id) return true

                // Before the first layout this would be 0, so the fitting is done in pre-draw
                // rather than on subscribe.
                var remainingSpace = container.measuredWidth // Once laid out, the container will have a specific size

                for (i in views) {
                    // Stop once there is no space left
                    if (remainingSpace <= 0) {
                        break
                    } else {
                        // The width left is carried into the next child, so children are placed in
                        // list order.
                        remainingSpace = addIfEnoughSpace(i, remainingSpace, allowSkipElements, doOnAdd)
                    }
                }

                return true
            }
        }.also { container.viewTreeObserver.addOnPreDrawListener(it) }
        // This asks for a draw so the pre-draw listener runs even when nothing else changed.
        container.invalidate()
    }

    private fun addIfEnoughSpace(viewDelegate: BaseViewDelegate, remainingSpace: Int, allowSkipElements: Boolean, doOnAdd: ((View) -> Unit)?): Int {
        val subtract = viewDelegate.contentView.measuredWidth

        val newRemaining = remainingSpace - subtract

        // A child must leave more than 0px to be added. With 300 left, a 120 wide child leaves 180
        // and is added, but a 180 wide child then leaves 0 and is not.
        if (newRemaining > 0) {
            viewDelegate.removeFromParentAndAddTo(container)
            doOnAdd?.invoke(viewDelegate.contentView)
        } else if (allowSkipElements) {
            // If they want to not break out when one doesn't fit, set this toggle
            return remainingSpace
        }

        // With skipping off, a child that doesn't fit returns 0 or less, which ends the loop.
        return newRemaining
    }
}
