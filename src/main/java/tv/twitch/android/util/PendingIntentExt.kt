package tv.twitch.android.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Get a [PendingIntent] for an [Activity].
 *
 * @param context The context used to create the pending intent.
 * @param requestCode The request code for the pending intent.
 * @param intent The intent to package inside the pending intent.
 * @param flags Flags for the pending intent.
 * @param mutable Whether or not the pending intent is mutable.
 * @return A prepared [PendingIntent].
 */
fun getPendingIntentForActivity(context: Context, requestCode: Int, intent: Intent, flags: Int, mutable: Boolean = false): PendingIntent {
  // Caller flags are kept, and the mutability flag is ORed on top of them.
  return PendingIntent.getActivity(context, requestCode, intent, flags or getFlagForMutability(mutable))
}

/**
 * Get a [PendingIntent] for an [Service].
 *
 * @param context The context used to create the pending intent.
 * @param requestCode The request code for the pending intent.
 * @param intent The intent to package inside the pending intent.
 * @param flags Flags for the pending intent.
 * @param mutable Whether or not the pending intent is mutable.
 * @return A prepared [PendingIntent].
 */
fun getPendingIntentForService(context: Context, requestCode: Int, intent: Intent, flags: Int, mutable: Boolean = false): PendingIntent {
  return PendingIntent.getService(context, requestCode, intent, flags or getFlagForMutability(mutable))
}

/**
 * Get a [PendingIntent] for an [BroadcastReceiver].
 *
 * @param context The context used to create the pending intent.
 * @param requestCode The request code for the pending intent.
 * @param intent The intent to package inside the pending intent.
 * @param flags Flags for the pending intent.
 * @param mutable Whether or not the pending intent is mutable.
 * @return A prepared [PendingIntent].
 */
fun getPendingIntentForBroadcast(context: Context, requestCode: Int, intent: Intent, flags: Int, mutable: Boolean = false): PendingIntent {
  return PendingIntent.getBroadcast(context, requestCode, intent, flags or getFlagForMutability(mutable))
}

/**
 * Returns exactly one of FLAG_MUTABLE or FLAG_IMMUTABLE from this API level up. Below it the
 * result is 0, so caller flags pass through unchanged.
 */
fun getFlagForMutability(isMutable: Boolean): Int {
  val isPlatformFlagsMutabilityAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

  return when {
    isPlatformFlagsMutabilityAvailable && isMutable -> PendingIntent.FLAG_MUTABLE
    isPlatformFlagsMutabilityAvailable && !isMutable -> PendingIntent.FLAG_IMMUTABLE
    else -> 0
  }
}

// For Java source compat
fun getPendingIntentForActivity(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent {
  // Java callers cannot use Kotlin default arguments. This overload fixes mutable to false, giving
  // an immutable intent where the flag is available.
  return getPendingIntentForActivity(context, requestCode, intent, flags, false)
}
