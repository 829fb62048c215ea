/*
 * Lays out a vertically scrolling, centered column of form field components and wires their name,
 * email and password fields to four MutableState holders passed in by the caller. Each holder is
 * read once per composition and handed to every component that shows it. Each change callback
 * writes back into that same holder, so editing a first name in one component shows up in all the
 * others on the next recomposition. Fields without a callback get fixed strings and keep them.
 */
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
 * The class stores only references to the caller's holders, so the caller must remember them for
 * edits to survive recomposition.
 */
internal class FormFieldsPreviewContent(
  private val emailState: MutableState<TextFieldValue>,
  private val passwordState: MutableState<TextFieldValue>,
  private val firstNameState: MutableState<TextFieldValue>,
  private val lastNameState: MutableState<TextFieldValue>
) {
  /**
   * As an operator invoke, an instance is called like a composable function, for example
   * content().
   */
  @Composable
  operator fun invoke() {
    // verticalScroll lets the stacked components grow taller than the screen, and the theme's
    // large grid step spaces every child.
    Column(
      modifier = Modifier
        .verticalScroll(rememberScrollState())
        .fillMaxWidth(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(BelvirexTheme.spacing.grid.large)
    ) {

      // Individual fields
      StandardSingleField(
        input = "sam.sample@mail.example"
      )
      
      // Sign In Fields - Individual component
      val emailValue = emailState.value
      // Reading value here subscribes this scope, so any callback write below recomposes the
      // column with fresh values.
      val passwordValue = passwordState.value
      SignInField(
        email = emailValue,
        emailChanged = { emailState.value = it },
        password = passwordValue,
        passwordChanged = { passwordState.value = it }
      )
      
      // Sign Up Fields - Individual component
      val firstNameValue = firstNameState.value
      val lastNameValue = lastNameState.value
      // Shares the email and password holders with SignInField, so typing in either one updates
      // both.
      SignUpField(
        firstName = firstNameValue,
        firstNameChanged = { firstNameState.value = it },
        lastName = lastNameValue,
        lastNameChanged = { lastNameState.value = it },
        email = emailValue,
        emailChanged = { emailState.value = it },
        password = passwordValue,
        passwordChanged = { passwordState.value = it }
      )

      // Shipping Fields - Individual component
      // Only the name fields are stateful here; the address values are fixed strings with no
      // change callbacks, so those fields always show the values given.
      ShippingField(
        firstName = firstNameValue,
        firstNameChanged = { firstNameState.value = it },
        lastName = lastNameValue,
        lastNameChanged = { lastNameState.value = it },
        streetAddress = "100 Sample Street",
        unit = "",
        city = "",
        state = "",
        postalCode = "",
        country = ""
      )
      
      // Shipping + Email - Individual component
      ShippingFieldWithEmail(
        firstName = firstNameValue,
        firstNameChanged = { firstNameState.value = it },
        lastName = lastNameValue,
        lastNameChanged = { lastNameState.value = it },
        streetAddress = "100 Sample Street",
        unit = "",
        city = "",
        state = "",
        postalCode = "",
        country = "",
        email = "sam.sample@mail.example"
      )

      // The shipping variants take email and phone as fixed strings, so these never follow
      // emailState.
      val phoneNumberWithEmailAndPhone = "+1 (123) 456-7890"
      ShippingFieldWithEmailAndPhone(
        firstName = firstNameValue,
        firstNameChanged = { firstNameState.value = it },
        lastName = lastNameValue,
        lastNameChanged = { lastNameState.value = it },
        streetAddress = "100 Sample Street",
        unit = "",
        city = "",
        state = "",
        postalCode = "",
        country = "",
        email = "sam.sample@mail.example",
        phone = phoneNumberWithEmailAndPhone
      )
      
      // Individual field components
      ContactInformationField(
        firstName = firstNameValue,
        firstNameChanged = { firstNameState.value = it },
        lastName = lastNameValue,
        lastNameChanged = { lastNameState.value = it },
        streetAddress = "100 Sample Street"
      )
      
      // The review and card fields get only fixed values and no callbacks, so they always render
      // exactly what is passed.
      ReviewField(
        name = "Sam Sample",
        email = "sam.sample@mail.example",
        title = "Just perfect!",
        message = ""
      )
      
      CardField(
        number = "",
        expDate = "",
        cvv = ""
      )
    }
  }
}
