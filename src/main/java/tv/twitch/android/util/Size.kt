package tv.twitch.android.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A width and a height in pixels.
 */
@Parcelize
data class Size(val width: Int, val height: Int) : Parcelable
