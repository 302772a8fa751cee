package tv.twitch.android.shared.activity.results.impls

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.shared.activity.results.ActivityResultLauncherHandler

/**
 * Opens the system camera to take a picture into the Uri given; whether a picture was saved there
 * comes out of observeActivityResult.
 */
class TakePictureActivityResultLauncherHandler @Inject constructor(
    activity: FragmentActivity
) : ActivityResultLauncherHandler<Uri, Boolean>(activity, ActivityResultContracts.TakePicture())
