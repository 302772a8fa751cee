package tv.twitch.android.core.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware

/**
 * The view holder of every list: it binds the item at its position and can look up that item
 * again later, for example in a click listener.
 */
abstract class AbstractTwitchRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var dataItemLocator: RecyclerAdapterItemLocator? = null

    fun setDataItemLocator(locator: RecyclerAdapterItemLocator) {
        dataItemLocator = locator
    }

    fun onBindData(item: RecyclerAdapterItem) {
        // An item that wraps another binds the one it shows.
        val shown = item.nestedItem() ?: item
        shown.bindToViewHolder(this)
        onBindDataItem(shown)
    }

    open fun onBindDataItem(item: RecyclerAdapterItem) {}

    open fun onViewAttachedToWindow() {}

    open fun onViewDetachedFromWindow() {}

    open fun onRecycled() {}

    private val lifecycleAwareObjects = mutableListOf<LifecycleAware>()

    /**
     * Ties an object (a presenter bound with the item) to this holder: it is destroyed once the
     * holder is recycled.
     */
    fun registerForLifecycleEvents(lifecycleAware: LifecycleAware) {
        lifecycleAwareObjects.add(lifecycleAware)
    }

    fun recycle() {
        onRecycled()
        lifecycleAwareObjects.forEach { it.onDestroy() }
        lifecycleAwareObjects.clear()
    }

    /**
     * The item at [position] (the one it shows, when it wraps another) when it is a [clazz], else
     * null (also when no position is bound).
     */
    @JvmOverloads
    fun <T : RecyclerAdapterItem> getBindingDataItem(clazz: Class<T>, position: Int = bindingAdapterPosition): T? {
        if (position == RecyclerView.NO_POSITION) return null
        val item = dataItemLocator?.getItemAtPosition(position)?.let { it.nestedItem() ?: it }
        return if (clazz.isInstance(item)) clazz.cast(item) else null
    }

    inline fun <reified T : RecyclerAdapterItem> bindingDataItem(): T? = getBindingDataItem(T::class.java)

    /**
     * The same item, for callers that name its type: getBindingDataItem<T>().
     */
    inline fun <reified T : RecyclerAdapterItem> getBindingDataItem(): T? = getBindingDataItem(T::class.java)

    /**
     * The item as a [clazz], or null when it is another kind.
     */
    fun <T : RecyclerAdapterItem> to(item: RecyclerAdapterItem?, clazz: Class<T>): T? =
        if (clazz.isInstance(item)) clazz.cast(item) else null

    @JvmName("toItem")
    fun <T : RecyclerAdapterItem> RecyclerAdapterItem.to(clazz: Class<T>): T? = to(this, clazz)

    inline fun <reified T : RecyclerAdapterItem> RecyclerAdapterItem.to(): T? = this as? T
}
