/*
 * Holds the AppsFlyer customer ID read from settings JSON; a missing key leaves it null.
 */
package co.belvirex.app.models.settings.integrations.appsflyer

import co.belvirex.commondomain.integrations.Integration

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppsFlyerIntegration(@SerializedName("customerID") @Expose val customerID: String? = null) : Integration()
