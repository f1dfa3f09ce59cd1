/*
 * Session event model for Moshi. The constructor's fixer goes only to Common and is kept out of
 * JSON, and getPlatform reports TypeTag.TagTwo.
 */
package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Session(
    @Json(ignore = true)
    fixer:String = "") : Common(fixer){


    @Json(name = "infest")
    var infest:Session1 = Session1()

    override fun getPlatform(): TypeTag {

        return TypeTag.TagTwo
    }

    @JsonClass(generateAdapter = true)
    class Session1 {
        @Json(ignore = true, name = "t")
        var t:Boolean = true
    }
}
