package tv.twitch.android.core.mvp.rxutil

import io.reactivex.disposables.Disposable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An auto disposing disposable property delegate that disposes (and removes) its delegated disposable
 * whenever it is replaced with a new value.
 *
 * @property disposeOn The lifecycle event marker where the disposable set in the delegate is disposed.
 */
class AutoDisposeProperty(private val disposeOn: DisposeOn = DisposeOn.DESTROY) : ReadWriteProperty<ISubscriptionHelper, Disposable?> {
    private var disposable: Disposable? = null

    override fun getValue(thisRef: ISubscriptionHelper, property: KProperty<*>): Disposable? {
        return disposable
    }

    override fun setValue(thisRef: ISubscriptionHelper, property: KProperty<*>, value: Disposable?) {
        // The old value is removed before the new one is registered, so each assignment replaces
        // the tracked disposable instead of adding another. Null is handed over unchanged.
        thisRef.removeDisposable(disposable)
        this.disposable = value
        thisRef.autoDispose(disposable, disposeOn)
    }
}
