// Stand-in for the app's own server: one account it keeps in memory (see StubServer).
package stubs.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One user of the stand-in server. Fields are public so a test can put the account in any state
 * (via {@link StubServer#setUserState}) before the app asks for it; /api/chat/start answers from them.
 */
public final class User {
    public final String id;
    public String phone, socialKey, firstName, fullName, email, preferredVoice = "voice-1";
    /** Trial users have remainingTrialTurns; registered ones have a weekly remainingLimit. */
    public boolean trial, suspended, waitlisted, euUk, openerGenerated = true, piAgentsEnabled = true,
            helpAndSupportDisabled;
    /** Sent as metadata.ageVerified: true = home, false = resources-for-you, null = age gate. */
    public Boolean ageVerified = true, shareData, shareVoiceData, termsAgreed;
    public Integer remainingTrialTurns, remainingLimit;
    /** "MMM d, yyyy h:mm a z"; null = a week from now. */
    public String quotaRestorationDate;
    public List<Integer> signInPrompts = new ArrayList<>(List.of(3, 6));
    public List<String> featuresEnabled = new ArrayList<>(List.of("call_pi_android_enabled", "discover_android"));
    public Map<String, Object> globals = new HashMap<>(Map.of("pi_3_1_model_on", "stand-in"));
    /** When startErrorCode is set, /api/chat/start fails with startErrorStatus and this error body. */
    public String startErrorCode, startError, startErrorUrl, startErrorLabel;
    public int startErrorStatus = 403;
    /** When set, POST /api/user (the age choice and profile updates) fails with this status. */
    public Integer createUserErrorStatus;
    /** When set, PATCH and DELETE /api/user (account save and delete) fail with this status. */
    public Integer accountErrorStatus;
    /** When set, the support request and the feedback form (/api/support, /api/feedback) fail with this status. */
    public Integer helpErrorStatus;
    /** Sent at the end of each chat reply to this user as one partial, e.g. a card block naming
   *  reminders: {@code <reminderCardBlock id="r1,r2"/>}; empty by default. */
  public String replyTail = "";
  /** When set, the voice audio of this user's replies (GET /api/chat/voice) fails with 500. */
  public boolean voiceAudioFails;
  /** Conversation of the running voice session, null when none. */
    public String voiceSession;
    public final String mainConversation;
    public final Map<String, Conv> conversations = new LinkedHashMap<>();
    public final Map<String, JsonObject> reminders = new LinkedHashMap<>(), todos = new LinkedHashMap<>(),
            shoppingLists = new LinkedHashMap<>(), favorites = new LinkedHashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>(), tickets = new ArrayList<>();
    /** Audio segments uploaded from voice calls: their metadata JSON with the server's id, fileSize and format. */
    public final List<JsonObject> audioSegments = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** State of the chat-history export (ManageHistoryResponse.historyData), null before any. */
    public JsonObject history;

    User(String id, String mainConversation) {
        this.id = id;
        this.mainConversation = mainConversation;
    }

    /** A conversation: messages oldest first, each a HistoryMessages JSON object. */
    public static final class Conv {
        public final String sid, parentSid;
        public String title;
        public final List<JsonObject> messages = new ArrayList<>();

        Conv(String sid, String parentSid) {
            this.sid = sid;
            this.parentSid = parentSid;
        }
    }
}
