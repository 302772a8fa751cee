/*
 * Pairs an optional VOD with an optional top clip and makes the pair Parcelable by hand, writing
 * and reading both as nested parcelables.
 */
package tv.twitch.android.shared.creator.analytics.pub.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.videos.VodModel

@Keep
data class VideoModel(
    var vodModel: VodModel?,
    val topClip: ClipModel?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(vodModel, flags)
        out.writeParcelable(topClip, flags)
    }

    class Creator : Parcelable.Creator<VideoModel> {
        /**
         * Reads back in the same order writeToParcel wrote, vodModel then topClip; swapping either
         * side would put each value into the wrong field.
         */
        override fun createFromParcel(input: Parcel) = VideoModel(
            input.readParcelable(VideoModel::class.java.classLoader),
            input.readParcelable(VideoModel::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<VideoModel>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VideoModel> = Creator()
    }
}
