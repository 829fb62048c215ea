package co.belvirex.commondomain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a search was for: the text the user entered or scanned.
 */
@Parcelize
data class SearchInfo(val query: String) : Parcelable
