package tv.twitch.android.util

/**
 * An extension of ArrayList that only allows for [maximumCapacity] items inside
 * of it.
 *
 * To performantly prevent an item from being removed every time
 * a new item is added, this list will be allowed to have up to
 * [maximumCapacity] + [overflowCapacity] items in it before being
 * trimmed down to [maximumCapacity] (the most recent items).
 *
 * By default, [overflowCapacity] will be 50% of [maximumCapacity]
 * (rounded down if needed).
 *
 * @param maximumCapacity The maximum number of items to exist inside of this list
 * @param overflowCapacity The number of extra items allowed in this list before it is trimmed
 * down to [MaxCapacityList.maximumCapacity]
 */
class MaxCapacityList<E> constructor(
    val maximumCapacity: Int,
    val overflowCapacity: Int = (maximumCapacity * 0.5f).toInt()
) : ArrayList<E>(maximumCapacity + overflowCapacity) {
    override val size: Int
        get() = super.size

    init {
        // An overflowCapacity of 0 is allowed and makes every add that reaches maximumCapacity
        // trim.
        if (maximumCapacity <= 0 || overflowCapacity < 0) {
            throw IllegalArgumentException(
                "Invalid values for maximumCapacity ($maximumCapacity)" +
                    " and/or overflowCapacity ($overflowCapacity)"
            )
        }
    }

    private fun trimToMaximumCapacityIfNeeded() {
        // Trimming waits until size reaches maximumCapacity + overflowCapacity, so most adds skip
        // it. With max 100 and overflow 50, the list grows to 150 and then drops back to the
        // newest 100.
        if (size >= maximumCapacity + overflowCapacity) {
            trimToMaxCapacity()
        }
    }

    internal fun trimToMaxCapacity() {
        if (size > maximumCapacity) {
            // Items are removed from the front, so the oldest go first. At size 150 with max 100,
            // indices 0..49 are removed.
            removeRange(0, size - maximumCapacity)
        }
    }

    override fun add(element: E): Boolean {
        val wasElementAdded = super.add(element)
        trimToMaximumCapacityIfNeeded()
        return wasElementAdded
    }

    override fun add(index: Int, element: E) {
        // Trimming always cuts from the front, so an item inserted at a low index can be removed
        // straight away.
        super.add(index, element)
        trimToMaximumCapacityIfNeeded()
    }

    override fun addAll(elements: Collection<E>): Boolean {
        val wereElementsAdded = super.addAll(elements)
        trimToMaximumCapacityIfNeeded()
        return wereElementsAdded
    }

    override fun addAll(index: Int, elements: Collection<E>): Boolean {
        val wereElementsAdded = super.addAll(index, elements)
        trimToMaximumCapacityIfNeeded()
        return wereElementsAdded
    }

    override fun iterator(): MutableIterator<E> {
        // Between trims, size can exceed maximumCapacity. Trimming here means iteration never sees
        // more than maximumCapacity items.
        trimToMaxCapacity()
        return super.iterator()
    }

    override fun listIterator(): MutableListIterator<E> {
        trimToMaxCapacity()
        return super.listIterator()
    }
}
