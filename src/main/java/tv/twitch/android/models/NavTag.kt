/*
 * Models a navigation path as a chain of named tags linked through parent up to a root. It builds
 * underscore-joined strings from the chain, splices one path onto another by copying tags, and
 * parcels the chain recursively.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class NavTag(
    var parent: NavTag?,
    val name: String
) : Parcelable {

    fun content(): String {
        // This joins the names below the root with underscores and leaves out the root: root a,
        // then b, then c gives "b_c", and a root on its own gives "".
        return if (parent != null) parent!!.content() + (if (parent!!.parent == null) name else "_$name") else ""
    }

    fun medium(): String {
        return root().name
    }

    /**
     * A subpath rooted at a NavRoot replaces this path outright, one rooted at a
     * NavIntermediateStep is grafted on, and any other subpath throws.
     */
    fun append(subpath: NavTag): NavTag {
        if (subpath.root() is NavRoot) {
            return subpath
        }
        if (subpath.root() is NavIntermediateStep) {
            return combine(subpath)
        }
        throw IllegalArgumentException("Passed NavTag is neither a NavRoot or a NavIntermediateStep: $subpath")
    }

    /**
     * Only this tag's name is kept under newRoot, so any ancestors between this tag and its old
     * root are dropped.
     */
    fun withRoot(newRoot: NavTag): NavTag {
        return NavTag(newRoot, name)
    }

    private fun combine(tag: NavTag): NavTag {
        // If a tag named like the subpath's root already exists up this chain, the subpath goes
        // under that tag's parent and replaces it and the tags below it. Otherwise it attaches
        // under this tag.
        val pathUpTo = getPathUpTo(tag.root().name)
        return tag.prepend(pathUpTo?.parent ?: this)
    }

    private fun root(): NavTag {
        return if (parent != null) parent!!.root() else this
    }

    private fun getPathUpTo(s: String): NavTag? {
        return if (name == s) this else parent?.getPathUpTo(s)
    }

    private fun prepend(tag: NavTag): NavTag {
        // This copies the chain recursively, so the original subpath tags are not mutated; the
        // copied root gains the given tag as its parent.
        return NavTag(parent?.prepend(tag) ?: tag, name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        // The parent is written first and recursively, so the whole chain is nested in the parcel;
        // CREATOR reads it back in the same order.
        out.writeParcelable(parent, i)
        out.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NavTag> = object : Parcelable.Creator<NavTag> {
            override fun createFromParcel(parcel: Parcel): NavTag {
                return NavTag(parcel.readParcelable(NavTag::class.java.classLoader), parcel.readString()!!)
            }

            override fun newArray(i: Int): Array<NavTag?> {
                return arrayOfNulls(i)
            }
        }
    }
}
