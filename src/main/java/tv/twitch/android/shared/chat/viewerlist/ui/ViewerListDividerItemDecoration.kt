package tv.twitch.android.shared.chat.viewerlist.ui

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A divider line between the rows of the viewer list.
 */
class ViewerListDividerItemDecoration(context: Context) :
    DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
