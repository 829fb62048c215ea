/*
 * Settings of the new customer account integration, which Gson reads from the entry's loginURL
 * key.
 */
package co.belvirex.app.models.settings.integrations.auth

import co.belvirex.commondomain.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewCustomerAccountIntegration(
    @SerializedName("loginURL") @Expose val loginURL: String? = null
) : Integration()
