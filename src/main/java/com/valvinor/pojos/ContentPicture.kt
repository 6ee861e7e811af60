/*
 * Serializable holder of one picture address, filled by Gson from the imageUrl key and null until
 * set.
 */
package com.valvinor.pojos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContentPicture : Serializable {

        @SerializedName("imageUrl")
        var imageUrl: String? = null
}
