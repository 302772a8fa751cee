/*
 * Describes one ingest server, which Gson fills from JSON keys such as "_id" and
 * "url_template_secure", and which can travel in a Parcel. JSON fields that are missing fall back
 * to zero or an empty string. The Parcel holds an int, a string, an int and a string, and
 * createFromParcel reads them back in that order.
 */
package tv.twitch.android.app.broadcast.ingest

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IngestServerModel(
    @SerializedName("_id") val serverId: Int = 0,
    @SerializedName("name") val serverName: String = "",
    @SerializedName("priority") val priority: Int = 0,
    @SerializedName("url_template_secure") val serverUrl: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(serverId)
        out.writeString(serverName)
        out.writeInt(priority)
        out.writeString(serverUrl)
    }

    /**
     * Removes a trailing "/{stream_key}" placeholder, so "a/app/{stream_key}" becomes "a/app". A
     * URL without that exact suffix comes back unchanged.
     */
    val serverUrlWithoutStreamKey get() = serverUrl.removeSuffix(URL_STREAM_KEY_SUFFIX)

    companion object CREATOR : Parcelable.Creator<IngestServerModel> {
        private const val URL_STREAM_KEY_SUFFIX = "/{stream_key}"

        override fun createFromParcel(inParcel: Parcel): IngestServerModel {
            return IngestServerModel(
                inParcel.readInt(),
                inParcel.readString()!!,
                inParcel.readInt(),
                inParcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IngestServerModel?> {
            return arrayOfNulls(size)
        }
    }
}
