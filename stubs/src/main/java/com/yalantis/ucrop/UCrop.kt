// Stand-in for the image cropping library (com.github.yalantis:ucrop, served only by a git-based
// registry that isn't reachable here): no crop screen is shown; start() writes the picked image
// unchanged to the output URI, so the caller's output file holds the whole picture. No activity
// result is delivered.
package com.yalantis.ucrop

import android.app.Activity
import android.net.Uri

class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    class Options {
        fun setHideBottomControls(hide: Boolean) {}
        fun setActiveWidgetColor(color: Int) {}
        fun setToolbarWidgetColor(color: Int) {}
        fun setToolbarColor(color: Int) {}
        fun setStatusBarColor(color: Int) {}
        fun setToolbarTitle(title: String?) {}
    }

    fun withAspectRatio(x: Float, y: Float): UCrop = this

    fun withMaxResultSize(width: Int, height: Int): UCrop = this

    fun withOptions(options: Options): UCrop = this

    fun start(activity: Activity, requestCode: Int) {
        val resolver = activity.contentResolver
        resolver.openInputStream(source)?.use { input ->
            resolver.openOutputStream(destination)?.use { output -> input.copyTo(output) }
        }
    }

    companion object {
        @JvmStatic
        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)
    }
}
