package co.belvirex.commonuicompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

import co.belvirex.commonuicompose.theme.BelvirexTheme

/**
 * Preview host for the form-field composables; the four states are shared across every group
 * below, so editing a name or email in one group updates every other group bound to the same
 * state.
 */
internal class FormFieldsPreviewContent(
  private val emailState: MutableState<TextFieldValue>,
  private val passwordState: MutableState<TextFieldValue>,
  private val firstNameState: MutableState<TextFieldValue>,
  private val lastNameState: MutableState<TextFieldValue>
) {
  /**
   * Invoked as a composable function, so the state reads inside it subscribe this scope to
   * recomposition when any of the four states changes.
   */
  @Composable
  operator fun invoke() {
    // The column scrolls vertically because the stacked groups can exceed the screen height;
    // without it the lower groups would be clipped.
    Column(
      modifier = Modifier
        .verticalScroll(rememberScrollState())
        .fillMaxWidth(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.grid.large)
    ) {

      // Individual fields
      StandardSingleField(
        value = "sam.sample@mail.example",
        label = `ComposableSingletons$FormFieldsKt`.`lambda_22$commonuicompose_installedRelease`
      )
      
      // Sign In Fields - Individual component
      val emailValue = emailState.value
      // Reading .value here, inside composition, is what makes the sign-in fields follow edits
      // made through the sign-up fields, which write the same two states.
      val passwordValue = passwordState.value
      SignInField(
        emailValue = emailValue,
        onEmailChange = { emailState.value = it },
        passwordValue = passwordValue,
        onPasswordChange = { passwordState.value = it }
      )
      
      // Sign Up Fields - Individual component
      val firstNameValue = firstNameState.value
      val lastNameValue = lastNameState.value
      // Same email and password states as the sign-in group; the separate names only avoid
      // redeclaring the earlier vals.
      val emailValue1 = emailState.value
      val passwordValue1 = passwordState.value
      SignUpField(
        firstNameValue = firstNameValue,
        onFirstNameChange = { firstNameState.value = it },
        lastNameValue = lastNameValue,
        onLastNameChange = { lastNameState.value = it },
        emailValue = emailValue1,
        onEmailChange = { emailState.value = it },
        passwordValue = passwordValue1,
        onPasswordChange = { passwordState.value = it }
      )

      // Shipping Fields - Individual component
      val shipToFirstNameValue = firstNameState.value
      // Only the name fields are stateful here; the address values are fixed strings with no
      // change callbacks, so those fields always show the values given.
      val shipToLastNameValue = lastNameState.value
      ShippingField(
        shipToFirstNameValue = shipToFirstNameValue,
        onShipToFirstNameChange = { firstNameState.value = it },
        shipToLastNameValue = shipToLastNameValue,
        onShipToLastNameChange = { lastNameState.value = it },
        shipToAddressValue = "100 Sample Street",
        shipToAddress2Value = "",
        shipToCityValue = "",
        shipToStateValue = "",
        shipToPostcodeValue = "",
        shipToCountryValue = ""
      )
      
      // Shipping + Email - Individual component
      val shipFirstNameWithEmail = firstNameState.value
      val shipLastNameWithEmail = lastNameState.value
      ShippingFieldWithEmail(
        shipToFirstNameValue = shipFirstNameWithEmail,
        onShipToFirstNameChange = { firstNameState.value = it },
        shipToLastNameValue = shipLastNameWithEmail,
        onShipToLastNameChange = { lastNameState.value = it },
        shipToAddressValue = "100 Sample Street",
        shipToAddress2Value = "",
        shipToCityValue = "",
        shipToStateValue = "",
        shipToPostcodeValue = "",
        shipToCountryValue = "",
        billToEmailValue = "sam.sample@mail.example"
      )

      val shipFirstNameWithEmailAndPhone = firstNameState.value
      val shipLastNameWithEmailAndPhone = lastNameState.value
      // Fixed sample number with no change callback, so edits to the phone field are not kept.
      val phoneNumberWithEmailAndPhone = "+1 (123) 456-7890"
      ShippingFieldWithEmailAndPhone(
        shipToFirstNameValue = shipFirstNameWithEmailAndPhone,
        onShipToFirstNameChange = { firstNameState.value = it },
        shipToLastNameValue = shipLastNameWithEmailAndPhone,
        onShipToLastNameChange = { lastNameState.value = it },
        shipToAddressValue = "100 Sample Street",
        shipToAddress2Value = "",
        shipToCityValue = "",
        shipToStateValue = "",
        shipToPostcodeValue = "",
        shipToCountryValue = "",
        billToEmailValue = "sam.sample@mail.example",
        billToPhoneNumberValue = phoneNumberWithEmailAndPhone
      )
      
      // Individual field components
      val contactFirstName = firstNameState.value
      val contactLastName = lastNameState.value
      // The email argument receives the sample street text, not an email, so the field shows that
      // address string.
      ContactInformationField(
        firstNameValue = contactFirstName,
        onFirstNameChange = { firstNameState.value = it },
        lastNameValue = contactLastName,
        onLastNameChange = { lastNameState.value = it },
        emailValue = "100 Sample Street"
      )
      
      // Every value is a fixed string, so this group never reflects typing.
      ReviewField(
        nameValue = "Sam Sample",
        emailValue = "sam.sample@mail.example",
        reviewTitleValue = "Just perfect!",
        reviewBodyValue = ""
      )
      
      // Empty card values show the fields in their blank state.
      CardField(
        cardNumberValue = "",
        expiryValue = "",
        cvvValue = ""
      )
    }
  }
}
