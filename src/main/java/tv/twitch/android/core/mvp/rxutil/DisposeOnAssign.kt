package tv.twitch.android.core.mvp.rxutil

import io.reactivex.disposables.Disposable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A disposable property that disposes the disposable it holds whenever it is assigned another
 * value, null included.
 */
class DisposeOnAssign : ReadWriteProperty<Any?, Disposable?> {
    private var disposable: Disposable? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Disposable? = disposable

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Disposable?) {
        disposable?.dispose()
        disposable = value
    }
}
