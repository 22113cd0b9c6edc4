package ai.inflection.pi.phonenumber

import java.util.Locale

/** Countries a phone number can be entered for: ISO 3166 region code and dialling code. */
enum class Country(val isoCode: String, val dialCode: String) {
    UNITED_STATES("US", "+1"),
    CANADA("CA", "+1"),
    UNITED_KINGDOM("GB", "+44"),
    IRELAND("IE", "+353"),
    AUSTRALIA("AU", "+61"),
    NEW_ZEALAND("NZ", "+64"),
    INDIA("IN", "+91"),
    GERMANY("DE", "+49"),
    FRANCE("FR", "+33"),
    SPAIN("ES", "+34"),
    MEXICO("MX", "+52"),
    BRAZIL("BR", "+55");

    /** The country's name in the device language with its dialling code, e.g. "United States (+1)". */
    fun displayName(): String = "${Locale("", isoCode).displayCountry} ($dialCode)"
}
