/*
 * Asks for the gallery permission and, once a grant for that permission set arrives, reads the
 * device's images from the media store into image models. The public request method merges a
 * listener on granted results with the action that triggers the request. It takes the first grant
 * and then runs the query. A second public stream exposes every permission event for the same set
 * so callers can track them.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.activities.permissions.ApplicationPermission
import tv.twitch.android.core.activities.permissions.PermissionEvent
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncher
import tv.twitch.android.shared.creator.briefs.photo.picker.data.models.CreatorBriefsImageModel

class CreatorBriefsPhotoGalleryFetcher @Inject constructor(
    private val context: Context,
    private val permissionRequestLauncher: PermissionRequestLauncher
) {
    // Queries the gallery once the gallery permission has been granted.
    fun requestGalleryPhotos(): Single<List<CreatorBriefsImageModel>> {
        // The result stream is the first source of the merge, so it is already listening when the
        // request action runs. The Completable emits nothing itself, and firstElement ends the
        // chain after one grant, so the query runs once per subscription. If no grant arrives,
        // nothing is emitted.
        return observePermissionResultObserver()
            .mergeWith(requestPermissions())
            .firstElement()
            .flatMapSingle { Single.just(fetchGalleryPhotoUris()) }
    }

    /**
     * Passes on only Granted results whose permissions equal the gallery permission set, ignoring
     * grants made for other permission requests.
     */
    private fun observePermissionResultObserver(): Flowable<PermissionEvent.PermissionResult.Granted> {
        return permissionRequestLauncher
            .permissionResultObserver()
            .ofType(PermissionEvent.PermissionResult.Granted::class.java)
            .filter { result -> result.permissions == ApplicationPermission.STORIES_GALLERY.permissions }
    }

    /**
     * Unlike the private result stream, this keeps every event type for the gallery permission
     * set, not just grants.
     */
    fun observePermissionEventObserver(): Flowable<PermissionEvent> {
        return permissionRequestLauncher
            .permissionEventObserver()
            .filter { result -> result.permissions == ApplicationPermission.STORIES_GALLERY.permissions }
    }

    private fun requestPermissions() = Completable.fromAction {
        permissionRequestLauncher.maybeRequestPermissions(ApplicationPermission.STORIES_GALLERY.permissions)
    }

    private fun fetchGalleryPhotoUris(): List<CreatorBriefsImageModel> {
        // Only the row ID is read because parseImageModel builds the content URI from it; the sort
        // puts the newest images first by date added.
        val projection = arrayOf(MediaStore.Images.Media._ID)
        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"
        val query = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            sortOrder
        )

        // A null cursor yields an empty list. use closes the cursor even if parsing throws, and
        // the list is sized to the row count up front.
        return query?.use { cursor ->
            val images = ArrayList<CreatorBriefsImageModel>(cursor.count)
            while (cursor.moveToNext()) {
                images.add(parseImageModel(cursor))
            }
            images
        }.orEmpty()
    }

    private fun parseImageModel(cursor: Cursor): CreatorBriefsImageModel {
        // getColumnIndexOrThrow throws if the ID column is absent. Appending the ID to the
        // external images URI means ID 42 gives that URI followed by /42.
        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
        val imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        return CreatorBriefsImageModel(id, imageUri)
    }
}
