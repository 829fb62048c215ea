package co.belvirex.commondomain.customblock

import com.google.gson.annotations.SerializedName

/**
 * The kind of toast a custom block asks for, as the page names it.
 */
enum class ToastOpenType {
    /**
     * The serialized names are the lowercase words the page uses for each kind.
     */
    @SerializedName("success")
    SUCCESS,

    @SerializedName("warning")
    WARNING,

    @SerializedName("error")
    ERROR
}
