/*
 * Small context and activity helpers that read colours, get a layout inflater and make a toolbar
 * the action bar.
 */
package co.belvirex.commonandroid.extensions

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

fun Context.getCompatColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getLayoutInflater(): LayoutInflater = LayoutInflater.from(this)

/**
 * Makes [toolbar] the activity's action bar with a back button and the given title.
 */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, title: String?) {
    setSupportActionBar(toolbar)
    // The support action bar exists only after setSupportActionBar, so this call must follow it.
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // A null title is shown as an empty one.
    setupToolbarTitle(title.orEmpty())
}

fun AppCompatActivity.setupToolbarTitle(title: String) {
    supportActionBar?.title = title
}
