package extensions

import android.view.View
import app.view.ext.ViewVisibilityKt

/** Kotlin's receiver form of [ViewVisibilityKt.hide]: takes the view out of the layout (GONE). */
fun View.hide() = ViewVisibilityKt.hide(this)

/** Kotlin's receiver form of [ViewVisibilityKt.show]: makes the view VISIBLE. */
fun View.show() = ViewVisibilityKt.show(this)
