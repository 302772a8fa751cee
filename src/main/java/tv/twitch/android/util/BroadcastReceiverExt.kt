/*
 * Registers a broadcast receiver with an explicit export flag on Android 13 (TIRAMISU) and later,
 * and uses the call without a flag on older versions. By default the receiver is registered as not
 * exported.
 */
package tv.twitch.android.util

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

@Suppress("UnspecifiedRegisterReceiverFlag")
@SuppressLint("UnspecifiedRegisterReceiverFlag")
@JvmOverloads
fun Context.registerReceiverWithExportedFlag(
    receiver: BroadcastReceiver?,
    filter: IntentFilter?,
    isExported: Boolean = false
): Intent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    registerReceiver(
        receiver,
        filter,
        if (isExported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
    )
} else {
    registerReceiver(receiver, filter)
}
