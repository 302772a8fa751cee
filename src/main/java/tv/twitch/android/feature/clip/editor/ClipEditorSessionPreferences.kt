/*
 * Keeps the current clip-editor session id in its own shared-preferences file, so
 * ClipEditorTracker can read it back across screens and process restarts.
 */
package tv.twitch.android.feature.clip.editor

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.preferences.StringDelegate

class ClipEditorSessionPreferences @Inject constructor(context: Context) :
    SharedPreferencesFile(
        context,
        "ClipEditorSessionPreferences"
    ) {
    var sessionId: String? by StringDelegate(SESSION_ID, "")

    companion object {
        private const val SESSION_ID = "clip_editor_session_id"
    }
}
