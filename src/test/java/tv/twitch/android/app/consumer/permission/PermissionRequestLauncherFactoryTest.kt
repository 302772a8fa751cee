package tv.twitch.android.app.consumer.permission

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.activities.permissions.ApplicationPermission
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncherPermission

@RunWith(RobolectricTestRunner::class)
class PermissionRequestLauncherFactoryTest {
    class CameraActivity : FragmentActivity()

    private val permissionsByActivity = mapOf<Class<*>, List<PermissionRequestLauncherPermission>>(
        CameraActivity::class.java to listOf(ApplicationPermission.GUEST_STAR_CAMERA)
    )

    @Test
    fun anActivityGetsThePermissionsBoundToItsClassAndAnUnboundOneNone() {
        val camera = Robolectric.buildActivity(CameraActivity::class.java).get()
        assertEquals(
            listOf(ApplicationPermission.GUEST_STAR_CAMERA),
            PermissionRequestLauncherFactory(camera, permissionsByActivity).getPermissionsForActivity().requestedPermissions
        )

        val other = Robolectric.buildActivity(FragmentActivity::class.java).get()
        assertEquals(
            emptyList<Any>(),
            PermissionRequestLauncherFactory(other, permissionsByActivity).getPermissionsForActivity().requestedPermissions
        )
    }
}
