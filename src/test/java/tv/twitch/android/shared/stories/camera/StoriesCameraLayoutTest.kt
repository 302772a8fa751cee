package tv.twitch.android.shared.stories.camera

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraLayoutBinding

@RunWith(RobolectricTestRunner::class)
class StoriesCameraLayoutTest {
    /** The camera's layout holds the record-video callout, which needs a title and a body to inflate. */
    @Test
    fun theCamerasLayoutInflatesWithItsRecordVideoCallout() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        assertNotNull(StoriesCameraLayoutBinding.inflate(LayoutInflater.from(activity)).recordVideoCallout)
    }
}
