package tv.twitch.android.models.esports

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * Information on how to launch an esports category or game.
 * [FromInternal] is used when launched via in-app navigation, we have the title/subtitle info.
 * [FromDeepLink] is used when launched via a deeplink, where we only have the category ID and name.
 */
sealed class EsportsCategoryLauncherModel : Parcelable {
    abstract val categoryId: String
    abstract val gameName: String
    abstract val title: CharSequence

    /**
     * @param categoryId Category ID of the category page to be launched.
     * @param gameName Game name of the category page to load.
     */
    data class FromDeepLink(
        override val categoryId: String,
        override val gameName: String
    ) : EsportsCategoryLauncherModel() {
        /**
         * Derived from gameName, so it is not written to the parcel.
         */
        override val title: CharSequence
            get() = gameName

        /**
         * No file descriptors are written, so there are no content flags.
         */
        override fun describeContents(): Int = 0

        /**
         * Creator reads these back in this same order, so the writes cannot be reordered
         * independently.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(categoryId)
            out.writeString(gameName)
        }

        class Creator : Parcelable.Creator<FromDeepLink> {
            override fun createFromParcel(parcel: Parcel) = FromDeepLink(
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<FromDeepLink>(size)
        }

        companion object {
            /**
             * Android looks up CREATOR as a static field by reflection, so JvmField is required.
             */
            @JvmField
            // false positive
            @Suppress("unused")
            val CREATOR: Parcelable.Creator<FromDeepLink> = Creator()
        }
    }

    /**
     * @param categoryId Category ID of the category page to launch.
     * @param gameName Game name of the category page to load.
     * @param title Title of the collection page.
     * @param subtitle Sub-title of the collection page.
     * @param boxArtUrl Box art URL of the category page.
     */
    data class FromInternal(
        override val categoryId: String,
        override val gameName: String,
        override val title: CharSequence,
        val subtitle: CharSequence? = null,
        val boxArtUrl: String? = null
    ) : EsportsCategoryLauncherModel() {
        override fun describeContents(): Int = 0

        /**
         * Field order must match Creator.createFromParcel exactly. TextUtils keeps the
         * CharSequence spans, and a null subtitle comes back as null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(categoryId)
            out.writeString(gameName)
            TextUtils.writeToParcel(title, out, flags)
            TextUtils.writeToParcel(subtitle, out, flags)
            out.writeString(boxArtUrl)
        }

        class Creator : Parcelable.Creator<FromInternal> {
            override fun createFromParcel(parcel: Parcel) = FromInternal(
                parcel.readString(),
                parcel.readString(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<FromInternal>(size)
        }

        companion object {
            /**
             * Exposed as a static field for the same Parcelable lookup.
             */
            @JvmField
            // false positive
            @Suppress("unused")
            val CREATOR: Parcelable.Creator<FromInternal> = Creator()
        }
    }
}
