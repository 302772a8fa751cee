/*
 * Describes a chat overlay that explains how to join. It has a title, an intro and six instruction
 * steps, each an icon paired with text. The base class gives defaults, and each variant overrides
 * them through constructor properties. Steps 2, 4 and 6 are nullable and stay null when a variant
 * has none, so a renderer must skip null steps.
 */
package tv.twitch.android.shared.gueststar

import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource

sealed class RequestsChatOverlayType {
    open val title: StringResource = StringResource.fromStringId(R.string.request_to_join_title)
    open val intro: StringResource = StringResource.fromStringId(R.string.request_to_join_intro)
    /**
     * This property is not open, so every variant shows the phone-verification step first, DropIns
     * included.
     */
    val step1: InstructionItem = InstructionItem(
        tv.twitch.android.core.resources.R.drawable.ic_device_phone,
        StringResource.fromStringId(R.string.request_to_join_phone_verified),
    )
    open val step2: InstructionItem? = null
    open val step3: InstructionItem = InstructionItem(
        tv.twitch.android.core.resources.R.drawable.ic_introduction,
        StringResource.fromStringId(R.string.request_to_join_click_request),
    )
    open val step4: InstructionItem? = null
    /**
     * It is abstract, so each variant must supply step5. All three variants do so through
     * constructor defaults.
     */
    abstract val step5: InstructionItem
    open val step6: InstructionItem? = null

    /**
     * step2 has no default, so callers must pass it, even if only as null. title, intro and step3
     * come from the base class, and step4 stays null.
     */
    data class RequestToJoin(
        override val step2: InstructionItem?,
        override val step5: InstructionItem = InstructionItem(
            tv.twitch.android.core.resources.R.drawable.ic_broadcast,
            StringResource.fromStringId(R.string.request_to_join_mic_and_camera),
        ),
        override val step6: InstructionItem = InstructionItem(
            tv.twitch.android.core.resources.R.drawable.ic_warning,
            StringResource.fromStringId(R.string.request_to_join_inactivity_warning),
        ),
    ) : RequestsChatOverlayType()

    /**
     * This variant has the same shape as RequestToJoin. Only step5 differs: it shows a
     * microphone-only instruction instead of mic and camera.
     */
    data class AudioOnly(
        override val step2: InstructionItem?,
        override val step5: InstructionItem = InstructionItem(
            tv.twitch.android.core.resources.R.drawable.ic_microphone_uv,
            StringResource.fromStringId(R.string.request_to_join_mic_only),
        ),
        override val step6: InstructionItem = InstructionItem(
            tv.twitch.android.core.resources.R.drawable.ic_warning,
            StringResource.fromStringId(R.string.request_to_join_inactivity_warning),
        ),
    ) : RequestsChatOverlayType()

    /**
     * Every parameter has a default, so DropIns() builds the complete overlay. It replaces title,
     * intro and step3, adds step4, and leaves step2 and step6 null.
     */
    data class DropIns(
        override val title: StringResource = StringResource.fromStringId(R.string.drop_ins_chat_overlay_title),
        override val intro: StringResource = StringResource.fromStringId(R.string.drop_ins_chat_overlay_intro_fallback),
        override val step2: InstructionItem? = null,
        override val step3: InstructionItem = InstructionItem(
            tv.twitch.android.core.ui.kit.resources.R.drawable.user_guest_star,
            StringResource.fromStringId(R.string.drop_ins_chat_overlay_collab_text),
        ),
        override val step4: InstructionItem = InstructionItem(
            tv.twitch.android.core.ui.kit.resources.R.drawable.timer,
            StringResource.fromStringId(R.string.drop_ins_chat_overlay_expiration_text),
        ),
        override val step5: InstructionItem = InstructionItem(
            tv.twitch.android.core.resources.R.drawable.ic_broadcast,
            StringResource.fromStringId(R.string.request_to_join_mic_and_camera),
        ),
        override val step6: InstructionItem? = null,
    ) : RequestsChatOverlayType()
}
