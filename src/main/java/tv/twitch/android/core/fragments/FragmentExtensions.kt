package tv.twitch.android.core.fragments

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

/**
 * The child fragment under [tag], when there is one of type [type].
 */
fun <T : Fragment> Fragment.findTypedChildFragment(type: Class<T>, tag: String): T? =
    childFragmentManager.findFragmentByTag(tag)?.let { if (type.isInstance(it)) type.cast(it) else null }

fun <T : Fragment> Fragment.requireTypedChildFragment(type: Class<T>, tag: String): T =
    findTypedChildFragment(type, tag) ?: throw IllegalStateException("No ${type.simpleName} under the tag $tag")

/**
 * Reads a fragment's nullable view binding as set; reading it outside the view's lifetime fails.
 */
class FragmentBindingDelegate<T : Any>(private val binding: KProperty0<T?>) : ReadOnlyProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        binding.get() ?: throw IllegalStateException("${property.name} is read outside the view's lifetime")
}
