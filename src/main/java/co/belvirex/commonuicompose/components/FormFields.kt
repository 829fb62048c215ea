/*
 * Builds reusable form blocks for sign-in, sign-up, shipping, review and card entry by stacking
 * BelvirexDSLInputField fields in columns and rows, with BelvirexDSLDivider between them. Larger
 * forms nest smaller ones: SignUpField wraps NameField and SignInField, ShippingField wraps
 * ContactInformationField (which wraps NameField), and each email or phone variant wraps the
 * previous block and adds one field. Name, email and password fields are controlled, meaning the
 * caller holds TextFieldValue state and gets each edit through a callback, while address, review
 * and card fields take only a String. FormFieldsPreview shows the expected wiring. The file-level
 * opt-in covers experimental Compose UI APIs used here, such as AutofillType.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import co.belvirex.commonuicompose.theme.BelvirexTheme

import kotlinx.collections.immutable.persistentListOf

/**
 * Renders one field that shows input on the theme's page colour, passing through the caller's
 * trailing icon and error flag. No label, callback or keyboard options are given, so the field's
 * own defaults apply to everything else.
 */
@Composable
fun StandardSingleField(
    input: String,
    modifier: Modifier = Modifier,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false
) {
    BelvirexDSLInputField(
        modifier = modifier,
        text = input,
        trailingIcon = trailingIcon,
        isError = isError,
        backgroundColor = BelvirexTheme.colorPalette.coreColors.pageColor,
    )
}

/**
 * Stacks the email field, a divider and the password field, centred in a column. ImeAction.Next on
 * email and ImeAction.Done on password let the keyboard move from email to password and then
 * finish. Each field takes its current value and reports edits through the matching callback, so
 * the caller owns both values.
 */
@Composable
fun SignInField(
    email: TextFieldValue,
    emailChanged: (TextFieldValue) -> Unit,
    password: TextFieldValue,
    passwordChanged: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The test tag is how UI tests find this field, so renaming emailAddressEditText changes
        // what tests must query. Only this field sets the theme's field shape; the password field
        // keeps the default shape.
        BelvirexDSLInputField(
            modifier = Modifier
                .semantics(mergeDescendants = false) {}
                .testTag("emailAddressEditText"),
            label = { Text(text = "Email") },
            shape = BelvirexTheme.shapes.field,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            textFieldValue = email,
            valueChanged = emailChanged,
            autofillTypes = persistentListOf(AutofillType.EmailAddress),
        )
        // With no orientation argument, this divider sits between the stacked fields.
        BelvirexDSLDivider()
        // PasswordVisualTransformation masks only the displayed characters. The password
        // TextFieldValue and the value sent to passwordChanged still hold the real text. The
        // password autofill hint lets the platform offer saved credentials.
        BelvirexDSLInputField(
            modifier = Modifier
                .semantics(mergeDescendants = false) {}
                .testTag("passwordEditText"),
            label = { Text(text = "Password") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            visualTransformation = PasswordVisualTransformation(),
            textFieldValue = password,
            valueChanged = passwordChanged,
            autofillTypes = persistentListOf(AutofillType.Password),
        )
    }
}

/**
 * Fills the full width and places the name row above the email and password pair. Its eight
 * parameters simply forward to NameField and SignInField. Focus order follows the IME actions:
 * first name, last name and email each use Next, and password uses Done.
 */
@Composable
fun SignUpField(
    firstName: TextFieldValue,
    firstNameChanged: (TextFieldValue) -> Unit,
    lastName: TextFieldValue,
    lastNameChanged: (TextFieldValue) -> Unit,
    email: TextFieldValue,
    emailChanged: (TextFieldValue) -> Unit,
    password: TextFieldValue,
    passwordChanged: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No modifier is passed, so NameField's row keeps its own fillMaxWidth.
        NameField(
            firstName = firstName,
            firstNameChanged = firstNameChanged,
            lastName = lastName,
            lastNameChanged = lastNameChanged,
        )
        BelvirexDSLDivider()
        // SignInField gets no modifier here, so its column uses the default Modifier and not this
        // column's fillMaxWidth.
        SignInField(
            email = email,
            emailChanged = emailChanged,
            password = password,
            passwordChanged = passwordChanged
        )
    }
}

/**
 * Lays out the name row and street address, then a row with unit and city, then a row with postal
 * code, state and country. Only the name fields are controlled; the six address values are plain
 * Strings, and no callbacks are passed for them.
 */
@Composable
fun ShippingField(
    firstName: TextFieldValue,
    firstNameChanged: (TextFieldValue) -> Unit,
    lastName: TextFieldValue,
    lastNameChanged: (TextFieldValue) -> Unit,
    streetAddress: String,
    unit: String,
    city: String,
    postalCode: String,
    state: String,
    country: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ContactInformationField(
            firstName = firstName,
            firstNameChanged = firstNameChanged,
            lastName = lastName,
            lastNameChanged = lastNameChanged,
            streetAddress = streetAddress,
        )
        BelvirexDSLDivider()
        // height(IntrinsicSize.Min) limits the row to the minimum intrinsic height of its tallest
        // child. A child that fills the maximum height then gets a finite height that matches the
        // fields.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // Both fields use weight(1f), so they split the width left after the divider evenly,
            // one half each.
            BelvirexDSLInputField(
                modifier = Modifier.weight(1f),
                text = unit,
                label = { Text(text = "Unit") },
            )
            BelvirexDSLDivider(orientation = DividerOrientation.VERTICAL)
            BelvirexDSLInputField(
                modifier = Modifier.weight(1f),
                text = city,
                label = { Text(text = "City") },
            )
        }
        BelvirexDSLDivider()
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // Three equal weights give each of postal code, state and country one third of the
            // width left after the two dividers are measured. For example, 300 dp of remaining
            // width gives each field 100 dp.
            BelvirexDSLInputField(
                modifier = Modifier.weight(1f),
                text = postalCode,
                label = { Text(text = "Postal Code") },
            )
            BelvirexDSLDivider(orientation = DividerOrientation.VERTICAL)
            BelvirexDSLInputField(
                modifier = Modifier.weight(1f),
                text = state,
                label = { Text(text = "State") },
            )
            BelvirexDSLDivider(orientation = DividerOrientation.VERTICAL)
            BelvirexDSLInputField(
                modifier = Modifier.weight(1f),
                text = country,
                label = { Text(text = "Country") },
            )
        }
    }
}

/**
 * Adds one email field below the full shipping block. It uses the email keyboard but sets no IME
 * action, unlike the sign-in email field.
 */
@Composable
fun ShippingFieldWithEmail(
    firstName: TextFieldValue,
    firstNameChanged: (TextFieldValue) -> Unit,
    lastName: TextFieldValue,
    lastNameChanged: (TextFieldValue) -> Unit,
    streetAddress: String,
    unit: String,
    city: String,
    postalCode: String,
    state: String,
    country: String,
    email: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the shipping values are forwarded. The modifier stays on this outer column.
        ShippingField(
            firstName = firstName,
            firstNameChanged = firstNameChanged,
            lastName = lastName,
            lastNameChanged = lastNameChanged,
            streetAddress = streetAddress,
            unit = unit,
            city = city,
            postalCode = postalCode,
            state = state,
            country = country,
        )
        BelvirexDSLDivider()
        BelvirexDSLInputField(
            text = email,
            label = { Text(text = "Email") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        )
    }
}

/**
 * Adds a phone field below the email variant. No keyboard options are given, so the phone field
 * uses the input field's default keyboard and not a phone-specific one.
 */
@Composable
fun ShippingFieldWithEmailAndPhone(
    firstName: TextFieldValue,
    firstNameChanged: (TextFieldValue) -> Unit,
    lastName: TextFieldValue,
    lastNameChanged: (TextFieldValue) -> Unit,
    streetAddress: String,
    unit: String,
    city: String,
    postalCode: String,
    state: String,
    country: String,
    email: String,
    phone: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ShippingFieldWithEmail(
            firstName = firstName,
            firstNameChanged = firstNameChanged,
            lastName = lastName,
            lastNameChanged = lastNameChanged,
            streetAddress = streetAddress,
            unit = unit,
            city = city,
            postalCode = postalCode,
            state = state,
            country = country,
            email = email,
        )
        BelvirexDSLDivider()
        BelvirexDSLInputField(
            text = phone,
            label = { Text(text = "Phone") },
        )
    }
}

/**
 * Puts the name row above a single street address field in a centred column.
 */
@Composable
fun ContactInformationField(
    firstName: TextFieldValue,
    firstNameChanged: (TextFieldValue) -> Unit,
    lastName: TextFieldValue,
    lastNameChanged: (TextFieldValue) -> Unit,
    streetAddress: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // These arguments are positional, so they must follow NameField's parameter order. Both
        // callbacks have the same type, so swapping them would still compile but send first-name
        // edits to the last-name state.
        NameField(firstName, firstNameChanged, lastName, lastNameChanged)
        BelvirexDSLDivider()
        BelvirexDSLInputField(
            text = streetAddress,
            label = { Text(text = "Street Address") },
        )
    }
}

/**
 * Shows first and last name side by side, each taking half the width. KeyboardCapitalization.Words
 * asks the keyboard to capitalise the start of each word, and both fields use ImeAction.Next, so
 * focus moves on to whatever field follows. The caller's modifier is applied first, and then
 * height and width are added.
 */
@Composable
fun NameField(
    firstName: TextFieldValue,
    firstNameChanged: (TextFieldValue) -> Unit,
    lastName: TextFieldValue,
    lastNameChanged: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // Only the first-name and last-name fields carry test tags and autofill hints for person
        // names; the address fields below carry none.
        BelvirexDSLInputField(
            modifier = Modifier
                .weight(1f)
                .semantics(mergeDescendants = false) {}
                .testTag("firstNameEditText"),
            label = { Text(text = "First Name") },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next
            ),
            textFieldValue = firstName,
            valueChanged = firstNameChanged,
            autofillTypes = persistentListOf(AutofillType.PersonFirstName),
        )
        BelvirexDSLDivider(orientation = DividerOrientation.VERTICAL)
        BelvirexDSLInputField(
            modifier = Modifier
                .weight(1f)
                .semantics(mergeDescendants = false) {}
                .testTag("lastNameEditText"),
            label = { Text(text = "Last Name") },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next
            ),
            textFieldValue = lastName,
            valueChanged = lastNameChanged,
            autofillTypes = persistentListOf(AutofillType.PersonLastName),
        )
    }
}

/**
 * Stacks name, email, title and message fields for a review form. Only the email field sets a
 * keyboard type. All four values are plain Strings, and no change callbacks are passed.
 */
@Composable
fun ReviewField(
    name: String,
    email: String,
    title: String,
    message: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BelvirexDSLInputField(
            text = name,
            label = { Text(text = "Name") },
        )
        BelvirexDSLDivider()
        BelvirexDSLInputField(
            text = email,
            label = { Text(text = "Email") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        )
        BelvirexDSLDivider()
        BelvirexDSLInputField(
            text = title,
            label = { Text(text = "Title") },
        )
        BelvirexDSLDivider()
        // A fixed 216.dp height makes the message field much taller than the single-line fields
        // above it, leaving room for longer text.
        BelvirexDSLInputField(
            modifier = Modifier.height(216.dp),
            text = message,
            label = { Text(text = "Message") },
        )
    }
}

/**
 * Lays out the card number on its own line, then expiry and CVV side by side at half width each.
 * All three use the number keyboard. The IME actions go Next, Next, Done, so focus moves from
 * number to expiry to CVV and then finishes.
 */
@Composable
fun CardField(
    number: String,
    expDate: String,
    cvv: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The placeholder shows the expected four-group digit layout, and the leading slot holds a
        // BelvirexDSLIconButton built with no arguments.
        BelvirexDSLInputField(
            text = number,
            label = { Text(text = "Card Number") },
            placeholder = { Text(text = "0000 0000 0000 0000") },
            leadingIcon = { BelvirexDSLIconButton() },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
        )
        BelvirexDSLDivider()
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            BelvirexDSLInputField(
                modifier = Modifier.weight(1f),
                text = expDate,
                label = { Text(text = "MM/YY") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
            )
            BelvirexDSLDivider(orientation = DividerOrientation.VERTICAL)
            BelvirexDSLInputField(
                modifier = Modifier.weight(1f),
                text = cvv,
                label = { Text(text = "CVV") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
            )
        }
    }
}

/**
 * Holds the four sign-up values in local state and renders SignUpField inside the theme and a
 * Surface. Each callback assigns the new TextFieldValue back to its variable. Because the fields
 * are controlled, an edit appears on screen only once that assignment triggers recomposition.
 */
@Composable
fun FormFieldsPreview() {
    // rememberSaveable with TextFieldValue.Saver keeps the text and selection across configuration
    // changes and saved-state restoration. Each value starts as an empty TextFieldValue.
    var firstName by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    var lastName by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    var email by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    var password by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }

    // The state is declared outside BelvirexTheme, so swapping the theme or surface does not reset
    // the entered values.
    BelvirexTheme {
        Surface {
            SignUpField(
                firstName = firstName,
                firstNameChanged = { firstName = it },
                lastName = lastName,
                lastNameChanged = { lastName = it },
                email = email,
                emailChanged = { email = it },
                password = password,
                passwordChanged = { password = it },
            )
        }
    }
}
