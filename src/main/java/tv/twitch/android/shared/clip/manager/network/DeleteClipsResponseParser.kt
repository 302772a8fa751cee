/*
 * Converts a delete-clips mutation reply into DeletedClipModel entries holding each returned
 * clip's id and slug.
 */
package tv.twitch.android.shared.clip.manager.network

import javax.inject.Inject
import tv.twitch.android.shared.clip.manager.pub.DeletedClipModel
import tv.twitch.gql.DeleteClipsMutation

class DeleteClipsResponseParser @Inject constructor(
) {

    fun parseDeletedClips(data: DeleteClipsMutation.Data?): List<DeletedClipModel> {
        // A null data, deleteClips or clips gives an empty list, and null entries inside clips are
        // dropped.
        return data?.deleteClips?.clips?.mapNotNull {
            it?.let {
                DeletedClipModel(it.id, it.slug)
            }
        } ?: emptyList()
    }
}
