/*
 * Converts StartChatResponse to and from JSON objects with Moshi, handing each property to a
 * delegate adapter built once from the Moshi instance. fromJson stores values in local variables
 * while walking the object. If both defaulted properties, metadata and userIdentifier, were
 * present, it calls the primary constructor; otherwise it calls a cached reflective constructor
 * that fills in defaults. A required property fails on a JSON null while reading and on a missing
 * key at construction. toJson writes all eighteen properties in a fixed order.
 */
package ai.inflection.pi.root.networking

import com.squareup.moshi.internal.Util as HelpAndFeedbackScreenKt
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class StartChatResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StartChatResponse>() {
    /**
     * Each name's position is the index that selectName returns, and the case numbers in fromJson
     * depend on it. Names can only be reordered together with those cases, and positions 13 and 14
     * also match the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "fullName", "openerGenerated",
            "remainingTrialTurns", "signInPrompts", "voices", "preferredVoice", "globals",
            "featuresEnabled", "mainConversation", "remainingLimit", "quotaRestorationDate",
            "dataFetchedTimeStamp", "metadata", "userIdentifier", "piAgentsEnabled",
            "helpAndSupportDisabled", "isEuUkUser")

    /**
     * Shared by the five nullable String properties: firstName, fullName, preferredVoice,
     * quotaRestorationDate and userIdentifier.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * Typed for the primitive boolean and used only by openerGenerated, piAgentsEnabled and
     * helpAndSupportDisabled, whose callers still treat a null result as an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "openerGenerated")

    /**
     * Boxed Int, so a JSON null stays null; shared by remainingTrialTurns and remainingLimit.
     */
    private val intAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "remainingTrialTurns")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
                    emptySet(), "signInPrompts")

    private val listOfVoiceAdapter: JsonAdapter<List<Voice>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Voice::class.java), emptySet(),
                    "voices")

    /**
     * Shared by globals and metadata; with Any values, nested content comes back as Moshi's
     * generic maps, lists, strings, Doubles and booleans.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
                    emptySet(), "globals")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "featuresEnabled")

    private val conversationAdapter: JsonAdapter<Conversation> =
            moshi.adapter(Conversation::class.java, emptySet(), "mainConversation")

    private val longAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "dataFetchedTimeStamp")

    /**
     * Boxed, unlike booleanAdapter, because isEuUkUser may be absent or null without error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEuUkUser")

    @Volatile
    private var constructorRef: Constructor<StartChatResponse>? = null

    /**
     * Capacity 39 is exactly the output length: 21 for the prefix, 17 for the type name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("StartChatResponse").append(')')
    }

    @Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
    public override fun fromJson(reader: JsonReader): StartChatResponse {
        // Everything starts as null, so after the loop null means either absent or explicitly
        // null; for the two defaulted properties only mask0 tells these apart.
        var firstName: String? = null
        var fullName: String? = null
        var openerGenerated: Boolean? = null
        var remainingTrialTurns: Int? = null
        var signInPrompts: List<Int>? = null
        var voices: List<Voice>? = null
        var preferredVoice: String? = null
        var globals: Map<String, Any>? = null
        var featuresEnabled: List<String>? = null
        var mainConversation: Conversation? = null
        var remainingLimit: Int? = null
        var quotaRestorationDate: String? = null
        var dataFetchedTimeStamp: Long? = null
        var metadata: Map<String, Any>? = null
        var userIdentifier: String? = null
        var piAgentsEnabled: Boolean? = null
        var helpAndSupportDisabled: Boolean? = null
        var isEuUkUser: Boolean? = null
        // Bits of parameters with default values; a cleared bit means the value was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> firstName = stringAdapter.fromJson(reader)
                1 -> fullName = stringAdapter.fromJson(reader)
                // A JSON null for a required property fails here, naming both the property and the
                // key, before the rest of the object is read.
                2 -> openerGenerated = booleanAdapter.fromJson(reader) ?: throw HelpAndFeedbackScreenKt.unexpectedNull(
                        "openerGenerated", "openerGenerated", reader)
                3 -> remainingTrialTurns = intAdapter.fromJson(reader)
                4 -> signInPrompts = nullableListOfIntAdapter.fromJson(reader)
                5 -> voices = listOfVoiceAdapter.fromJson(reader) ?: throw HelpAndFeedbackScreenKt.unexpectedNull("voices",
                        "voices", reader)
                6 -> preferredVoice = stringAdapter.fromJson(reader)
                7 -> globals = nullableMapOfStringAnyAdapter.fromJson(reader)
                8 -> featuresEnabled = listOfStringAdapter.fromJson(reader) ?: throw HelpAndFeedbackScreenKt.unexpectedNull(
                        "featuresEnabled", "featuresEnabled", reader)
                9 -> mainConversation = conversationAdapter.fromJson(reader) ?:
                        throw HelpAndFeedbackScreenKt.unexpectedNull("mainConversation", "mainConversation", reader)
                10 -> remainingLimit = intAdapter.fromJson(reader)
                11 -> quotaRestorationDate = stringAdapter.fromJson(reader)
                12 -> dataFetchedTimeStamp = longAdapter.fromJson(reader)
                13 -> {
                    metadata = nullableMapOfStringAnyAdapter.fromJson(reader)
                    // 0xffffdfff is -1 with bit 13 cleared, matching metadata's parameter
                    // position; the bit clears even on an explicit null, so null is passed instead
                    // of the default.
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    userIdentifier = stringAdapter.fromJson(reader)
                    // Clears bit 14, matching userIdentifier's parameter position, also on an
                    // explicit null.
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> piAgentsEnabled = booleanAdapter.fromJson(reader) ?: throw HelpAndFeedbackScreenKt.unexpectedNull(
                        "piAgentsEnabled", "piAgentsEnabled", reader)
                16 -> helpAndSupportDisabled = booleanAdapter.fromJson(reader) ?:
                        throw HelpAndFeedbackScreenKt.unexpectedNull("helpAndSupportDisabled", "helpAndSupportDisabled",
                                reader)
                17 -> isEuUkUser = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed too, or the next selectName would meet it where a
                    // name is expected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffff9fff is -1 with bits 13 and 14 cleared, meaning both metadata and userIdentifier
        // were read. For example, JSON with only metadata leaves mask0 at 0xffffdfff and takes the
        // else branch.
        if (mask0 == 0xffff9fff.toInt()) {
            // All defaulted values were read, so the primary constructor can be used.
            return StartChatResponse(
                    firstName = firstName,
                    fullName = fullName,
                    openerGenerated = openerGenerated ?: throw HelpAndFeedbackScreenKt.missingProperty("openerGenerated",
                            "openerGenerated", reader),
                    remainingTrialTurns = remainingTrialTurns,
                    signInPrompts = signInPrompts,
                    voices = voices ?: throw HelpAndFeedbackScreenKt.missingProperty("voices", "voices", reader),
                    preferredVoice = preferredVoice,
                    globals = globals,
                    featuresEnabled = featuresEnabled ?: throw HelpAndFeedbackScreenKt.missingProperty("featuresEnabled",
                            "featuresEnabled", reader),
                    mainConversation = mainConversation ?: throw HelpAndFeedbackScreenKt.missingProperty("mainConversation",
                            "mainConversation", reader),
                    remainingLimit = remainingLimit,
                    quotaRestorationDate = quotaRestorationDate,
                    dataFetchedTimeStamp = dataFetchedTimeStamp,
                    metadata = metadata,
                    userIdentifier = userIdentifier,
                    piAgentsEnabled = piAgentsEnabled ?: throw HelpAndFeedbackScreenKt.missingProperty("piAgentsEnabled",
                            "piAgentsEnabled", reader),
                    helpAndSupportDisabled = helpAndSupportDisabled ?:
                            throw HelpAndFeedbackScreenKt.missingProperty("helpAndSupportDisabled", "helpAndSupportDisabled",
                                    reader),
                    isEuUkUser = isEuUkUser
            )
        } else {
            // Some values are missing; the synthetic constructor fills in their defaults from the mask.
            val localConstructor: Constructor<StartChatResponse> = this.constructorRef
                    ?: StartChatResponse::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaObjectType,
                            List::class.java, List::class.java, String::class.java, Map::class.java,
                            List::class.java, Conversation::class.java, Int::class.javaObjectType,
                            String::class.java, Long::class.javaObjectType, Map::class.java,
                            String::class.java, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            HelpAndFeedbackScreenKt.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Only reached once getDeclaredConstructor has matched the listed
                        // parameter types exactly, primitive versus boxed included, plus the
                        // trailing Int mask and marker; a mismatch with StartChatResponse throws
                        // NoSuchMethodException and nothing is cached.
                        this.constructorRef = it
                    }
            // Arguments follow the constructor's parameter order. mask0's set bits (13, 14 or
            // both) make the constructor use those parameters' defaults, and null fills the marker
            // slot. Required properties are still checked first, so a missing one throws before
            // any instance is created.
            return localConstructor.newInstance(
                    firstName,
                    fullName,
                    openerGenerated ?: throw HelpAndFeedbackScreenKt.missingProperty("openerGenerated",
                            "openerGenerated", reader),
                    remainingTrialTurns,
                    signInPrompts,
                    voices ?: throw HelpAndFeedbackScreenKt.missingProperty("voices", "voices", reader),
                    preferredVoice,
                    globals,
                    featuresEnabled ?: throw HelpAndFeedbackScreenKt.missingProperty("featuresEnabled",
                            "featuresEnabled", reader),
                    mainConversation ?: throw HelpAndFeedbackScreenKt.missingProperty("mainConversation",
                            "mainConversation", reader),
                    remainingLimit,
                    quotaRestorationDate,
                    dataFetchedTimeStamp,
                    metadata,
                    userIdentifier,
                    piAgentsEnabled ?: throw HelpAndFeedbackScreenKt.missingProperty("piAgentsEnabled",
                            "piAgentsEnabled", reader),
                    helpAndSupportDisabled ?: throw HelpAndFeedbackScreenKt.missingProperty("helpAndSupportDisabled",
                            "helpAndSupportDisabled", reader),
                    isEuUkUser,
                    mask0,
                    null
            )
        }
    }

    @Suppress("RedundantVisibilityModifier")
    public override fun toJson(writer: JsonWriter, value_: StartChatResponse?) {
        // The object form has no null case, so null is refused; nullSafe() wraps this adapter for
        // nullable use.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in options order, nullable ones included; whether a null value's
        // name appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("fullName")
        stringAdapter.toJson(writer, value_.fullName)
        writer.name("openerGenerated")
        booleanAdapter.toJson(writer, value_.openerGenerated)
        writer.name("remainingTrialTurns")
        intAdapter.toJson(writer, value_.remainingTrialTurns)
        writer.name("signInPrompts")
        nullableListOfIntAdapter.toJson(writer, value_.signInPrompts)
        writer.name("voices")
        listOfVoiceAdapter.toJson(writer, value_.voices)
        writer.name("preferredVoice")
        stringAdapter.toJson(writer, value_.preferredVoice)
        writer.name("globals")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.globals)
        writer.name("featuresEnabled")
        listOfStringAdapter.toJson(writer, value_.featuresEnabled)
        writer.name("mainConversation")
        conversationAdapter.toJson(writer, value_.mainConversation)
        writer.name("remainingLimit")
        intAdapter.toJson(writer, value_.remainingLimit)
        writer.name("quotaRestorationDate")
        stringAdapter.toJson(writer, value_.quotaRestorationDate)
        writer.name("dataFetchedTimeStamp")
        longAdapter.toJson(writer, value_.dataFetchedTimeStamp)
        writer.name("metadata")
        // When metadata and userIdentifier are non-null, reading the output back clears both mask
        // bits and takes the primary constructor; a null dropped by the writer leaves its bit set
        // and its default applies instead.
        nullableMapOfStringAnyAdapter.toJson(writer, value_.metadata)
        writer.name("userIdentifier")
        stringAdapter.toJson(writer, value_.userIdentifier)
        writer.name("piAgentsEnabled")
        booleanAdapter.toJson(writer, value_.piAgentsEnabled)
        writer.name("helpAndSupportDisabled")
        booleanAdapter.toJson(writer, value_.helpAndSupportDisabled)
        writer.name("isEuUkUser")
        nullableBooleanAdapter.toJson(writer, value_.isEuUkUser)
        writer.endObject()
    }
}
