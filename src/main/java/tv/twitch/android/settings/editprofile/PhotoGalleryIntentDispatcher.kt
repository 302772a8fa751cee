/*
 * Launches the system photo picker, a generic image chooser, the camera and a uCrop crop screen
 * from the injected activity, each through startActivityForResult with a private request code, so
 * results return to that activity. The camera and crop calls create a JPEG under the app's
 * external Pictures directory and return it, because the launched screen writes into that file and
 * the caller reads it once the result arrives. Typically an image is picked or captured, and then
 * its URI or file is passed to dispatchCropIntent.
 */
package tv.twitch.android.settings.editprofile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ext.SdkExtensions
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import com.yalantis.ucrop.UCrop
import java.io.File
import javax.inject.Inject
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R

class PhotoGalleryIntentDispatcher @Inject constructor(
    private val fragmentActivity: AppCompatActivity
) {

    /**
     * Starts the native photo picker.
     */
    fun requestNativeImagePicker() {
        val requestMediaIntent = Intent(MediaStore.ACTION_PICK_IMAGES)
        requestMediaIntent.type = "image/*"
        fragmentActivity.startActivityForResult(requestMediaIntent, REQUEST_IMAGE_PICKER)
    }

    /**
     * Opens a content chooser for images, if any app can handle it.
     */
    fun dispatchPickFromGalleryIntent() {
        val pickFromGalleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        pickFromGalleryIntent.type = "image/*"

        // When no installed app handles GET_CONTENT for images, nothing is launched and no result
        // will arrive.
        if (pickFromGalleryIntent.resolveActivity(fragmentActivity.packageManager) != null) {
            fragmentActivity.startActivityForResult(pickFromGalleryIntent, REQUEST_IMAGE_PICKER)
        }
    }

    /**
     * Returns the file the camera is told to write into, or null when no camera app resolves and
     * nothing is started.
     */
    fun dispatchCameraIntent(): File? {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        var imageFile: File?
        if (takePictureIntent.resolveActivity(fragmentActivity.packageManager) != null) {
            imageFile = createImageFile(fragmentActivity)
            imageFile.let {
                // The camera app receives a FileProvider content URI rather than a path, and the
                // authority must match a provider that the app declares.
                val photoURI = FileProvider.getUriForFile(fragmentActivity, "${fragmentActivity.packageName}.provider", it)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                fragmentActivity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
            }
        } else {
            imageFile = null
        }

        return imageFile
    }

    fun dispatchCropIntent(imageFile: File, imageType: ImageType): File {
        val imageUri = FileProvider.getUriForFile(fragmentActivity, "${fragmentActivity.packageName}.provider", imageFile)

        return dispatchCropIntent(imageUri, imageType)
    }

    /**
     * Returns before cropping finishes: uCrop writes its result into this file, which stays empty
     * until a REQUEST_CROP_IMAGE result comes back.
     */
    fun dispatchCropIntent(imageUri: Uri, imageType: ImageType): File {
        val outputFile = createImageFile(fragmentActivity)
        val outputUri = outputFile.toUri()

        val options = UCrop.Options()
        val twitchPurple8 = ContextCompat.getColor(fragmentActivity, tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple_8)
        val black = ContextCompat.getColor(fragmentActivity, tv.twitch.android.core.ui.kit.resources.R.color.black)
        val white = ContextCompat.getColor(fragmentActivity, tv.twitch.android.core.ui.kit.resources.R.color.white)
        options.setHideBottomControls(true)
        options.setActiveWidgetColor(twitchPurple8)
        options.setToolbarWidgetColor(white)
        options.setToolbarColor(black)
        options.setStatusBarColor(black)
        options.setToolbarTitle(fragmentActivity.getString(R.string.crop_photo))

        // Profile images are cropped square and capped at 600 by 600. Banners use 5:2, and the
        // 1200 by 480 cap keeps that ratio because 1200 / 480 = 2.5. Other types start nothing but
        // still return the empty file.
        when (imageType) {
            ImageType.IMAGE_TYPE_PROFILE_IMAGE -> {
                UCrop
                    .of(imageUri, outputUri)
                    .withAspectRatio(1f, 1f)
                    .withMaxResultSize(600, 600)
                    .withOptions(options)
                    .start(fragmentActivity, REQUEST_CROP_IMAGE)
            }

            ImageType.IMAGE_TYPE_PROFILE_BANNER -> {
                UCrop
                    .of(imageUri, outputUri)
                    .withAspectRatio(5f, 2f)
                    .withMaxResultSize(1200, 480)
                    .withOptions(options)
                    .start(fragmentActivity, REQUEST_CROP_IMAGE)
            }

            else -> {
                //no-op
            }
        }

        return outputFile
    }

    /**
     * Check if photo picker is available. This will check the android version of the user and
     * if a device is running Android 11 (R) it will check the SDK Extension.
     */
    @SuppressLint("NewApi")
    fun isNativePhotoPickerAvailable(): Boolean {
        // API 33 and later always qualifies. On API 30 through 32 the device also needs the R SDK
        // extension at version 2 or higher, and anything older returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2)
    }

    /**
     * createTempFile adds random characters between prefix and suffix, so two calls in the same
     * second still get distinct names. A null directory falls back to the default temp directory.
     */
    private fun createImageFile(activity: Activity): File {
        val timeStamp = DateUtil.currentTimeAsSecondPrecisionString
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir: File? = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    companion object {
        // Request codes for activity results
        private const val REQUEST_IMAGE_CAPTURE = 50
        private const val REQUEST_IMAGE_PICKER = 60
        private const val REQUEST_CROP_IMAGE = 70
    }
}
