/*
 * Holds per-country settings: currency, phone pattern, languages, privacy policy and code, all
 * nullable.
 */
package club.dalvevan.pomodoro.config.pojos.general

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "default" fills defaultLanguage, the only field here typed non-null.
 */
data class CountryConfig(

        @SerializedName("currency")
        val currency: String?,
        @SerializedName("phone_pattern")
        val phonePattern: String?,
        @SerializedName("languages")
        val languages: List<String>?,
        @SerializedName("privacy_policy")
        val privacyPolicy: String?,
        @SerializedName("default")
        val defaultLanguage: String,
        @SerializedName("code")
        val code: String?
)
