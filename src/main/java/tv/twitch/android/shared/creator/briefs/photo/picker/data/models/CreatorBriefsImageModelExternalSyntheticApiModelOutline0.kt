/*
 * Declares an empty class in the image model package, with no members or behavior.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker.data.models

class `CreatorBriefsImageModel$$ExternalSyntheticApiModelOutline0`
