/*
 * Base adapter that uses each item's layout resource id as its view type. The first time
 * getItemViewType meets an id, it caches that item's view-holder generator, and onCreateViewHolder
 * later uses the cache to build the holder for the inflated layout. getItemViewType must therefore
 * run for a type before any holder of that type is created. Bind, attach, detach and recycle
 * callbacks are passed on to the holder, and scrolled-back behaviour is delegated to the supplied
 * helper.
 */
package tv.twitch.android.core.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Base RecyclerView adapter
 */
abstract class AbstractTwitchRecyclerViewAdapter(
    scrolledBackHelper: ScrolledBackHelper
) : RecyclerView.Adapter<AbstractTwitchRecyclerViewHolder>(),
    IScrolledBackAdapter by scrolledBackHelper,
    RecyclerAdapterItemLocator {

    /**
     * Keyed by layout id; the first item seen with an id supplies the generator used for every
     * later item sharing that id.
     */
    private val resourceIdsToGenerators = HashMap<Int, ViewHolderGenerator>()

    /**
     * Returns -1 when no item exists at the position.
     */
    override fun getItemViewType(position: Int): Int =
        getItemAtPosition(position)?.run { cacheViewHolderGeneratorAndGetType(this) } ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, layoutResId: Int): AbstractTwitchRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        val viewHolderGenerator = resourceIdsToGenerators[layoutResId]
        // Each new holder gets this adapter as its item locator; a type with no cached generator
        // throws instead of returning null.
        return viewHolderGenerator?.generateViewHolder(view)
            ?.also { it.setDataItemLocator(this) }
            ?: throw IllegalStateException("Missing ViewHolderGenerator for resId: $layoutResId")
    }

    override fun onBindViewHolder(viewHolder: AbstractTwitchRecyclerViewHolder, position: Int) {
        getItemAtPosition(position)?.let {
            viewHolder.onBindData(it)
        }
    }

    override fun onViewAttachedToWindow(viewHolder: AbstractTwitchRecyclerViewHolder) = viewHolder.onViewAttachedToWindow()

    override fun onViewDetachedFromWindow(viewHolder: AbstractTwitchRecyclerViewHolder) = viewHolder.onViewDetachedFromWindow()

    override fun onViewRecycled(viewHolder: AbstractTwitchRecyclerViewHolder) = viewHolder.recycle()

    private fun cacheViewHolderGeneratorAndGetType(item: RecyclerAdapterItem) =
        item.viewHolderResId.also { resId ->
            if (!resourceIdsToGenerators.containsKey(resId)) {
                resourceIdsToGenerators[resId] = item.newViewHolderGenerator()
            }
        }
}
