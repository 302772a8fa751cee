/*
 * Models each tracking vendor's consent as an immutable, parcelable sealed hierarchy with three
 * concrete data classes: a basic setting, a non-TCF cookie setting and a TCF cookie setting. A
 * status change goes through updateConsentStatus, which returns a copy of the same concrete
 * subtype and leaves the receiver untouched. Each subtype writes its fields to a Parcel in a fixed
 * order and reads them back through a private constructor, reached from its CREATOR, in exactly
 * that order. Booleans travel as ints and enums travel as their constant names.
 */
package tv.twitch.android.models.privacy

import android.os.Parcel
import android.os.Parcelable

/*
This class is used to track the consent data for each vendor
 */
sealed class VendorConsentSetting : Parcelable {
    abstract val isVisible: Boolean
    abstract val hasUserSetConsent: Boolean
    abstract val name: TrackingVendor
    abstract val consentStatus: UserConsentStatus

    /**
     * The when is exhaustive over the three leaf classes, so a new subclass fails to compile until
     * it gets a branch here. Each copy changes only consentStatus, so hasUserSetConsent,
     * visibility and every cookie or TCF field keep their old values.
     */
    fun updateConsentStatus(consentStatus: UserConsentStatus): VendorConsentSetting {
        return when(this){
            is BasicVendorConsentSetting -> this.copy(consentStatus = consentStatus)
            is CookieVenderConsentSetting.TCFCookieVendorConsentSetting -> this.copy(consentStatus = consentStatus)
            is CookieVenderConsentSetting.NonTCFCookieVendorConsentSetting -> this.copy(consentStatus = consentStatus)
        }
    }

    /*
    Basic Vendors only carry a single consent status
     */
    data class BasicVendorConsentSetting(
        override val isVisible: Boolean,
        override val hasUserSetConsent: Boolean,
        override val name: TrackingVendor,
        override val consentStatus: UserConsentStatus,
    ) : VendorConsentSetting() {
        /**
         * Reads in the same order writeToParcel writes. Any nonzero int becomes true. A null
         * string fails on !!, and a name that matches no enum constant (for example, a renamed
         * constant) makes valueOf throw IllegalArgumentException.
         */
        private constructor(parcel: Parcel) : this(
            isVisible = parcel.readInt() != 0,
            hasUserSetConsent = parcel.readInt() != 0,
            name = TrackingVendor.valueOf(parcel.readString()!!),
            consentStatus = UserConsentStatus.valueOf(parcel.readString()!!),
        )

        /**
         * Layout is int, int, string, string. For example, visible, not user-set, vendor V and
         * status S write 1, 0, "V", "S".
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (isVisible) 1 else 0)
            out.writeInt(if (hasUserSetConsent) 1 else 0)
            out.writeString(name.name)
            out.writeString(consentStatus.name)
        }

        /**
         * Zero declares that the parcel carries no special objects such as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BasicVendorConsentSetting> {
                override fun createFromParcel(parcel: Parcel): BasicVendorConsentSetting {
                    return BasicVendorConsentSetting(parcel)
                }

                // Returns size nulls for the framework to fill.
                override fun newArray(size: Int): Array<BasicVendorConsentSetting?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Abstract middle layer that adds the cookie type and policy URL shared by both cookie kinds.
     * Being sealed and abstract, it has no instances of its own, so updateConsentStatus only needs
     * branches for its two leaves.
     */
    sealed class CookieVenderConsentSetting : VendorConsentSetting() {
        abstract val cookieVendorType: CookieVendorType
        abstract val policyURL: String

        /*
        NonTCFCookie vendors carry a single consent status plus cookie type and policy URL
         */
        data class NonTCFCookieVendorConsentSetting(
            override val isVisible: Boolean,
            override val hasUserSetConsent: Boolean,
            override val name: TrackingVendor,
            override val consentStatus: UserConsentStatus,
            override val cookieVendorType: CookieVendorType,
            override val policyURL: String,
        ) : CookieVenderConsentSetting() {
            /**
             * Mirrors writeToParcel's six-value order. policyURL is read as a raw string, not an
             * enum name, but it still must not be null.
             */
            private constructor(parcel: Parcel) : this(
                isVisible = parcel.readInt() != 0,
                hasUserSetConsent = parcel.readInt() != 0,
                name = TrackingVendor.valueOf(parcel.readString()!!),
                consentStatus = UserConsentStatus.valueOf(parcel.readString()!!),
                cookieVendorType = CookieVendorType.valueOf(parcel.readString()!!),
                policyURL = parcel.readString()!!,
            )

            /**
             * Same four leading values as the basic setting, then the cookie type's name and the
             * URL. Keeping the shared prefix identical keeps the readers parallel.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(if (isVisible) 1 else 0)
                out.writeInt(if (hasUserSetConsent) 1 else 0)
                out.writeString(name.name)
                out.writeString(consentStatus.name)
                out.writeString(cookieVendorType.name)
                out.writeString(policyURL)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<NonTCFCookieVendorConsentSetting> {
                    override fun createFromParcel(parcel: Parcel): NonTCFCookieVendorConsentSetting {
                        return NonTCFCookieVendorConsentSetting(parcel)
                    }

                    override fun newArray(size: Int): Array<NonTCFCookieVendorConsentSetting?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /*
        TCFCookie vendors additionally carry features / purposes and a cookie max age
         */
        data class TCFCookieVendorConsentSetting(
            override val isVisible: Boolean,
            override val hasUserSetConsent: Boolean,
            override val name: TrackingVendor,
            override val consentStatus: UserConsentStatus,
            override val cookieVendorType: CookieVendorType,
            val features: List<ConsentFeature>,
            override val policyURL: String,
            val purposes: List<ConsentPurpose>,
            val specialFeatures: List<ConsentSpecialFeature>,
            val specialPurposes: List<ConsentSpecialPurpose>,
            val cookieMaxAgeDays: Long,
        ) : CookieVenderConsentSetting() {
            /**
             * Each list is read as an int count followed by that many enum names. A count of 0 or
             * a negative count yields an empty list, because 0 until n is then empty. Every
             * element goes through valueOf, so one unknown name aborts the whole read.
             */
            private constructor(parcel: Parcel) : this(
                isVisible = parcel.readInt() != 0,
                hasUserSetConsent = parcel.readInt() != 0,
                name = TrackingVendor.valueOf(parcel.readString()!!),
                consentStatus = UserConsentStatus.valueOf(parcel.readString()!!),
                cookieVendorType = CookieVendorType.valueOf(parcel.readString()!!),
                features = parcel.readInt().let { listSize ->
                    val tempList = mutableListOf<ConsentFeature>()
                    // The index is unused; the loop only controls how many strings are consumed.
                    for (item in 0 until listSize) {
                        tempList.add(
                            ConsentFeature.valueOf(
                                parcel.readString()!!
                            )
                        )
                    }
                    tempList
                },
                policyURL = parcel.readString()!!,
                purposes = parcel.readInt().let { listSize ->
                    val tempList = mutableListOf<ConsentPurpose>()
                    for (item in 0 until listSize) {
                        tempList.add(
                            ConsentPurpose.valueOf(
                                parcel.readString()!!
                            )
                        )
                    }
                    tempList
                },
                specialFeatures = parcel.readInt().let { listSize ->
                    val tempList = mutableListOf<ConsentSpecialFeature>()
                    for (item in 0 until listSize) {
                        tempList.add(
                            ConsentSpecialFeature.valueOf(
                                parcel.readString()!!
                            )
                        )
                    }
                    tempList
                },
                specialPurposes = parcel.readInt().let { listSize ->
                    val tempList = mutableListOf<ConsentSpecialPurpose>()
                    for (item in 0 until listSize) {
                        tempList.add(
                            ConsentSpecialPurpose.valueOf(
                                parcel.readString()!!
                            )
                        )
                    }
                    tempList
                },
                cookieMaxAgeDays = parcel.readLong(),
            )

            /**
             * The order is fixed and must match the constructor. Note that policyURL sits between
             * features and purposes rather than with the other strings, so moving a write without
             * moving its read shifts every later value.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(if (isVisible) 1 else 0)
                out.writeInt(if (hasUserSetConsent) 1 else 0)
                out.writeString(name.name)
                out.writeString(consentStatus.name)
                out.writeString(cookieVendorType.name)
                // Size-prefixed list. For example, features [A, B] write 2, "A", "B", and the
                // reader then consumes exactly two strings before policyURL.
                out.writeInt(features.size)
                features.forEach {
                    out.writeString(it.name)
                }
                // Written after the features list, matching the reader's position for policyURL.
                out.writeString(policyURL)
                out.writeInt(purposes.size)
                purposes.forEach {
                    out.writeString(it.name)
                }
                // specialFeatures and specialPurposes follow the same count-then-names pattern, in
                // this order.
                out.writeInt(specialFeatures.size)
                specialFeatures.forEach {
                    out.writeString(it.name)
                }
                out.writeInt(specialPurposes.size)
                specialPurposes.forEach {
                    out.writeString(it.name)
                }
                // The long is written last, so the reader takes it only after all four lists are
                // consumed.
                out.writeLong(cookieMaxAgeDays)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                /**
                 * Static CREATOR for the TCF subtype. Each leaf needs its own, because the
                 * framework finds the creator by concrete class.
                 */
                @JvmField
                val CREATOR = object : Parcelable.Creator<TCFCookieVendorConsentSetting> {
                    override fun createFromParcel(parcel: Parcel): TCFCookieVendorConsentSetting {
                        return TCFCookieVendorConsentSetting(parcel)
                    }

                    override fun newArray(size: Int): Array<TCFCookieVendorConsentSetting?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
