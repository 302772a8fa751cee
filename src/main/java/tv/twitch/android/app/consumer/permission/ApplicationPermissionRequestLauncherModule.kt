/*
 * Contributes one entry per activity class to a Dagger map of permission lists.
 * PermissionRequestLauncherFactory reads this map by the activity's exact runtime class.
 */
package tv.twitch.android.app.consumer.permission

import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import tv.twitch.android.core.activities.permissions.ApplicationPermission
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncherPermission
import tv.twitch.android.feature.gueststar.GuestStarParticipationActivity
import tv.twitch.android.feature.stories.composer.StoriesComposerActivity
import tv.twitch.android.feature.viewer.main.MainActivity

/**
 * The permissions each activity's PermissionRequestLauncher can ask for, keyed by activity class.
 */
@Module
class ApplicationPermissionRequestLauncherModule {
    @Provides
    @IntoMap
    @ClassKey(MainActivity::class)
    fun bindMainActivityPermissions(): List<PermissionRequestLauncherPermission> =
        listOf(ApplicationPermission.GENERIC_DOWNLOAD)

    /**
     * The four stories permissions are listed in this order, and the factory passes the list
     * unchanged into the launcher model.
     */
    @Provides
    @IntoMap
    @ClassKey(StoriesComposerActivity::class)
    fun bindStoriesComposerActivityPermissions(): List<PermissionRequestLauncherPermission> =
        listOf(
            ApplicationPermission.STORIES_CAMERA,
            ApplicationPermission.STORIES_MICROPHONE,
            ApplicationPermission.STORIES_GALLERY,
            ApplicationPermission.STORIES_SAVE_EXTERNAL_STORAGE
        )

    /**
     * Lookup uses the exact class, so a subclass of GuestStarParticipationActivity gets an empty
     * list unless it has its own entry.
     */
    @Provides
    @IntoMap
    @ClassKey(GuestStarParticipationActivity::class)
    fun bindGuestStarParticipationPermissions(): List<PermissionRequestLauncherPermission> =
        listOf(ApplicationPermission.GUEST_STAR_CAMERA, ApplicationPermission.GUEST_STAR_RECORD_AUDIO)
}
