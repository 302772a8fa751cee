/*
 * Holds the bits purchase screen: a close button above a list managed by a
 * ContentListViewDelegate. The create function inflates the layout, builds the list with a default
 * divider and a no-content state, pads the grid and nests the list in its container before
 * constructing the delegate. Calls for progress, error, empty state and the adapter pass straight
 * to the list delegate. Both the close button and a back press push a BackPressed event to
 * subscribers of eventObserver.
 */
package tv.twitch.android.shared.bits

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class BitsPurchaseViewDelegate(
        context: Context,
        root: View,
        private val mListViewDelegate: ContentListViewDelegate
) : BaseViewDelegate(context, root), BackPressListener {
    private val mCloseButton = root.findViewById<View>(R.id.close_button)
    /**
     * Feeds the stream returned by eventObserver; both close paths push into it.
     */
    private val viewEventDispatcher = EventDispatcher<ViewEvent>()

    sealed class ViewEvent : ViewDelegateEvent {
        object BackPressed : ViewEvent()
    }

    companion object {
        /**
         * Because inflate is called with attachToRoot false, the returned root is not added to
         * container; the caller places it.
         */
        fun create(context: Context, container: ViewGroup?): BitsPurchaseViewDelegate {
            val inflater = LayoutInflater.from(context)
            val contentView = inflater.inflate(R.layout.bits_purchase_view, container, false)
            val listRoot = contentView.findViewById<ViewGroup>(R.id.bits_list_container)
            val listConfig = ListViewDelegateConfig.rowsWithDefaultDivider(context)
            val noContentConfig = NoContentConfig.createDefaultConfig(context)
            val listViewDelegate = ContentListViewDelegate.createCustom(inflater, listRoot, listConfig, noContentConfig)
            listViewDelegate.setGridViewId(tv.twitch.android.core.resources.R.id.bits_purchase_recycler)

            val defaultMargin = context.resources.getDimensionPixelSize(
                tv.twitch.android.core.resources.R.dimen.default_margin_large
            )
            // Equal padding on every side, combined with clipToPadding off, lets rows scroll
            // through the padded area instead of being cut at its inner edge.
            listViewDelegate.gridView.setPadding(defaultMargin, defaultMargin, defaultMargin, defaultMargin)
            listViewDelegate.gridView.clipToPadding = false

            // The list's own content view is nested inside bits_list_container rather than
            // replacing it.
            listRoot.addView(listViewDelegate.contentView)
            return BitsPurchaseViewDelegate(context, contentView, listViewDelegate)
        }
    }

    init {
        // Applied once, when the delegate is built.
        mListViewDelegate.limitWidthInLandscapeOrLargeScreen()
    }

    fun eventObserver(): Flowable<ViewEvent> = viewEventDispatcher.eventObserver()

    fun setAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) =
            mListViewDelegate.setAdapter(adapter)

    /**
     * The caller's listener runs first, then the same BackPressed event that a system back press
     * produces.
     */
    fun setCloseButtonClickListener(listener: () -> Unit) = mCloseButton.setOnClickListener {
        listener()
        viewEventDispatcher.pushEvent(ViewEvent.BackPressed)
    }

    fun showProgress() = mListViewDelegate.showProgress()

    fun hideProgress() = mListViewDelegate.hideProgress()

    fun showError() = mListViewDelegate.showError()

    fun setNoResultsVisible(visible: Boolean) = mListViewDelegate.setNoResultsVisible(visible)

    override fun onConfigurationChanged() = mListViewDelegate.onConfigurationChanged()

    /**
     * Pushes the same event as the close button, then returns false whatever the subscribers do.
     */
    override fun onBackPressed() : Boolean {
        viewEventDispatcher.pushEvent(ViewEvent.BackPressed)
        return false
    }
}
