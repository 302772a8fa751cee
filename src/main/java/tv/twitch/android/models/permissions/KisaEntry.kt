package tv.twitch.android.models.permissions

// Add any new features that require runtime permission handling here
enum class KisaEntry {
    /**
     * Ordinals follow declaration order, so reordering entries changes ordinal() and values().
     */
    CAMERA_BROADCAST,
    MICROPHONE_BROADCAST,
    IMAGE_FROM_GALLERY,
    CAMERA_TAKE_PICTURE,
    ;
}
