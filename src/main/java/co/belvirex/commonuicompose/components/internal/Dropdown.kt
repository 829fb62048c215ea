/*
 * Renders a list of options as a Material dropdown menu and provides a country picker built on it.
 * The generic dropdown is stateless: the caller supplies the options, the selected option, the
 * expanded flag and the callbacks, and it highlights whichever option equals the selected one.
 * CountryDropdown owns that state itself, opening the menu from a button that shows the current
 * selection and closing it after a pick or a dismiss.
 */
package co.belvirex.commonuicompose.components.internal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.belvirex.commondomain.commerce.BelvirexCountry
import co.belvirex.commonuicompose.components.BelvirexDSLDivider
import co.belvirex.commonuicompose.data.dummyCountries
import co.belvirex.commonuicompose.theme.BelvirexTheme

import kotlinx.collections.immutable.ImmutableList

/**
 * Internal component for rendering of multiple options in a dropdown
 */
@Composable
fun <T> BelvirexDSLDropdown(
    options: ImmutableList<T>,
    selectedOption: T,
    label: (T) -> String,
    onClick: (T) -> Unit,
    modifier: Modifier = Modifier,
    includeDivider: Boolean = true,
    expanded: Boolean = false,
    onDismissRequest: () -> Unit,
) {
    // The menu renders only while expanded is true; a tap outside it only calls onDismissRequest,
    // so the caller must set expanded to false there.
    DropdownMenu(
        onDismissRequest = onDismissRequest,
        expanded = expanded,
        modifier = modifier,
    ) {
        options.forEach { option ->
            DropdownMenuItem(
                onClick = {
                    onClick.invoke(option)
                },
                content = {
                    Label(
                        text = label(option),
                        textAlign = TextAlign.Start,
                        style = DropdownDefaults.TextStyle,
                        color = if (selectedOption == option) DropdownDefaults.ActiveColor else DropdownDefaults.DisabledColor,
                    )
                },
            )

            // A divider goes between items but not after the final one; since this compares by
            // equality, any option equal to the last element also gets no divider.
            if (includeDivider && option != options.last()) {
                BelvirexDSLDivider(
                    modifier = Modifier.padding(
                        start = BelvirexTheme.spacing.margin,
                        end = BelvirexTheme.spacing.gutter
                    ), color = DropdownDefaults.DividerColor
                )
            }
        }
    }
}

@Composable
fun CountryDropdown(
    countries: ImmutableList<BelvirexCountry>,
    onClick: (BelvirexCountry) -> Unit,
    modifier: Modifier = Modifier,
) {
    // countries must be non-empty, because first() throws on an empty list; remember keeps the
    // chosen country across recompositions without resetting when countries changes.
    var selectedOption: BelvirexCountry by remember { mutableStateOf(countries.first()) }
    var expanded: Boolean by remember { mutableStateOf(false) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.TopStart)
    ) {
        IconButton(
            onClick = { expanded = true },
            content = {
                Label(
                    text = "${selectedOption.currencySymbol} ${selectedOption.countryCode}",
                )
            }
        )
        BelvirexDSLDropdown(
            options = countries,
            selectedOption = selectedOption,
            label = { "${it.currencySymbol} ${it.countryCode}" },
            onClick = {
                selectedOption = it
                onClick(selectedOption)
                expanded = false
            },
            modifier = Modifier.width(160.dp),
            includeDivider = true,
            expanded = expanded,
            onDismissRequest = { expanded = false },
        )
    }
}

@Composable
@Preview
fun CurrencyDropdownPreview() {
    // The preview supplies dummyCountries so the first dummy country appears as the initial
    // selection.
    CountryDropdown(
        countries = dummyCountries,
        onClick = {},
    )
}
