package tv.twitch.android.models

/**
 * Marks a NavTag that continues a navigation path: appending it joins it to the path.
 */
interface NavIntermediateStep
