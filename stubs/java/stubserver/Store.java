package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The backend's state, in memory: accounts and their sessions, SMS codes, files, posts, votes, messages,
 * feedback, and the seed content read from seed.json.
 */
public class Store {
    /** How long an SMS code stays good. */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    public static class User {
        public long id;
        public String phone;
        public String password;
        public String name = "";
        public String avatar = "";
        public int gender;
        public String birthday = "";
        public long registDate;
        public String pushId;
    }

    public static class Code {
        public String code;
        public long expires;
    }

    public static class Post {
        public long id;
        public long userId;
        public String title;
        public String[] options = new String[4];
        public String pictureUrls = "[]";
        public String thumbnailUrls = "[]";
        public long postTime;
        public int isFinish;
        public int finishId;
    }

    public static class Vote {
        public long userId;
        public long postId;
        public int optionId;
        public long time;
    }

    public static class SysMessage {
        public long id;
        public long userId;
        public String content;
        public long time;
        public String thumbnailUrl;
    }

    final String baseUrl;
    public final Map<Long, User> users = new HashMap<>();
    public final Map<String, Long> tokens = new HashMap<>();
    public final Map<String, Code> codes = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<Long, Post> posts = new HashMap<>();
    public final List<Vote> votes = new ArrayList<>();
    public final Set<String> read = new HashSet<>();
    public final List<SysMessage> sysMessages = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    public final Map<Long, List<String>> selections = new HashMap<>();
    public final JsonObject seed;
    private long nextId = 10001;
    private long lastTime;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    long newId() {
        return nextId++;
    }

    /** Milliseconds now, strictly increasing, so that time cursors never tie. */
    long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    User userOfToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User userOfPhone(String phone) {
        for (User user : users.values()) {
            if (phone != null && phone.equals(user.phone)) return user;
        }
        return null;
    }

    String newToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        return token;
    }

    /** Checks an SMS code sent to phone and uses it up: 0 when right, 1530 when wrong, 1528 when expired. */
    int checkCode(String phone, String vCode) {
        Code code = phone == null ? null : codes.get(phone);
        if (code == null || !code.code.equals(vCode)) {
            return 1530;
        }
        codes.remove(phone);
        return System.currentTimeMillis() > code.expires ? 1528 : 0;
    }

    List<String> sensitiveWords() {
        List<String> words = new ArrayList<>();
        seed.getAsJsonArray("sensitiveWords").forEach(word -> words.add(word.getAsString()));
        return words;
    }

    /** Keeps an uploaded file and gives its address. */
    String saveFile(byte[] data) {
        String name = UUID.randomUUID() + ".jpg";
        files.put(name, data);
        return baseUrl + "/files/" + name;
    }
}
