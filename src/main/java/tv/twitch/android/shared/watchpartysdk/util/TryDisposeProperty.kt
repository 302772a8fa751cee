package tv.twitch.android.shared.watchpartysdk.util

import io.reactivex.disposables.Disposable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a disposable; setting a new value (or null) disposes the one held before.
 */
class TryDisposeProperty<T : Disposable> : ReadWriteProperty<Any?, T?> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value?.dispose()
        this.value = value
    }
}
