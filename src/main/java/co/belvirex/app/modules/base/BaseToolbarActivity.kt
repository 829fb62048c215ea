package co.belvirex.app.modules.base

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

/**
 * An activity with its own toolbar, whose back button closes the screen.
 */
open class BaseToolbarActivity : AppCompatActivity() {

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through the dispatcher, so registered back callbacks handle
        // it as they do system back.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
