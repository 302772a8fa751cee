package tv.twitch.android.core.adapters

import android.content.Context

/**
 * Used to represent an item whose model is an object
 */
abstract class ModelRecyclerAdapterItem<out T>(val context: Context, open val model: T) :
    RecyclerAdapterItem
