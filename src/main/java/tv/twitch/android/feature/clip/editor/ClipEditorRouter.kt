/*
 * Opens the clip title editor for a clip and passes the clip and its optional raw status as intent
 * extras. The editor is started for a result under a fixed request code, so the calling activity
 * gets the outcome in its onActivityResult.
 */
package tv.twitch.android.feature.clip.editor

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.clip.editor.edit_title.ClipEditorEditTitleActivity
import tv.twitch.android.feature.clip.editor.network.ClipRawStatusResponse
import tv.twitch.android.models.clips.ClipModel

class ClipEditorRouter @Inject constructor() {
    fun showClipEditorEditTitleActivity(
        fragmentActivity: FragmentActivity,
        clipModel: ClipModel,
        clipRawStatusResponse: ClipRawStatusResponse?
    ) {
        val clipEditorEditTitleIntent = Intent(fragmentActivity, ClipEditorEditTitleActivity::class.java)
        // The extra keys are private here, so the receiving activity must read them with the same
        // string values.
        clipEditorEditTitleIntent.putExtra(CLIP_RAW_STATUS_MODEL, clipRawStatusResponse)
        clipEditorEditTitleIntent.putExtra(CLIP_MODEL, clipModel)
        fragmentActivity.startActivityForResult(clipEditorEditTitleIntent, REQUEST_CODE_EDIT_CLIP)
    }

    companion object {
        /**
         * The calling activity matches the returned result against this code, 24532.
         */
        private const val REQUEST_CODE_EDIT_CLIP = 24532

        private const val CLIP_RAW_STATUS_MODEL = "clipRawStatusModel"
        private const val CLIP_MODEL = "clipModel"
    }
}
