/*
 * Pairs an account identifier with whether it is an email or a phone number, and switches on that
 * type to pick a label resource, a display form and which field of a
 * ForgotUsernameRequestInfoModel to fill. It parcels itself by hand as the enum name followed by
 * the value.
 */
package tv.twitch.android.shared.login.components.models

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.login.components.phonenumber.PhoneNumberUtil

data class PasswordResetAccount(val type: AccountType, val value: String) : Parcelable {

    fun typeStringRes() = when (type) {
        AccountType.Email -> R.string.email
        AccountType.PhoneNumber -> R.string.phone_number
    }

    fun formattedValue(phoneNumberUtil: PhoneNumberUtil): String {
        // Emails are shown unchanged; only phone numbers pass through phoneNumberUtil.
        return when (type) {
            AccountType.Email -> value
            AccountType.PhoneNumber -> phoneNumberUtil.formatPhoneNumber(value)
        }
    }

    fun toForgotUsernameModel(): ForgotUsernameRequestInfoModel {
        return when (type) {
            AccountType.Email -> ForgotUsernameRequestInfoModel(email = value)
            AccountType.PhoneNumber -> ForgotUsernameRequestInfoModel(phoneNumber = value)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The type is stored by name, so valueOf in createFromParcel throws on a name missing from
        // AccountType.
        out.writeString(type.name)
        out.writeString(value)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<PasswordResetAccount> {
        /**
         * Reads the type and then the value, in the order they were written, and throws if either
         * string is null.
         */
        override fun createFromParcel(parcel: Parcel) = PasswordResetAccount(AccountType.valueOf(parcel.readString()!!), parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<PasswordResetAccount>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
