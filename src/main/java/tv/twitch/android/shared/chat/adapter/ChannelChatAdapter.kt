/*
 * Keeps a capped, scrollable list of chat rows and applies moderation, censorship and callout
 * updates to rows already shown. New rows enter through addItems, which trims the oldest rows so
 * the list stays at currentCapacity, unless the user has scrolled back or trimming is paused.
 * Updates find a row by its message id or callout type, change it in place and notify only that
 * position, except bulk user and mod-access changes, which refresh the whole list. The optional
 * listener gets an index after rows are added while the user is not scrolled back.
 */
package tv.twitch.android.shared.chat.adapter

import io.reactivex.disposables.CompositeDisposable
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.shared.callouts.PrivateCalloutsMessageUpdateEvent
import tv.twitch.android.shared.callouts.PrivateCalloutsType
import tv.twitch.android.shared.chat.adapter.item.MessageRecyclerItem
import tv.twitch.android.shared.chat.messagefactory.adapteritem.PrivateCalloutsMessageRecyclerItem
import tv.twitch.android.shared.chat.pub.messages.ui.CensorContentChatAdapterItem
import tv.twitch.android.shared.chat.pub.messages.ui.ChatAdapterItem
import tv.twitch.android.shared.chat.pub.messages.ui.DeletableChatAdapterItem
import tv.twitch.android.shared.chat.pub.messages.ui.ModActionableAdapterItem

/**
 * Rows live in the inherited items list; currentCapacity is the most rows kept while trimming
 * runs, 150 unless given.
 */
class ChannelChatAdapter(private val currentCapacity: Int = 150) :
    TwitchAdapter(), ChatAdapter {
    companion object {}

    /**
     * Receives an item index after each add made while not scrolled back, the last index for
     * bottom adds.
     */
    private var dataSetChangedListener: ((Int) -> Unit)? = null
    /**
     * While true, addItems appends without trimming and without calling the listener.
     */
    private var forceCapacityTrimmingPaused = false
    private val messageDisposables =
        CompositeDisposable()

    fun getForceCapacityTrimmingPaused(): Boolean {
        return forceCapacityTrimmingPaused
    }

    override fun setForceCapacityTrimmingPaused(forceCapacityTrimmingPaused: Boolean) {
        this.forceCapacityTrimmingPaused = forceCapacityTrimmingPaused
    }

    /**
     * Java callers see this setter as updateDataSetChangedListener.
     */
    @JvmName("updateDataSetChangedListener")
    fun setDataSetChangedListener(dataSetChangedListener: ((Int) -> Unit)?) {
        this.dataSetChangedListener = dataSetChangedListener
    }

    /**
     * Only the first deletable row with the id is marked; if none matches, nothing changes or is
     * notified.
     */
    override fun clearMessage(messageId: String) {
        var itemToRemove: Pair<DeletableChatAdapterItem, Int>? = null
        val itemIndex: Int =
            items.indexOfFirst { (it as? DeletableChatAdapterItem)?.getItemId() == messageId }
        if (itemIndex >= 0) {
            itemToRemove = (items[itemIndex] as? DeletableChatAdapterItem)?.to(itemIndex)
        }
        itemToRemove?.let { (deletableAdapterItem: DeletableChatAdapterItem, index: Int) ->
            deletableAdapterItem.markAsDeleted()
            notifyItemChanged(index)
        }
    }

    /**
     * A limit of -1 deletes every row from the user; otherwise only rows newer than the limit are
     * deleted. A missing timestamp counts as 0, so that row is kept for any limit of 0 or more.
     */
    override fun clearMessagesFromUser(userId: Int, timeStampLimit: Int) {
        for (adapterItem in items) {
            if (adapterItem is DeletableChatAdapterItem) {
                val timeStamp = adapterItem.getTimeStamp()
                val adapterItemTimestamp = timeStamp ?: 0L
                val adapterItemUserId = adapterItem.getUserId()
                if (adapterItemUserId != null && adapterItemUserId == userId && (timeStampLimit == -1 || adapterItemTimestamp > timeStampLimit)) {
                    adapterItem.markAsDeleted()
                }
            }
        }
        // Runs even when no row matched, because matches may be spread across the list.
        notifyDataSetChanged()
    }

    override fun revealCensoredMessage(messageId: String) {
        val itemIndex: Int = items.indexOfFirst { (it as? CensorContentChatAdapterItem)?.getItemId() == messageId }
        val itemToUpdate =
            if (itemIndex >= 0) (items[itemIndex] as? CensorContentChatAdapterItem)?.to(
                itemIndex
            ) else null
        itemToUpdate?.let { (item: CensorContentChatAdapterItem, index: Int) ->
            item.revealCensoredText()
            notifyItemChanged(index)
        }
    }

    override fun updateDeletedMessage(messageId: String, newMessage: CharSequence) {
        val position: Int = items.indexOfFirst { (it as? DeletableChatAdapterItem)?.getItemId() == messageId }
        val result =
            if (position >= 0) (items[position] as? DeletableChatAdapterItem)?.to(
                position
            ) else null
        result?.let { (item: DeletableChatAdapterItem, index: Int) ->
            item.updateDeletedMessage(newMessage)
            notifyItemChanged(index)
        }
    }

    /**
     * The last row is dropped only if it is a MessageRecyclerItem with no user id or an id of 0 or
     * less, which marks it as a system row here.
     */
    override fun replaceLastSystemMessage(message: ChatAdapterItem, allItems: Boolean) {
        if (!items.isEmpty()) {
            val lastItem = items.last() as? MessageRecyclerItem
            lastItem?.let {
                val userId = it.getUserId()
                if (userId == null || userId <= 0) {
                    items.remove(it)
                    // After removal, items.size equals the removed row's old index.
                    notifyItemRemoved(items.size)
                }
            }
        }
        // Goes through addItem, so capacity trimming applies to the new row.
        addItem(message as RecyclerAdapterItem)
    }

    override fun updatePrivateCalloutMessage(messageUpdateEvent: PrivateCalloutsMessageUpdateEvent) {
        when (messageUpdateEvent) {
            is PrivateCalloutsMessageUpdateEvent.HideCTAButton -> {
                val itemIndex: Int =
                    items.indexOfFirst { (it as? PrivateCalloutsMessageRecyclerItem)?.getItemId() == messageUpdateEvent.calloutId }
                val itemToUpdate =
                    if (itemIndex >= 0) (items[itemIndex] as? PrivateCalloutsMessageRecyclerItem)?.to(
                        itemIndex
                    ) else null
                itemToUpdate?.let { (item: PrivateCalloutsMessageRecyclerItem, index: Int) ->
                    item.shouldShowCTAButton = false
                    notifyItemChanged(index)
                }
            }
            is PrivateCalloutsMessageUpdateEvent.HideCTAButtonByType -> {
                // Hides the button only on the first callout row whose model type matches.
                val itemToUpdate = findCalloutMessagesByIdType(messageUpdateEvent.calloutType)
                itemToUpdate?.let { (item: PrivateCalloutsMessageRecyclerItem, index: Int) ->
                    item.shouldShowCTAButton = false
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Messages that are not RecyclerAdapterItem are dropped without notice, here and in the list
     * variants.
     */
    override fun addMessage(message: ChatAdapterItem) {
        (message as? RecyclerAdapterItem)?.let { addItem(it) }
    }

    override fun addMessages(messages: List<ChatAdapterItem>) {
        addItems(messages.mapNotNull { it as? RecyclerAdapterItem })
    }

    override fun addMessagesToTop(messages: List<ChatAdapterItem>) {
        addItemsToTop(messages.mapNotNull { it as? RecyclerAdapterItem })
    }

    override fun addItem(item: RecyclerAdapterItem) {
        addItems(listOf(item))
    }

    override fun addItems(items: List<RecyclerAdapterItem>) {
        if (getForceCapacityTrimmingPaused()) {
            super.addItems(items)
        } else {
            // While scrolled back, rows are appended untrimmed so the visible rows do not shift;
            // the list may then exceed capacity until a later add.
            if (!isScrolledBack()) {
                var mutableItems = items
                // A batch larger than capacity keeps only its newest rows; with capacity 150, 200
                // incoming rows keep the last 150.
                if (items.size > currentCapacity) {
                    mutableItems = items.subList(items.size - currentCapacity, items.size)
                }
                val navigationItemCount: Int = this.items.size
                // Example with capacity 150: 140 existing rows plus 20 new gives 10, so the first
                // 10 rows are removed and the list ends at 150 rows.
                val toRemove: Int = (navigationItemCount + mutableItems.size) - currentCapacity
                if (toRemove > 0) {
                    for (i in 0 until toRemove) {
                        this.items.removeAt(0)
                    }
                    notifyItemRangeRemoved(0, toRemove)
                }
                super.addItems(mutableItems)
                // Passes the index of the newest row, 149 in the example above.
                dataSetChangedListener?.invoke(this.items.size - 1)
            } else {
                super.addItems(items)
            }
        }
    }

    override fun addItemsToTop(items: List<RecyclerAdapterItem>) {
        super.addItemsToTop(items)
        if (!isScrolledBack()) {
            // Here items is the argument, so the index is that of the last row inserted at the
            // top, or -1 for an empty batch.
            dataSetChangedListener?.invoke(items.size - 1)
        }
    }

    override fun clearMessages() {
        super.clear()
    }

    override fun tearDown() {
        // Disposes every subscription held in messageDisposables; the adapter's rows are not
        // cleared.
        messageDisposables.clear()
    }

    fun isValidItemIndex(index: Int): Boolean {
        return index < items.size && index >= 0
    }

    override fun setModAccess(hasModAccess: Boolean) {
        for (item in items) {
            (item as? ModActionableAdapterItem)?.updateModAccess(hasModAccess)
        }
        notifyDataSetChanged()
    }

    /**
     * Scans from the end, so with duplicate ids the newest row wins; returns -1 when no row
     * matches.
     */
    override fun getPositionForChatMessageId(messageId: String): Int {
        var indexForChatMessageId = -1
        val listIterator = items.listIterator(items.size)
        while (true) {
            if (!listIterator.hasPrevious()) {
                break
            }
            val previous = listIterator.previous()
            val itemId = (previous as? ChatAdapterItem)?.getItemId()
            if (itemId == messageId) {
                // After previous(), nextIndex() is the index of the element just returned.
                indexForChatMessageId = listIterator.nextIndex()
                break
            }
        }
        return indexForChatMessageId
    }

    private fun findCalloutMessagesByIdType(calloutType: PrivateCalloutsType): Pair<PrivateCalloutsMessageRecyclerItem, Int>? {
        val itemIndex: Int =
            items.indexOfFirst { (it as? PrivateCalloutsMessageRecyclerItem)?.model?.calloutModel?.type == calloutType }
        val itemToUpdate =
            if (itemIndex >= 0) (items[itemIndex] as? PrivateCalloutsMessageRecyclerItem)?.to(
                itemIndex
            ) else null
        return itemToUpdate
    }

}
