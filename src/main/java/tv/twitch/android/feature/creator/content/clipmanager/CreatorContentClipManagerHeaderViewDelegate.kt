/*
 * Shows a clip manager header from a State holding a title and a date-time string, and inflates
 * its own layout when no root view is passed in.
 */
package tv.twitch.android.feature.creator.content.clipmanager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.creator.content.R

class CreatorContentClipManagerHeaderViewDelegate(
        context: Context,
        root: View = LayoutInflater.from(context).inflate(R.layout.creator_content_clip_manager_header, null, false)
): RxViewDelegate<CreatorContentClipManagerHeaderViewDelegate.State, ViewDelegateEvent>(context, root) {

    /**
     * Both values arrive already formatted, and render sets them on the text views as they are.
     */
    data class State(val title: String?, val dateTime: String?): ViewDelegateState

    private val title: TextView = findView(R.id.title)
    private val dateTime: TextView = findView(R.id.date)

    override fun render(state: State) {
        title.setText(state.title)
        dateTime.setText(state.dateTime)
    }
}
