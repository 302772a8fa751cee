package com.valvovik.sye.syeClient.generated.enums

/** Why a channel fetch failed, from the native core's integer code. */
enum class SyeFetchChannelsError(val value: Int) {
    Undefined(0);

    companion object {
        /** Codes this side does not know map to [Undefined]. */
        fun fromValue(value: Int): SyeFetchChannelsError =
            values().firstOrNull { it.value == value } ?: Undefined
    }
}
