package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ContentLabel(

    /**
     * A label's identifier.
     */
    val id: String,

    /**
     * The localized name of the label.
     */
    val localizedName: String,

    /**
     * The localized description of the label.
     */
    val localizedDescription: String,

    /**
     * Whether the label is enabled.
     */
    val isEnabled: Boolean,

    /**
     * The offset in seconds associated with the label's enablement.
     */
    val enabledOffsetSeconds: Int = 0,

    /**
     * Whether the label is selectable.
     */
    val isSelectable: Boolean,

    /**
     * Holds data pertaining to how the label is locked, if at all.
     */
    val lock: ContentLabelLock,

) : Parcelable {
    /**
     * CategoryLocked and every TimeLocked, whatever its data, count as locked. The when has no
     * else, so a new lock kind will not compile until it is handled here.
     */
    val isLocked: Boolean
        get() = when(lock) {
            ContentLabelLock.CategoryLocked,
            is ContentLabelLock.TimeLocked -> true
            ContentLabelLock.NotLocked -> false
        }

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Field order must match Creator.createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(localizedName)
            writeString(localizedDescription)
            writeInt(if (isEnabled) 1 else 0)
            writeInt(enabledOffsetSeconds)
            writeInt(if (isSelectable) 1 else 0)
            // writeParcelable stores the lock's class with its data, so the reader needs a class
            // loader that can find that class.
            writeParcelable(lock, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<ContentLabel> {
        @Suppress("DEPRECATION") // Parcel#readParcelable(ClassLoader) is deprecated in API 33
        override fun createFromParcel(source: Parcel) = source.run {
            // The !! reads hold because every one of these fields is non-null and therefore always
            // written.
            val contentLabel = ContentLabel (
                id = readString()!!,
                localizedName = readString()!!,
                localizedDescription = readString()!!,
                isEnabled = readInt() != 0,
                enabledOffsetSeconds = readInt(),
                isSelectable = readInt() != 0,
                lock = readParcelable<ContentLabelLock>(ContentLabel::class.java.classLoader)!!
            )

            contentLabel
        }

        override fun newArray(size: Int) = arrayOfNulls<ContentLabel>(size)
    }
}
