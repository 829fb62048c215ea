package co.belvirex.commonuicompose.components

import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList

/**
 * Shows the variant picker as a bottom sheet over content; modalSheetState decides whether the
 * sheet is open, and both header arguments are string resource ids, not text.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VariantSelectionModal(
    modalSheetState: ModalBottomSheetState,
    @StringRes headerText: Int,
    @StringRes headerActionText: Int,
    onHeaderActionClicked: () -> Unit,
    variants: ImmutableList<String>,
    onVariantClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    BelvirexBottomSheetModal(
        modalSheetState = modalSheetState,
        modalContent = {
            val onVariantClick: (String) -> Unit = remember(onVariantClicked) {
                { variant -> onVariantClicked(variant) }
            }
            VariantSelectionModalContent(
                headerText = headerText,
                headerActionText = headerActionText,
                onHeaderActionClicked = onHeaderActionClicked,
                variants = variants,
                onVariantClicked = onVariantClick,
                modifier = modifier
            )
        },
        content = content
    )
}

@Suppress("FunctionNaming")
@Composable
private fun VariantSelectionModalContent(
    @StringRes headerText: Int,
    @StringRes headerActionText: Int,
    onHeaderActionClicked: () -> Unit,
    variants: ImmutableList<String>,
    onVariantClicked: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    BelvirexBottomSheetModalContent {
        // Title and action get equal weights of 1.5, so they split the header width evenly.
        ModalHeader(
            headerTitle = { VariantSelectionHeaderTitle(headerText = headerText) },
            headerTitleWeight = 1.5f,
            endContent = {
                VariantSelectionHeaderAction(
                    headerActionText = headerActionText,
                    onClick = onHeaderActionClicked
                )
            },
            endContentWeight = 1.5f,
            showDivider = true
        )

        // The list content is remembered so it is only rebuilt when the variants or the click handler change
        val listContent: LazyListScope.() -> Unit = remember(variants, onVariantClicked) {
            {
                // Builds one item per variant string; an empty list shows only the header.
                variantItems(variants, onVariantClicked)
            }
        }

        // modifier is applied to the list only, not to the sheet or header.
        LazyColumn(
            modifier = modifier,
            content = listContent,
            horizontalAlignment = Alignment.CenterHorizontally,
        )
    }
}
