/*
 * Checks SortAdapter as a spinner adapter: its collapsed view, the drop-down row it builds for
 * each option and the callback that a tapped row fires.
 */
package co.belvirex.commonui.adapters.sort

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import co.belvirex.commonui.databinding.ItemSortBinding
import co.belvirex.commonui.extensions.themes.ThemeV2Colors
import co.belvirex.datamodel.models.sort.BaseSortOption
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SortAdapterTest {

    /**
     * A minimal sort option that reports its own name.
     */
    private data class Option(val name: String) : BaseSortOption {
        override fun getSortName(): CharSequence = name
    }

    @Test
    fun `lists the options by name, marks the selected one and reports a tapped option`() {
        val context = RuntimeEnvironment.getApplication()
        val options = listOf(Option("Newest"), Option("Price: low to high"))
        val selected = mutableListOf<Pair<Int, BaseSortOption>>()
        // Two distinct colors, so the row checks can tell which one each title got.
        val colors = ThemeV2Colors(primaryText = 0xFF000001.toInt(), secondaryText = 0xFF000002.toInt())
        val adapter = SortAdapter(context, { index, option -> selected += index to option }, options, colors)
        // Index 1 is selected, so the second row should be marked and colored.
        adapter.setSelectedIndex(1)
        val parent = FrameLayout(context)

        val label = adapter.getView(0, null, parent) as TextView
        // The collapsed view shows a fixed Sort label, not the name of any option.
        assertEquals("Sort", label.text.toString())

        val rows = options.indices.map { ItemSortBinding.bind(adapter.getDropDownView(it, null, parent)!!) }
        assertEquals(listOf("Newest", "Price: low to high"), rows.map { it.title.text.toString() })
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), rows.map { it.selectedMarker.visibility })
        // The selected row's title uses primaryText, and the other row's title uses secondaryText.
        assertEquals(listOf(0xFF000002.toInt(), 0xFF000001.toInt()), rows.map { it.title.currentTextColor })
        // The first row has no divider, and the second row shows one.
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.divider.visibility })

        // The row's click guard drops clicks in the first second; a device has been up longer.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        rows[0].root.performClick()
        // The callback gets the tapped row's index together with its option.
        assertEquals(listOf(0 to options[0]), selected)
    }
}
