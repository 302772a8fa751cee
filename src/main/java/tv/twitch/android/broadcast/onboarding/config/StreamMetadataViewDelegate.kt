/*
 * Exposes the broadcast setup screen's sub-views as separate child view delegates, each built on a
 * view found by id under the given root. A presenter works with these public properties directly,
 * reading title, notification, tags, language, volume and save-videos input from them and pushing
 * values into them. The parent delegate draws nothing from its own state. Its only job is to find
 * the views once and hand them to the right child delegates.
 */
package tv.twitch.android.broadcast.onboarding.config

import android.content.Context
import android.view.View
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.databinding.BroadcastVolumeControlsBinding
import tv.twitch.android.broadcast.gamebroadcast.volume.BroadcastVolumeControlViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as StringR
import tv.twitch.android.shared.language.picker.selection.SelectedLanguageViewDelegate
import tv.twitch.android.shared.tags.SelectedTagsViewDelegate
import tv.twitch.android.shared.ui.menus.textinput.TextInputViewDelegate

class StreamMetadataViewDelegate(
    context: Context,
    root: View,
) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(context, root) {

    /**
     * Of the two text inputs, only the title input is given an error string, which is for empty
     * titles. The notification input gets just a title.
     */
    val titleInputViewDelegate =
        TextInputViewDelegate(
            context,
            findView(R.id.broadcast_title_input),
            titleResId = StringR.string.title,
            hintResId = StringR.string.title_your_stream,
            errorResId = StringR.string.empty_titles_not_allowed
        )
    val notificationInputViewDelegate =
        TextInputViewDelegate(
            context,
            findView(R.id.broadcast_notification_input),
            titleResId = StringR.string.go_live_title
        )

    val tagListViewDelegate =
        SelectedTagsViewDelegate(
            context,
            findView(R.id.broadcast_tag_list),
        )

    val languageViewDelegateState =
        SelectedLanguageViewDelegate(
            findView(R.id.selected_language_view),
        )

    /**
     * Unlike the others, the volume controls delegate takes a view binding that is bound to the
     * found view, not the raw view.
     */
    val volumeControlsDelegate =
        BroadcastVolumeControlViewDelegate(
            BroadcastVolumeControlsBinding.bind(
                findView(
                    R.id.broadcast_volume_controls
                )
            )
        )

    val saveBroadcastsToggleViewDelegate =
        SaveVodsToggleViewDelegate(
            findView(R.id.broadcast_save_vods_toggle_view)
        )

    /**
     * The empty render is deliberate, since all visible state goes through the child delegates
     * above.
     */
    override fun render(state: ViewDelegateState) {
    }
}
