package app.decoder.tasks.device

import android.content.Context
import android.os.Build

/** The device the player runs on, as the native core is told at setup. */
class DeviceInfo(context: Context) {
    val model: String = Build.MODEL
    val product: String = Build.PRODUCT
    val brand: String = Build.BRAND
    val manufacturer: String = Build.MANUFACTURER
    val osVersion: Int = Build.VERSION.SDK_INT
}
