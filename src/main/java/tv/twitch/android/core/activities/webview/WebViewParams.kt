/*
 * Carries a web view screen's URL, optional title and auth flag through an Intent extra using a
 * hand-written Parcelable. writeToParcel and createFromParcel must keep the same field order.
 */
package tv.twitch.android.core.activities.webview

import android.os.Parcel
import android.os.Parcelable

data class WebViewParams(val url: String, val title: String?, val shouldAuth: Boolean) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(title)
        out.writeInt(if (shouldAuth) 1 else 0)
    }

    class Creator : Parcelable.Creator<WebViewParams> {
        override fun createFromParcel(parcel: Parcel): WebViewParams {
            // Fields are read in the order they were written. url is asserted non-null, and any
            // nonzero int restores shouldAuth as true.
            return WebViewParams(parcel.readString()!!, parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<WebViewParams?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebViewParams> = WebViewParams.Creator()
    }
}
