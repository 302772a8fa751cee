package tv.twitch.android.core

import androidx.recyclerview.widget.RecyclerView

/**
 * Layout params of a list item that sets its own size; horizontal lists keep them as they are.
 */
class CustomRecyclerViewLayoutParams(width: Int, height: Int) : RecyclerView.LayoutParams(width, height)
