/*
 * Carries a product's identifiers, prices, tags and URLs across Android process or component
 * boundaries as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two methods must always
 * change together. Prices travel through Java serialization.
 */
package co.belvirex.analyticsmodels

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class ProductAnalyticsModel(
    val rawId: String?,
    val title: String?,
    val type: String?,
    val price: BigDecimal?,
    val compareAtPrice: BigDecimal?,
    val handle: String?,
    val tags: List<String>,
    val imageUrl: String?,
    val shopUrl: String,
    val vendor: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ProductAnalyticsModel> {
        /**
         * Reads the fields in the same order writeToParcel writes them, since a mismatch would
         * shift every later field. The tags and shopUrl values are asserted non-null, so a parcel
         * holding null there throws.
         */
        override fun createFromParcel(parcel: Parcel): ProductAnalyticsModel {
            return ProductAnalyticsModel(
                rawId = parcel.readString(),
                title = parcel.readString(),
                type = parcel.readString(),
                price = parcel.readSerializable() as BigDecimal?,
                compareAtPrice = parcel.readSerializable() as BigDecimal?,
                handle = parcel.readString(),
                tags = parcel.createStringArrayList()!!,
                imageUrl = parcel.readString(),
                shopUrl = parcel.readString()!!,
                vendor = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductAnalyticsModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rawId)
        parcel.writeString(title)
        parcel.writeString(type)
        // BigDecimal is serialized whole, which keeps its exact digits and scale, and null is
        // allowed.
        parcel.writeSerializable(price)
        parcel.writeSerializable(compareAtPrice)
        parcel.writeString(handle)
        parcel.writeStringList(tags)
        parcel.writeString(imageUrl)
        parcel.writeString(shopUrl)
        parcel.writeString(vendor)
    }

    /**
     * Returns null when price is null, and may round digits that a Double cannot hold.
     */
    fun getPriceDouble(): Double? = price?.toDouble()
}
