/*
 * Defines a themed snackbar whose text comes from a string resource and whose default colours come
 * from BelvirexTheme, plus a preview that exercises it. The composable wraps the Material3
 * Snackbar and lays out an optional icon, a fixed gap and the text in one centred row. In the
 * preview, each of three buttons launches showSnackbar on its own SnackbarHostState. The
 * SnackbarHost paired with that state then draws BelvirexSnackbar in place of the default snackbar
 * while the state holds a message.
 */
package co.belvirex.commonuicompose.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.belvirex.commonuicompose.R
import co.belvirex.commonuicompose.theme.BelvirexTheme
import kotlinx.coroutines.launch

/**
 * A composable representing a Belvirex Snackbar.
 *
 * @param message The string resource representing the message of the Snackbar.
 * @param modifier Modifier for styling.
 * @param actionOnNewLine Whether the action should be on a new line.
 * @param containerColor The color of the container for the Snackbar.
 * @param contentColor The color of the content within the Snackbar.
 * @param actionContentColor The color of the action content within the Snackbar.
 * @param dismissActionContentColor The color of the dismiss action content within the Snackbar.
 * @param icon Optional drawable resource for an icon to display within the Snackbar.
 *
 */
@Composable
fun BelvirexSnackbar(
    @StringRes message: Int,
    modifier: Modifier = Modifier,
    actionOnNewLine: Boolean = false,
    containerColor: Color = BelvirexTheme.colorPalette.stateColors.success,
    contentColor: Color = BelvirexTheme.colorPalette.coreColors.pageColor,
    actionContentColor: Color = BelvirexTheme.colorPalette.coreColors.pageColor,
    dismissActionContentColor: Color = BelvirexTheme.colorPalette.coreColors.pageColor,
    @DrawableRes icon: Int? = null,
){
    // The colours and actionOnNewLine are handed straight to the Material3 Snackbar, and the
    // content lambda below supplies the whole inner layout.
    Snackbar(
        modifier = modifier,
        actionOnNewLine = actionOnNewLine,
        containerColor = containerColor,
        contentColor = contentColor,
        actionContentColor = actionContentColor,
        dismissActionContentColor = dismissActionContentColor,
    ) {
        // Filling the width and centring the arrangement keeps the icon and text grouped in the
        // middle of the snackbar rather than aligned to its start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ){
            // Without an icon id nothing is drawn here. A null contentDescription marks the icon
            // as decorative, so accessibility services read only the text.
            if (icon != null) {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                )
            }

            // The gutter gap is added whether or not an icon is present, so a text-only snackbar
            // still has this space before its text.
            Spacer(modifier = Modifier.size(BelvirexTheme.spacing.gutter))

            // The text is resolved from the message resource id, not from the SnackbarData given
            // to the host, so a string passed to showSnackbar is not what appears.
            Text(
                text = stringResource(id = message)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun SnackbarPreview() {
    // Three separate host states let each button show its own snackbar under its own host. A
    // single shared state would queue the messages and show them one at a time in one place.
    val snackbarHostState = remember {
        SnackbarHostState()
    }

    val snackbarHostStateSuccess = remember {
        SnackbarHostState()
    }

    val snackbarHostStateError = remember {
        SnackbarHostState()
    }

    // showSnackbar suspends until the snackbar is dismissed or times out, so the click handlers
    // must launch it in a coroutine scope. This scope is tied to the preview's composition.
    val coroutineScope = rememberCoroutineScope()

    BelvirexTheme{
        Surface {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(BelvirexTheme.spacing.margin),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ){
                BelvirexTextButton(
                    text = "Show Snackbar",
                    onClick = {
                        coroutineScope.launch {
                          // This message only makes the host show its snackbar. The displayed text
                          // is R.string.secondary_text, taken from the snackbar lambda of the
                          // matching host below.
                          snackbarHostState.showSnackbar(
                              message = "Remove “Placeholder” from your cart?"
                          )
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                )

                // The host renders its snackbar lambda only while its state has current data, so
                // nothing appears here until the button above is clicked.
                SnackbarHost(
                    hostState = snackbarHostState,
                    snackbar = {
                        BelvirexSnackbar(
                            message = R.string.secondary_text
                        )
                    }
                )

                BelvirexTextButton(
                    text = "Show Success Snackbar",
                    onClick = {
                        coroutineScope.launch {
                            snackbarHostStateSuccess.showSnackbar(
                                message = "Wishlist updated"
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                )

                // This uses the same button-and-host pairing as above, adding a success icon and
                // keeping the default success container colour.
                SnackbarHost(
                    hostState = snackbarHostStateSuccess,
                    snackbar = {
                        BelvirexSnackbar(
                            message = R.string.secondary_text,
                            icon = R.drawable.success_icon,
                        )
                    }
                )

                BelvirexTextButton(
                    text = "Show Error Snackbar",
                    onClick = {
                        coroutineScope.launch {
                            snackbarHostStateError.showSnackbar(
                                message = "Wishlist update failed"
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                )

                // Only containerColor differs from the defaults here. The three content colours
                // repeat pageColor, which the defaults already use.
                SnackbarHost(
                    hostState = snackbarHostStateError,
                    snackbar = {
                        BelvirexSnackbar(
                            message = R.string.secondary_text,
                            containerColor = BelvirexTheme.colorPalette.stateColors.error,
                            contentColor = BelvirexTheme.colorPalette.coreColors.pageColor,
                            actionContentColor = BelvirexTheme.colorPalette.coreColors.pageColor,
                            dismissActionContentColor = BelvirexTheme.colorPalette.coreColors.pageColor,
                            icon = R.drawable.error_icon,
                        )
                    }
                )
            }
        }
    }
}
