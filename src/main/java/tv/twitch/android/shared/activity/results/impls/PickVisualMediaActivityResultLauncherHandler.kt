package tv.twitch.android.shared.activity.results.impls

import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.shared.activity.results.ActivityResultLauncherHandler

/**
 * Opens the system photo and video picker; the picked item's Uri comes out of
 * observeActivityResult (nothing when the picker is closed without a pick).
 */
class PickVisualMediaActivityResultLauncherHandler @Inject constructor(
    activity: FragmentActivity
) : ActivityResultLauncherHandler<PickVisualMediaRequest, Uri?>(activity, ActivityResultContracts.PickVisualMedia())
