// Stand-in for the app's own server, for tests and local runs: it serves every call the app makes
// (the Retrofit interfaces, app/api/SessionApi, the absolute *.example URLs in the code and the
// analytics library's event batches) on one
// local port, keeps what it is sent in memory and answers from that. Chat replies come from a
// plain deterministic function of the user's text (reply()), not from any model.
// JDK HttpServer + Gson only. Run: java stubs.server.StubServer [port]   (default 8765)
package stubs.server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import java.util.regex.*;
import javax.imageio.ImageIO;

/**
 * In-memory stand-in server. Users are found by session cookie ({@code session=}); phone login
 * prints a random 6-digit code to stdout ({@link #lastCodeFor}); /api/chat/start without a session
 * makes an anonymous trial user. Tests shape what the app sees with {@link #setUserState}.
 */
public final class StubServer {
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  private static final DateTimeFormatter ISO =
      DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
  private static final DateTimeFormatter QUOTA =
      DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a 'UTC'", Locale.US).withZone(ZoneOffset.UTC);
  private static final String[] REMINDER_FIELDS = {"conversationId", "description", "priority", "schedule",
      "scheduledAt", "timezone", "title", "status", "isChecked"};

  /** Voices offered at chat start ({tag, displayName, color}; previewUrl is added per request). */
  public final JsonArray voices = new JsonArray();
  /** The message sids whose voice audio was fetched, in order. */
  public final List<String> voiceFetches = new java.util.concurrent.CopyOnWriteArrayList<>();
  /** The voices whose preview was fetched, in order. */
  public final List<String> previewFetches = new java.util.concurrent.CopyOnWriteArrayList<>();
  /** Questions of the feedback form (FeedbackItem JSON). */
  public final JsonArray feedbackForm = new JsonArray();
  /** Turns of a new trial user, weekly limit of a registered one, pause between streamed events. */
  public volatile int trialTurns = 10, weeklyLimit = 50, streamDelayMs = 15;

  private final HttpServer http;
  private final ExecutorService pool = Executors.newCachedThreadPool();
  private final SecureRandom random = new SecureRandom();
  private final List<User> users = new ArrayList<>();
  private final Map<String, User> sessions = new HashMap<>();
  /** session -> phone awaiting its code; phone -> name given before the code; phone -> code. */
  private final Map<String, String> pendingPhone = new HashMap<>(), pendingName = new HashMap<>(),
      codes = new HashMap<>(), lastCodes = new HashMap<>(), pushTokens = new LinkedHashMap<>();
  private final Map<String, JsonObject> messages = new HashMap<>(), topics = new LinkedHashMap<>();
  private final Map<String, byte[]> files = new HashMap<>();
  private final List<JsonObject> events = new ArrayList<>(), batched = new ArrayList<>();
  private Consumer<User> userState = u -> {};
  private int seq = 1;

  private StubServer(int port) throws IOException {
    String[][] v = {{"voice-1", "Voice 1", "#F4A261"}, {"voice-2", "Voice 2", "#2A9D8F"},
        {"voice-3", "Voice 3", "#8E7DBE"}, {"voice-4", "Voice 4", "#E76F51"}};
    for (String[] s : v) voices.add(obj("tag", s[0], "displayName", s[1], "color", s[2]));
    feedbackForm.add(obj("question", "What do you use the app for?", "type", "MULTIPLE_CHOICE_LIST",
        "options", List.of("Chat", "Voice calls", "Discover")));
    feedbackForm.add(obj("question", "How happy are you with it?", "type", "DROPDOWN_SINGLE_CHOICE",
        "options", List.of("Very", "Somewhat", "Not at all")));
    feedbackForm.add(obj("question", "Anything else?", "type", "DESCRIPTION", "placeholder", "Tell us more"));
    for (String t : List.of("Sleeping better", "Learning a language", "Cooking at home", "Managing time")) {
      newTopic(t, null);
    }
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/", this::handle);
    http.setExecutor(pool);
    http.start();
  }

  // ---- public API ----

  public static StubServer start(int port) {
    try {
      return new StubServer(port);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public int port() { return http.getAddress().getPort(); }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  public static void main(String[] args) {
    StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    System.out.println("Stand-in server at http://localhost:" + s.port() + "/");
  }

  /** The last one-time code made for this phone number (any format), or null. */
  public synchronized String lastCodeFor(String phone) { return lastCodes.get(norm(phone)); }

  /** Applies the change to every user now and to every user made later (after its defaults); replaces the previous change. */
  public synchronized void setUserState(Consumer<User> change) {
    userState = change;
    users.forEach(change);
  }

  public synchronized List<User> users() { return new ArrayList<>(users); }

  public synchronized User userByPhone(String phone) { return byPhone(norm(phone)); }

  /** A registered user with this phone number and name, as a finished phone sign-up leaves it. */
  public synchronized User addPhoneUser(String phone, String firstName) {
    User u = newUser(false);
    u.phone = norm(phone);
    u.firstName = firstName;
    return u;
  }

  /** Analytics events received, in order. */
  public synchronized List<JsonObject> events() { return new ArrayList<>(events); }

  /** Events the analytics library sent in its batches ({event, distinct_id, properties, ...}), in order. */
  public synchronized List<JsonObject> batchedEvents() { return new ArrayList<>(batched); }

  /** Push token -> user id ("" when sent without a session). */
  public synchronized Map<String, String> pushTokens() { return new LinkedHashMap<>(pushTokens); }

  /** Adds a top-level Discover topic; returns its sid. */
  public synchronized String addTopic(String title) { return newTopic(title, null); }

  /** Adds messages (the user's, then replies, alternately) to a conversation, a new one when sid is null; returns its sid. */
  public synchronized String addMessages(User u, String sid, String... texts) {
    User.Conv c = sid == null ? new User.Conv(next("c"), null) : conv(u, sid);
    u.conversations.putIfAbsent(c.sid, c);
    for (int i = 0; i < texts.length; i++) add(c, texts[i], i % 2 == 0 ? "inbound" : "outbound");
    return c.sid;
  }

  /** Adds a shopping list with one card item per name; returns the list id. */
  public synchronized String addShoppingList(User u, String title, String... items) {
    String id = next("l"), t = now();
    JsonArray cards = new JsonArray();
    for (String it : items) {
      String iid = next("i");
      cards.add(obj("title", it, "imageUrl", "http://localhost:" + port() + "/api/images/" + iid, "Price", "",
          "purchaseLink", "", "description", it, "itemId", iid, "isSelected", false));
    }
    u.shoppingLists.put(id, obj("id", id, "userId", u.id, "type", "shopping", "title", title,
        "data", obj("cardTitle", title, "qualifier_string", "", "offers", List.of(), "cardItems", cards),
        "createdAt", t, "intent_status", "pending", "conversationId", u.mainConversation, "updatedAt", t,
        "isItemChecked", false));
    return id;
  }

  /** Stand-in for the model: a plain deterministic function of the user's text, no AI. */
  static String reply(String text) {
    String t = text.trim();
    int words = t.isEmpty() ? 0 : t.split("\\s+").length;
    return "You said \"" + t + "\" (" + words + (words == 1 ? " word" : " words") + "). Backwards it reads \""
        + new StringBuilder(t).reverse() + "\".";
  }

  /** Stand-in article for a Discover topic, made from its title alone. */
  static String article(String title) {
    return "## " + title + "\n\nA stand-in overview of **" + title + "**, written by the test server.\n\n- What "
        + title.toLowerCase(Locale.ROOT) + " involves\n- Why it matters\n- Where to start\n";
  }

  // ---- HTTP plumbing ----

  private void handle(HttpExchange x) {
    Req r = null;
    try {
      r = new Req(x);
      Res res;
      synchronized (this) {
        try {
          res = route(r);
        } catch (Halt h) {
          res = h.res;
        }
      }
      send(x, r, res);
    } catch (Exception e) {
      e.printStackTrace();
      try {
        send(x, r, err(500, "server_error", String.valueOf(e)));
      } catch (IOException ignored) { // headers already sent
      }
    } finally {
      x.close();
    }
  }

  private void send(HttpExchange x, Req r, Res res) throws IOException {
    var h = x.getResponseHeaders();
    if (r != null && r.setCookie != null) h.add("Set-Cookie", "session=" + r.setCookie + "; Path=/; Max-Age=31536000; HttpOnly");
    if (res.sse == null) {
      h.set("Content-Type", res.type);
      x.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
      if (res.body.length > 0) x.getResponseBody().write(res.body);
      return;
    }
    h.set("Content-Type", "text/event-stream");
    x.sendResponseHeaders(200, 0);
    OutputStream o = x.getResponseBody();
    for (String[] e : res.sse) {
      try {
        Thread.sleep(streamDelayMs);
      } catch (InterruptedException ie) {
        return;
      }
      o.write(("event: " + e[0] + "\ndata: " + e[1] + "\n\n").getBytes(UTF_8));
      o.flush();
    }
  }

  private final class Req {
    final HttpExchange x;
    final String method, path, host, cookie;
    final String[] seg;
    final Map<String, String> query = new HashMap<>();
    final byte[] raw;
    List<String> args = List.of();
    String setCookie;

    Req(HttpExchange x) throws IOException {
      this.x = x;
      method = x.getRequestMethod();
      path = x.getRequestURI().getRawPath();
      seg = Arrays.stream(path.split("/", -1)).map(s -> URLDecoder.decode(s, UTF_8)).toArray(String[]::new);
      String q = x.getRequestURI().getRawQuery();
      for (String kv : q == null ? new String[0] : q.split("&")) {
        int i = kv.indexOf('=');
        query.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
      }
      InputStream in = x.getRequestBody();
      raw = ("gzip".equals(x.getRequestHeaders().getFirst("Content-Encoding")) ? new java.util.zip.GZIPInputStream(in) : in).readAllBytes();
      String h = x.getRequestHeaders().getFirst("Host"), c = null;
      host = "http://" + (h != null ? h : "localhost:" + port());
      for (String line : x.getRequestHeaders().getOrDefault("Cookie", List.of())) {
        for (String p : line.split(";")) if (p.trim().startsWith("session=")) c = p.trim().substring(8);
      }
      cookie = c;
    }

    /** Matches method and path; each "*" segment is captured into args. */
    boolean is(String m, String pattern) {
      String[] p = pattern.split("/", -1);
      if (!method.equals(m) || p.length != seg.length) return false;
      List<String> a = new ArrayList<>();
      for (int i = 0; i < p.length; i++) {
        if (p[i].equals("*")) a.add(seg[i]);
        else if (!p[i].equals(seg[i])) return false;
      }
      args = a;
      return true;
    }

    String arg(int i) {
      return args.get(i);
    }

    JsonObject json() {
      try {
        JsonElement e = JsonParser.parseString(new String(raw, UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
      } catch (RuntimeException e) {
        return new JsonObject();
      }
    }
  }

  private static final class Res {
    int status = 200;
    String type = "application/json; charset=utf-8";
    byte[] body = new byte[0];
    List<String[]> sse;
  }

  /** Ends a route early with this response. */
  @SuppressWarnings("serial")
  private static final class Halt extends RuntimeException {
    final Res res;

    Halt(Res res) {
      super(null, null, false, false);
      this.res = res;
    }
  }

  private static Res json(int status, Object body) {
    Res r = new Res();
    r.status = status;
    r.body = GSON.toJson(body).getBytes(UTF_8);
    return r;
  }

  private static Res json(Object body) { return json(200, body); }

  /** The app's error JSON (APIError / SSE ErrorEvent). */
  private static Res err(int status, String code, String error) {
    return json(status, obj("error", error, "code", code));
  }

  private static Res bytes(String type, byte[] b) {
    Res r = new Res();
    r.type = type;
    r.body = b;
    return r;
  }

  /** An event stream; each entry is {event name, JSON data}. */
  private static Res sse(Object... nameData) {
    Res r = new Res();
    r.sse = new ArrayList<>();
    for (int i = 0; i < nameData.length; i += 2) ev(r, (String) nameData[i], nameData[i + 1]);
    return r;
  }

  private static void ev(Res r, String name, Object data) { r.sse.add(new String[] {name, GSON.toJson(data)}); }

  /** JSON object from key/value pairs; null values are left out. */
  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
    return o;
  }

  static String str(JsonObject o, String k) { return str(o, k, null); }

  static String str(JsonObject o, String k, String def) {
    JsonElement e = o == null ? null : o.get(k);
    return e == null || e.isJsonNull() ? def : e.getAsString();
  }

  static Boolean bool(JsonObject o, String k, Boolean def) {
    JsonElement e = o.get(k);
    return e == null || e.isJsonNull() ? def : Boolean.valueOf(e.getAsBoolean());
  }

  static JsonArray arr(JsonObject o, String k) {
    JsonElement e = o.get(k);
    return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
  }

  static List<String> strings(JsonObject o, String k) {
    List<String> l = new ArrayList<>();
    for (JsonElement e : arr(o, k)) l.add(e.getAsString());
    return l;
  }

  /** Copies the keys that {@code from} holds with a non-null value. */
  static void copy(JsonObject from, JsonObject to, String... keys) {
    for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k).deepCopy());
  }

  static String now() { return ISO.format(Instant.now()); }

  private String next(String prefix) { return prefix + seq++; }

  private static JsonObject found(Map<String, JsonObject> items, String id) {
    JsonObject o = items.get(id);
    if (o == null) throw new Halt(err(404, "not_found", "No item " + id));
    return o;
  }

  // ---- users and sessions ----

  private static String norm(String phone) {
    String d = phone == null ? "" : phone.replaceAll("\\D", "");
    if (d.isEmpty()) throw new Halt(err(400, "bad_phone", "A phone number is required"));
    return "+" + d;
  }

  private User byPhone(String phone) {
    return users.stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
  }

  private User user(Req r) { return r.cookie == null ? null : sessions.get(r.cookie); }

  private User need(Req r) {
    User u = user(r);
    if (u == null) throw new Halt(err(401, "unauthorized", "Not signed in"));
    return u;
  }

  private User newUser(boolean trial) {
    User u = new User(String.valueOf(seq++), next("c"));
    u.conversations.put(u.mainConversation, new User.Conv(u.mainConversation, null));
    u.trial = trial;
    if (trial) u.remainingTrialTurns = trialTurns;
    else u.remainingLimit = weeklyLimit;
    users.add(u);
    userState.accept(u);
    return u;
  }

  /** The session's user, or a new anonymous trial user with a new session. */
  private User orTrial(Req r) {
    User u = user(r);
    if (u == null) open(r, u = newUser(true));
    return u;
  }

  /** Where a sign-up lands: the session's anonymous trial user, made registered, or a new user. */
  private User register(Req r) {
    User u = user(r);
    if (u == null || u.phone != null || u.socialKey != null) return newUser(false);
    u.trial = false;
    u.remainingTrialTurns = null;
    u.remainingLimit = weeklyLimit;
    return u;
  }

  private String token() { return new BigInteger(130, random).toString(36); }

  /** Opens a new session for the user (Set-Cookie), dropping the request's one. */
  private void open(Req r, User u) {
    if (r.cookie != null) sessions.remove(r.cookie);
    sessions.put(r.setCookie = token(), u);
  }

  private static JsonObject profile(User u) {
    return obj("firstName", u.firstName, "isSuspended", u.suspended, "isWaitlisted", u.waitlisted, "phoneNumber", u.phone);
  }

  private static String quota(User u) {
    return u.quotaRestorationDate != null ? u.quotaRestorationDate : QUOTA.format(Instant.now().plus(7, ChronoUnit.DAYS));
  }

  // ---- routes ----

  private Res route(Req r) throws IOException {
    JsonObject b = r.json();
    Res res = account(r, b);
    if (res == null) res = chat(r, b);
    if (res == null) res = discover(r, b);
    if (res == null) res = profileRoutes(r, b);
    if (res == null && r.path.startsWith("/api/reminders")) res = reminders(r, need(r), b);
    if (res == null && r.path.startsWith("/api/todos")) res = todos(r, need(r), b);
    if (res == null && r.path.startsWith("/api/shopping")) res = shopping(r, need(r), b);
    if (res == null && r.path.startsWith("/api/favorites")) res = favorites(r, need(r), b);
    return res != null ? res : err(404, "not_found", "No route " + r.method + " " + r.path);
  }

  /** Start, login, settings, analytics, push tokens, voice token and voice sessions. */
  private Res account(Req r, JsonObject b) {
    if (r.is("POST", "/api/chat/start")) return json(startChat(r, orTrial(r)));
    if (r.is("POST", "/api/user/profile")) return json(profile(orTrial(r)));
    if (r.is("GET", "/api/user/id")) return json(obj("userId", orTrial(r).id));
    if (r.is("GET", "/api/user/name")) return json(Objects.toString(need(r).firstName, ""));
    if (r.is("POST", "/api/user")) return createUser(r, b);
    if ((r.is("PATCH", "/api/user") || r.is("DELETE", "/api/user")) && need(r).accountErrorStatus != null) {
      return err(need(r).accountErrorStatus, "server_error", "The account could not be changed");
    }
    if (r.is("PATCH", "/api/user")) {
      User u = need(r);
      u.firstName = str(b, "firstName", u.firstName);
      u.fullName = str(b, "fullName", u.fullName);
      return json(profile(u));
    }
    if (r.is("DELETE", "/api/user")) {
      User u = need(r);
      users.remove(u);
      sessions.values().removeIf(s -> s == u);
      pushTokens.values().removeIf(u.id::equals);
      return json(obj());
    }
    if (r.is("POST", "/api/user/settings")) {
      String v = str(b, "preferredVoice", "");
      for (JsonElement e : voices) if (v.equals(str(e.getAsJsonObject(), "tag"))) need(r).preferredVoice = v;
      return v.equals(need(r).preferredVoice) ? json(obj()) : err(400, "unknown_voice", "No voice " + v);
    }
    if (r.is("GET", "/api/auth/phone")) return json(obj("isRegistered", byPhone(norm(r.query.get("phoneNumber"))) != null));
    if (r.is("POST", "/api/auth/phone/verify")) return verify(r, str(b, "code"));
    if (r.is("POST", "/api/auth/social/*")) return social(r, r.arg(0), b);
    if (r.is("POST", "/proxy/api/event")) {
      events.add(b);
      return json(obj());
    }
    if (r.is("POST", "/batch")) {
      for (JsonElement e : b.getAsJsonArray("batch")) batched.add(e.getAsJsonObject());
      return json(obj());
    }
    if (r.is("POST", "/api/push-tokens")) {
      User u = user(r);
      pushTokens.put(str(b, "token", ""), u == null ? "" : u.id);
      return json(obj());
    }
    if (r.is("DELETE", "/api/push-tokens")) {
      pushTokens.remove(str(b, "token", ""));
      return json(obj());
    }
    if (r.is("POST", "/api/voice/token")) {
      String claims = "{\"sub\":\"" + need(r).id + "\",\"exp\":" + (Instant.now().getEpochSecond() + 3600) + "}";
      return json(obj("region", "local", "token", b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(claims) + ".unsigned",
          "provider", "stand-in"));
    }
    if (r.is("POST", "/api/voice-session/start")) {
      User u = need(r);
      u.voiceSession = conv(u, str(b, "conversation", "")).sid;
      return json(obj());
    }
    if (r.is("POST", "/api/voice-session/end")) {
      need(r).voiceSession = null;
      return json(obj());
    }
    if (r.is("POST", "/api/audio-segments")) {
      // Multipart: "metadata" (the segment's JSON) and "file" (its audio, WAV or FLAC).
      Map<String, byte[]> p = parts(r);
      if (!p.containsKey("metadata") || !p.containsKey("file")) return err(400, "bad_request", "metadata and file are expected");
      JsonObject s = JsonParser.parseString(new String(p.get("metadata"), UTF_8)).getAsJsonObject();
      s.addProperty("id", next("seg"));
      s.addProperty("fileSize", p.get("file").length);
      s.addProperty("format", new String(Arrays.copyOf(p.get("file"), 4), ISO_8859_1));
      need(r).audioSegments.add(s);
      return json(obj("success", true, "id", str(s, "id")));
    }
    return null;
  }

  private JsonObject startChat(Req r, User u) {
    if (u.startErrorCode != null) {
      throw new Halt(json(u.startErrorStatus, obj("error", u.startError, "code", u.startErrorCode,
          "referenceUrl", u.startErrorUrl, "referenceLabel", u.startErrorLabel)));
    }
    JsonArray vs = new JsonArray();
    for (JsonElement e : voices) {
      JsonObject v = e.getAsJsonObject().deepCopy();
      v.addProperty("previewUrl", r.host + "/api/voices/" + str(v, "tag") + "/preview");
      vs.add(v);
    }
    return obj("firstName", u.firstName, "fullName", u.fullName, "openerGenerated", u.openerGenerated,
        "remainingTrialTurns", u.remainingTrialTurns, "signInPrompts", u.signInPrompts, "voices", vs,
        "preferredVoice", u.preferredVoice, "globals", u.globals, "featuresEnabled", u.featuresEnabled,
        "mainConversation", obj("sid", u.mainConversation), "remainingLimit", u.remainingLimit,
        "quotaRestorationDate", quota(u), "dataFetchedTimeStamp", System.currentTimeMillis(),
        "metadata", obj("ageVerified", u.ageVerified), "userIdentifier", u.email != null ? u.email : u.phone,
        "piAgentsEnabled", u.piAgentsEnabled, "helpAndSupportDisabled", u.helpAndSupportDisabled, "isEuUkUser", u.euUk);
  }

  /** createUser: a phone number starts phone login (code to stdout); other fields go to the user. */
  private Res createUser(Req r, JsonObject b) {
    User u = user(r);
    String phone = str(b, "phoneNumber"), name = str(b, "firstName");
    if (phone != null) {
      phone = norm(phone);
      String code = String.format("%06d", random.nextInt(1_000_000));
      codes.put(phone, code);
      lastCodes.put(phone, code);
      System.out.println("[stand-in server] one-time code for " + phone + ": " + code);
      pendingPhone.put(r.cookie != null ? r.cookie : (r.setCookie = token()), phone);
      if (name != null) pendingName.put(phone, name);
    } else if (u == null) {
      need(r);
    }
    if (u != null && phone == null && u.createUserErrorStatus != null) {
      return err(u.createUserErrorStatus, "server_error", "The user could not be updated");
    }
    if (u != null) {
      if (phone == null && name != null) u.firstName = name;
      u.ageVerified = bool(b, "ageVerified", u.ageVerified);
      u.shareData = bool(b, "shareData", u.shareData);
      u.shareVoiceData = bool(b, "shareVoiceData", u.shareVoiceData);
      u.termsAgreed = bool(b, "termsAgreed", u.termsAgreed);
    }
    if (phone == null) return json(profile(u));
    User known = byPhone(phone);
    return json(known != null ? profile(known)
        : obj("firstName", name, "phoneNumber", phone, "isSuspended", false, "isWaitlisted", false));
  }

  /** Only the last code made for the session's phone (or, without one, any live code) verifies. */
  private Res verify(Req r, String code) {
    String phone = r.cookie == null ? null : pendingPhone.get(r.cookie);
    for (var e : codes.entrySet()) if (phone == null && e.getValue().equals(code)) phone = e.getKey();
    if (phone == null || code == null || !code.equals(codes.get(phone))) return err(400, "invalid_code", "That code is not valid.");
    String p = phone;
    codes.remove(p);
    pendingPhone.values().removeIf(p::equals);
    User u = byPhone(p);
    if (u == null) {
      u = register(r);
      u.phone = p;
      u.firstName = pendingName.getOrDefault(p, u.firstName);
    }
    pendingName.remove(p);
    open(r, u);
    return json(obj());
  }

  /**
   * Social sign-in with the provider's token. An unknown token signs up only when the flow names a
   * sign-up (contains "up", e.g. "sign_up"); else the app's "user not found" error (JSON inside
   * "error") sends it to age verification.
   */
  private Res social(Req r, String provider, JsonObject b) {
    String token = str(b, "token", ""), key = provider + ":" + token;
    if (token.isEmpty()) return err(400, "bad_token", "A provider token is required");
    User u = users.stream().filter(x -> key.equals(x.socialKey)).findFirst().orElse(null);
    if (u == null) {
      if (!str(b, "flow", "").toLowerCase(Locale.ROOT).contains("up")) {
        return json(404, obj("error", GSON.toJson(obj("error", "user not found",
            "message", "No account uses this sign-in yet. Please sign up."))));
      }
      u = register(r);
      u.socialKey = key;
    }
    open(r, u);
    return json(obj());
  }

  private static User.Conv conv(User u, String sid) {
    User.Conv c = u.conversations.get(sid);
    if (c == null) throw new Halt(err(404, "not_found", "No conversation " + sid));
    return c;
  }

  /** A stored message as HistoryMessages JSON, with its child conversation if it has one. */
  private static JsonObject out(User u, JsonObject msg) {
    JsonObject o = msg.deepCopy();
    JsonElement ch = o.remove("child");
    User.Conv c = ch == null ? null : u.conversations.get(ch.getAsString());
    if (c != null) {
      o.add("childConversation", obj("sid", c.sid, "title", Objects.toString(c.title, "New conversation"),
          "mode", "text", "messageCount", c.messages.size()));
    }
    return o;
  }

  private static JsonObject item(User u, User.Conv c) {
    return obj("sid", c.sid, "title", c.title, "latestMessage", c.messages.isEmpty() ? null : out(u, last(c.messages)),
        "mode", "text", "isRoot", c.parentSid == null, "parentSid", c.parentSid);
  }

  private static JsonObject last(List<JsonObject> l) { return l.get(l.size() - 1); }

  /** Conversations, history pages, flags, the chat stream and its audio. */
  private Res chat(Req r, JsonObject b) {
    if (r.is("GET", "/api/conversations")) {
      User u = need(r);
      JsonArray a = new JsonArray();
      for (User.Conv c : u.conversations.values()) a.add(item(u, c));
      return json(obj("results", a));
    }
    if (r.is("POST", "/api/conversations")) {
      User u = need(r);
      User.Conv p = b.has("parentSid") ? conv(u, str(b, "parentSid", "")) : null;
      User.Conv c = new User.Conv(next("c"), p == null ? null : p.sid);
      u.conversations.put(c.sid, c);
      if (p != null && !p.messages.isEmpty()) last(p.messages).addProperty("child", c.sid);
      return json(obj("sid", c.sid, "mode", "text"));
    }
    if (r.is("PATCH", "/api/conversations/*")) {
      User u = need(r);
      User.Conv c = conv(u, r.arg(0));
      c.title = str(b, "title", c.title);
      return json(item(u, c));
    }
    if (r.is("GET", "/api/conversations/*/messages")) {
      // Up to limit messages, oldest first, before the message "before"; cursor = first of the page.
      User u = need(r);
      List<JsonObject> l = conv(u, r.arg(0)).messages;
      String before = r.query.get("before");
      int end = before == null ? l.size() : 0;
      for (int i = 0; before != null && i < l.size(); i++) if (before.equals(str(l.get(i), "sid"))) end = i;
      int start = Math.max(0, end - Integer.parseInt(r.query.getOrDefault("limit", "100")));
      JsonArray a = new JsonArray();
      for (JsonObject msg : l.subList(start, end)) a.add(out(u, msg));
      return json(obj("cursor", start > 0 ? str(l.get(start), "sid") : null, "messages", a));
    }
    if (r.is("POST", "/api/messages/*/flag") || r.is("DELETE", "/api/messages/*/flag")) {
      boolean hit = false;
      for (User.Conv c : need(r).conversations.values()) {
        for (JsonObject msg : c.messages) {
          if (!r.arg(0).equals(str(msg, "sid"))) continue;
          msg.addProperty("isFlagged", r.method.equals("POST"));
          hit = true;
        }
      }
      return hit ? json(obj()) : err(404, "not_found", "No message " + r.arg(0));
    }
    if (r.is("POST", "/api/v2/chat")) return send(orTrial(r), b);
    if (r.is("GET", "/api/chat/voice")) {
      voiceFetches.add(r.query.get("messageSid"));
      if (user(r) != null && user(r).voiceAudioFails) return err(500, "voice_failed", "No audio for this message");
      JsonObject msg = messages.get(r.query.get("messageSid"));
      if (msg == null) return err(404, "not_found", "No message " + r.query.get("messageSid"));
      // As long as saying the reply takes: 0.4 s a word (150 words a minute).
      return bytes("audio/wav", wav(0.3 + str(msg, "text").split("\\s+").length * 0.4, r.query.get("voice")));
    }
    if (r.is("GET", "/api/voices/*/preview")) {
      previewFetches.add(r.arg(0));
      return bytes("audio/wav", wav(0.6, r.arg(0)));
    }
    return null;
  }

  /** The chat stream: received, message, partial..., then close; one error when out of turns. */
  private Res send(User u, JsonObject b) {
    String text = str(b, "text", "");
    User.Conv c = conv(u, str(b, "conversation", ""));
    if (u.remainingTrialTurns != null && u.remainingTrialTurns <= 0) {
      return sse("error", obj("error", "You have used all your free messages. Sign in to keep chatting.",
          "code", "no_remaining_trial_turns"));
    }
    if (u.remainingLimit != null && u.remainingLimit <= 0) {
      return sse("error", obj("error", "You have reached this week's message limit. It resets on " + quota(u) + ".",
          "code", "weekly_message_limit_exceeded"));
    }
    if (u.remainingTrialTurns != null) u.remainingTrialTurns--;
    if (u.remainingLimit != null) u.remainingLimit--;
    if (c.title == null) c.title = text.length() > 40 ? text.substring(0, 40) : text;
    JsonObject in = add(c, text, "inbound"), answer = add(c, reply(text) + u.replyTail, "outbound");
    Res res = sse("received", obj("sid", str(in, "sid")), "message", obj("sid", str(answer, "sid"), "sentAt", str(answer, "sentAt")));
    for (String part : reply(text).split("(?<= )")) ev(res, "partial", obj("text", part));
    if (!u.replyTail.isEmpty()) ev(res, "partial", obj("text", u.replyTail));
    return res;
  }

  private JsonObject add(User.Conv c, String text, String direction) {
    JsonObject msg = obj("sid", next("m"), "text", text, "direction", direction, "isFlagged", false,
        "sentAt", now(), "sharingRestricted", false, "mode", "text");
    c.messages.add(msg);
    messages.put(str(msg, "sid"), msg);
    return msg;
  }

  private String newTopic(String title, String parent) {
    String sid = next("d");
    topics.put(sid, obj("sid", sid, "title", title, "parent", parent, "children", List.of()));
    if (parent != null) topics.get(parent).getAsJsonArray("children").add(sid);
    return sid;
  }

  /** Makes three more related topics under the parent; returns them as TopicsItem JSON. */
  private JsonArray grow(Req r, JsonObject parent) {
    JsonArray made = new JsonArray();
    for (int i = 0; i < 3; i++) {
      int n = parent.getAsJsonArray("children").size() + 1;
      made.add(topic(r, topics.get(newTopic(str(parent, "title") + ": idea " + n, str(parent, "sid"))), 0));
    }
    return made;
  }

  /** TopicsItem JSON with related topics down to the given depth. */
  private JsonObject topic(Req r, JsonObject t, int depth) {
    JsonArray rel = depth > 0 ? new JsonArray() : null;
    for (JsonElement c : depth > 0 ? t.getAsJsonArray("children") : new JsonArray()) {
      rel.add(topic(r, topics.get(c.getAsString()), depth - 1));
    }
    return obj("sid", str(t, "sid"), "title", str(t, "title"), "relatedTopics", rel,
        "imageUrl", r.host + "/api/images/" + str(t, "sid"), "content", str(t, "content"));
  }

  private Res discover(Req r, JsonObject b) throws IOException {
    if (r.is("GET", "/api/discover")) {
      JsonArray a = new JsonArray();
      for (JsonObject t : topics.values()) if (!t.has("parent")) a.add(topic(r, t, 1));
      // The app writes the greeting, a comma and the user's stored full name after it.
      return json(obj("topics", a, "greeting", "Hello"));
    }
    if (r.is("POST", "/api/discover/related-topics")) return json(obj("topics", grow(r, found(topics, str(b, "parentSid")))));
    if (r.is("POST", "/api/discover/topic")) {
      // received, partial (the article line by line), image, related_topics, then close.
      JsonObject t = topics.get(str(b, "sid", ""));
      if (t == null) return sse("error", obj("error", "No such topic"));
      if (!t.has("content")) t.addProperty("content", article(str(t, "title")));
      if (t.getAsJsonArray("children").isEmpty()) grow(r, t);
      Res res = sse("received", obj("sid", str(t, "sid")));
      for (String line : str(t, "content").split("(?<=\n)")) ev(res, "partial", obj("text", line));
      ev(res, "image", obj("url", r.host + "/api/images/" + str(t, "sid")));
      ev(res, "related_topics", topic(r, t, 1).get("relatedTopics"));
      return res;
    }
    if (r.is("GET", "/api/images/*")) return bytes("image/png", png(r.arg(0)));
    return null;
  }

  /** Files, support, feedback and the history export. */
  private Res profileRoutes(Req r, JsonObject b) throws IOException {
    if (r.is("POST", "/api/files")) return upload(r, need(r));
    if (r.is("GET", "/api/files/*")) {
      byte[] f = files.get(r.arg(0));
      if (f == null) return err(404, "not_found", "No file " + r.arg(0));
      return bytes(Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(r.arg(0)), "application/octet-stream"), f);
    }
    if ((r.path.equals("/api/support") || r.path.equals("/api/feedback")) && need(r).helpErrorStatus != null) {
      return err(need(r).helpErrorStatus, "server_error", "Help and feedback are unavailable");
    }
    if (r.is("POST", "/api/support")) {
      User u = need(r);
      JsonObject t = obj("id", next("s"), "userId", Integer.parseInt(u.id), "summary", str(b, "summary", ""),
          "details", str(b, "details", ""), "attachments", arr(b, "attachments"), "email", str(b, "email", ""),
          "platform", str(b, "platform", "ANDROID"), "ipAddress", r.x.getRemoteAddress().getAddress().getHostAddress(),
          "createdAt", now());
      u.tickets.add(t);
      return json(obj("success", true, "ticket", t, "message", "Request " + str(t, "id") + " received"));
    }
    if (r.is("GET", "/api/feedback")) return json(obj("success", true, "feedBack", feedbackForm));
    if (r.is("POST", "/api/feedback")) {
      User u = need(r);
      JsonArray out = new JsonArray();
      for (JsonElement e : arr(b, "feedBack")) {
        JsonObject f = e.getAsJsonObject(), o = obj("id", seq++, "question", str(f, "question", ""),
            "type", str(f, "type", ""), "selectedOptions", arr(f, "selectedOptions"), "value", str(f, "value"), "createdAt", now());
        u.feedback.add(o);
        out.add(o);
      }
      return json(obj("success", true, "message", "Thank you for your feedback", "responses", out));
    }
    if (r.path.equals("/api/history")) return history(r, need(r), b);
    if (r.is("GET", "/api/history/file")) {
      JsonArray a = new JsonArray();
      for (User.Conv c : need(r).conversations.values()) a.add(obj("sid", c.sid, "title", c.title, "messages", c.messages));
      ByteArrayOutputStream zip = new ByteArrayOutputStream();
      try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(zip)) {
        z.putNextEntry(new java.util.zip.ZipEntry("conversations.json"));
        z.write(GSON.toJson(obj("conversations", a)).getBytes(UTF_8));
      }
      return bytes("application/zip", zip.toByteArray());
    }
    return null;
  }

  /** Multipart upload: the first part is kept and served back at /api/files/{blobName}. */
  private Res upload(Req r, User u) {
    String ct = Objects.toString(r.x.getRequestHeaders().getFirst("Content-Type"), ""), s = new String(r.raw, ISO_8859_1);
    int bi = ct.indexOf("boundary="), head = s.indexOf("\r\n\r\n");
    int end = bi < 0 || head < 0 ? -1 : s.indexOf("\r\n--" + ct.substring(bi + 9).replace("\"", ""), head);
    if (end < 0) return err(400, "bad_request", "A multipart body is expected");
    String h = s.substring(0, head), name = grab(h, "filename=\"([^\"]*)\"", "file");
    byte[] data = Arrays.copyOfRange(r.raw, head + 4, end);
    String blob = next("b") + "-" + name.replaceAll("[^\\w.-]", "_");
    files.put(blob, data);
    int dot = name.lastIndexOf('.');
    return json(obj("success", true, "url", r.host + "/api/files/" + blob, "blobName", blob, "fileSize", data.length,
        "mimeType", grab(h, "(?i)content-type:\\s*([^\\s;]+)", "application/octet-stream"),
        "extension", dot < 0 ? "" : name.substring(dot + 1)));
  }

  /** The parts of a multipart body by field name. */
  private static Map<String, byte[]> parts(Req r) {
    String ct = Objects.toString(r.x.getRequestHeaders().getFirst("Content-Type"), ""), s = new String(r.raw, ISO_8859_1);
    Map<String, byte[]> out = new HashMap<>();
    int bi = ct.indexOf("boundary=");
    if (bi < 0) return out;
    String sep = "--" + ct.substring(bi + 9).replace("\"", "");
    for (int at = s.indexOf(sep); at >= 0; ) {
      int head = s.indexOf("\r\n\r\n", at), end = head < 0 ? -1 : s.indexOf("\r\n" + sep, head);
      if (end < 0) break;
      out.put(grab(s.substring(at, head), "; name=\"([^\"]*)\"", ""), Arrays.copyOfRange(r.raw, head + 4, end));
      at = end + 2;
    }
    return out;
  }

  private static String grab(String s, String regex, String def) {
    Matcher mt = Pattern.compile(regex).matcher(s);
    return mt.find() ? mt.group(1) : def;
  }

  /** History export: POST (or PATCH without a state) asks for one, GET reads it (ready at the first read), PATCH records use. */
  private Res history(Req r, User u, JsonObject b) {
    JsonObject h = u.history;
    if (r.method.equals("POST") || r.method.equals("PATCH") && !b.has("state")) {
      boolean empty = u.conversations.values().stream().allMatch(c -> c.messages.isEmpty());
      h = u.history = obj("id", seq++, "userId", Integer.parseInt(u.id), "state", empty ? "EMPTYRECORD" : "INITIATED",
          "requestedTime", now());
    } else if (r.method.equals("PATCH")) {
      if (h == null) h = u.history = obj("id", seq++, "userId", Integer.parseInt(u.id));
      copy(b, h, "state", "requestedTime", "lastDownloadDevice");
      if ("DOWNLOADED".equals(str(h, "state"))) h.addProperty("lastDownloadTime", now());
    } else if (h != null && "INITIATED".equals(str(h, "state"))) {
      h.addProperty("state", "AVAILABLE");
      h.addProperty("generationTime", now());
      h.addProperty("historyFileLocation", r.host + "/api/history/file");
    }
    return json(obj("historyData", h));
  }

  private Res reminders(Req r, User u, JsonObject b) {
    Map<String, JsonObject> rs = u.reminders;
    long t = System.currentTimeMillis();
    if (r.is("GET", "/api/reminders")) return json(obj("reminders", rs.values()));
    if (r.is("POST", "/api/reminders")) {
      JsonObject o = obj("id", next("r"), "userId", u.id, "status", "pending", "isChecked", false, "createdAt", t, "updatedAt", t);
      copy(b, o, REMINDER_FIELDS);
      rs.put(str(o, "id"), o);
      return json(obj("reminder", o, "message", "Reminder created"));
    }
    if (r.is("DELETE", "/api/reminders")) {
      JsonArray results = new JsonArray();
      int ok = 0;
      for (String id : strings(b, "reminderIds")) {
        JsonObject o = rs.remove(id);
        if (o != null) ok++;
        results.add(o != null ? obj("id", id, "success", true, "reminder", o) : obj("id", id, "success", false, "error", "not found"));
      }
      return json(obj("success", ok, "failed", results.size() - ok, "total", results.size(), "results", results,
          "message", ok + " deleted"));
    }
    if (r.is("GET", "/api/reminders/*")) return json(obj("reminder", found(rs, r.arg(0))));
    if (r.is("PUT", "/api/reminders/*") || r.is("PATCH", "/api/reminders/*")) {
      JsonObject o = found(rs, r.arg(0));
      copy(b, o, REMINDER_FIELDS);
      o.addProperty("updatedAt", t);
      return json(obj("reminder", o, "message", "Reminder updated"));
    }
    if (r.is("DELETE", "/api/reminders/*")) {
      JsonObject o = found(rs, r.arg(0));
      rs.remove(r.arg(0));
      return json(obj("reminder", o, "message", "Reminder deleted"));
    }
    return null;
  }

  private Res todos(Req r, User u, JsonObject b) {
    Map<String, JsonObject> ts = u.todos;
    if (r.is("GET", "/api/todos")) return json(obj("todos", ts.values(), "count", ts.size(), "userId", u.id));
    if (r.is("POST", "/api/todos")) {
      String t = now();
      JsonObject o = obj("id", next("t"), "userId", u.id, "conversationId", u.mainConversation, "title", str(b, "title", ""),
          "completed", false, "priority", "medium", "tags", List.of(), "createdAt", t, "updatedAt", t);
      ts.put(str(o, "id"), o);
      return json(obj("success", true, "message", "To-do created", "todo", o));
    }
    if (r.is("PATCH", "/api/todos")) {
      List<String> ok = new ArrayList<>(), missing = new ArrayList<>();
      for (JsonElement e : arr(b, "updates")) {
        JsonObject p = e.getAsJsonObject(), o = ts.get(str(p, "id"));
        (o == null ? missing : ok).add(str(p, "id", ""));
        if (o == null) continue;
        copy(p, o, "completed", "priority", "title", "tags", "conversationId");
        o.addProperty("updatedAt", now());
      }
      return json(obj("success", missing.isEmpty(), "summary", ok.size() + " updated, " + missing.size() + " not found",
          "results", obj("successful", ok, "failed", List.of(), "notFound", missing)));
    }
    if (r.is("GET", "/api/todos/*")) return json(obj("success", true, "todo", found(ts, r.arg(0))));
    if (r.is("DELETE", "/api/todos/*")) {
      found(ts, r.arg(0));
      ts.remove(r.arg(0));
      return json(obj("success", true, "message", "To-do deleted", "deletedId", r.arg(0)));
    }
    if (r.is("DELETE", "/api/todos")) {
      List<String> ids = strings(b, "ids");
      ids.removeIf(id -> ts.remove(id) == null);
      return json(obj("success", !ids.isEmpty(), "message", ids.size() + " deleted", "deletedId", ids.isEmpty() ? null : ids.get(0)));
    }
    return null;
  }

  private Res shopping(Req r, User u, JsonObject b) {
    Map<String, JsonObject> ls = u.shoppingLists;
    if (r.is("GET", "/api/shopping")) return json(obj("shoppingLists", ls.values(), "count", ls.size(), "userId", u.id));
    if (r.is("GET", "/api/shopping/*")) return json(obj("shoppingList", found(ls, r.arg(0))));
    if (!r.is("PATCH", "/api/shopping")) return null;
    JsonArray ok = new JsonArray(), missing = new JsonArray();
    for (JsonElement e : arr(b, "updates")) {
      JsonObject p = e.getAsJsonObject(), o = ls.get(str(p, "listId"));
      if (o == null) {
        missing.add(new JsonObject());
        continue;
      }
      o.addProperty("intent_status", str(p, "intent_status", "done"));
      o.addProperty("updatedAt", now());
      JsonObject up = o.deepCopy();
      up.remove("data");
      up.remove("isItemChecked");
      up.addProperty("userId", Integer.parseInt(u.id));
      ok.add(obj("listId", str(o, "id"), "updated", up));
    }
    return json(obj("success", true, "summary", obj("total", ok.size() + missing.size(), "successful", ok.size(),
        "failed", 0, "notFound", missing.size()), "results", obj("successful", ok, "failed", List.of(), "notFound", missing)));
  }

  private Res favorites(Req r, User u, JsonObject b) {
    Map<String, JsonObject> fs = u.favorites;
    if (r.is("GET", "/api/favorites")) return json(obj("favorites", fs.values(), "count", fs.size(), "userId", u.id));
    if (r.is("POST", "/api/favorites")) {
      if (!(b.get("product") instanceof JsonObject product)) return err(400, "bad_request", "A product is required");
      String t = now();
      JsonObject o = obj("id", next("f"), "userId", u.id, "product", product, "createdAt", t, "updatedAt", t);
      copy(b, o, "conversationId", "notes", "tags");
      fs.put(str(o, "id"), o);
      mark(u, str(product, "itemId"), str(o, "id"));
      return json(obj("favorite", o, "success", true, "message", "Added to favorites"));
    }
    if (!r.is("DELETE", "/api/favorites/*")) return null;
    mark(u, str(found(fs, r.arg(0)).getAsJsonObject("product"), "itemId"), null);
    fs.remove(r.arg(0));
    return json(obj("success", true, "message", "Removed from favorites"));
  }

  /** Marks the shopping card items of this product as favorite (or not). */
  private static void mark(User u, String itemId, String favoriteId) {
    for (JsonObject l : u.shoppingLists.values()) {
      for (JsonElement e : arr(l.getAsJsonObject("data"), "cardItems")) {
        JsonObject ci = e.getAsJsonObject();
        if (itemId == null || !itemId.equals(str(ci, "itemId"))) continue;
        ci.addProperty("favoriteId", favoriteId);
        ci.addProperty("isSelected", favoriteId != null);
      }
    }
  }

  // ---- generated media ----

  private static String b64(String s) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(UTF_8));
  }

  /** A 16 kHz mono 16-bit WAV tone; its pitch follows the voice name. */
  static byte[] wav(double seconds, String voice) {
    int rate = 16000, n = (int) (seconds * rate);
    double hz = 180 + Math.floorMod(Objects.hashCode(voice), 8) * 40;
    ByteBuffer w = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
    w.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(ISO_8859_1)).putInt(16)
        .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
        .putShort((short) 16).put("data".getBytes(ISO_8859_1)).putInt(2 * n);
    for (int i = 0; i < n; i++) {
      w.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000 * Math.min(1, Math.min(i, n - i) / 400.0)));
    }
    return w.array();
  }

  /** A 64x64 PNG of one color taken from the seed. */
  static byte[] png(String seed) throws IOException {
    BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
    for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, seed.hashCode() & 0xFFFFFF | 0x404040);
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    ImageIO.write(img, "png", o);
    return o.toByteArray();
  }
}
