package tv.twitch.android.util

import java.util.LinkedList

/**
 * A first-in first-out queue that holds at most [limit] elements: adding to a full queue drops
 * the oldest element.
 */
class LimitedQueue<E>(private val limit: Int) : LinkedList<E>() {
    override fun add(element: E): Boolean {
        super.add(element)
        while (size > limit) {
            removeFirst()
        }
        return true
    }
}
