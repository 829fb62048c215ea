package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import co.belvirex.commonuicompose.theme.BelvirexTheme

// Draws a card line with leading content, an optional heading with
// its style, an optional tag (shown only when a tag color is given),
// and optional trailing content.
@Composable
fun DynamicCardLineOption(
    leadingContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    headingText: String? = null,
    headingStyle: TextStyle = BelvirexTheme.typography.h2,
    tagText: Int? = null,
    tagColor: Color? = null,
    trailingContent: (@Composable ColumnScope.() -> Unit)? = null
) {
    Row(
        modifier = modifier
            .padding(BelvirexTheme.spacing.grid.medium)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight lets this column take whatever width is left, so long headings wrap instead
        // of pushing the trailing column off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.grid.small),
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the tag to the far end. With no heading, the tag alone sits at
            // the start.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                headingText?.let {
                    Text(
                        text = it,
                        color = BelvirexTheme.colorPalette.textColors.primaryColor,
                        style = headingStyle
                    )
                }
                // The tag is drawn only when both tagText and tagColor are non-null. Either one
                // alone draws nothing.
                tagText?.let {
                    tagColor?.let {
                        BelvirexTag(tagText, tagColor)
                    }
                }
            }
            // Leading content always goes below the heading row, even when that row is empty.
            leadingContent()
        }
        trailingContent?.let {
            // Weight 0.5 against the leading column's 1 gives the trailing column one third of the
            // row's width and the leading column two thirds. Without trailing content, the leading
            // column takes the full width.
            Column(
                modifier = Modifier.weight(0.5f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                trailingContent()
            }
        }
    }
}
