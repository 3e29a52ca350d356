package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's endpoints for messages: the votes others gave on the caller's posts, and the caller's system
 * messages. Both are newest first and paged by time: controlTime -1 starts at the newest, any other value gives
 * only what is strictly older, and an empty page ends the list.
 */
class Messages {
    static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("/user/messagelist", request -> {
            if (request.user == null) {
                return BackendServer.Result.error(-1024, "not logged in");
            }
            List<Map<String, Object>> records = new ArrayList<>();
            for (Store.Vote vote : store.votes) {
                Store.Post post = store.posts.get(vote.postId);
                Store.User voter = store.users.get(vote.userId);
                if (post == null || voter == null || post.userId != request.user.id || vote.userId == post.userId) {
                    continue;
                }
                Map<String, Object> record = new HashMap<>();
                record.put("userId", voter.id);
                record.put("friendAvatar", voter.avatar);
                record.put("friendUserName", voter.name);
                record.put("postId", post.id);
                record.put("title", post.title);
                record.put("voteTime", vote.time);
                record.put("option", vote.optionId >= 1 && vote.optionId <= 4 ? post.options[vote.optionId - 1] : null);
                record.put("readState", 0);
                record.put("thumbnailUrsl", post.thumbnailUrls);
                records.add(record);
            }
            return page(records, "voteTime", request.number("controlTime", -1));
        });
        server.on("/user/sysmessagelist", request -> {
            Store.User user = request.user;
            if (user == null) {
                return BackendServer.Result.error(-1024, "not logged in");
            }
            List<Map<String, Object>> messages = new ArrayList<>();
            // kept messages, then the ones that follow from the user's registration and the votes on their posts
            for (Store.SysMessage kept : store.sysMessages) {
                if (kept.userId == user.id) {
                    messages.add(message(user, kept.time, kept.content, kept.thumbnailUrl));
                }
            }
            if (user.registDate > 0) {
                messages.add(message(user, user.registDate, "欢迎加入！快去发布你的第一个问题，让大家帮你做决定吧。", null));
            }
            for (Store.Vote vote : store.votes) {
                Store.Post post = store.posts.get(vote.postId);
                if (post != null && post.userId == user.id && vote.userId != user.id) {
                    messages.add(message(user, vote.time, "你的问题「" + post.title + "」收到了一票", firstUrl(post.thumbnailUrls)));
                }
            }
            return page(messages, "controlTime", request.number("controlTime", -1));
        });
    }

    private static Map<String, Object> message(Store.User user, long time, String content, String thumbnailUrl) {
        Map<String, Object> message = new HashMap<>();
        message.put("userId", user.id);
        message.put("controlTime", time);
        message.put("content", content);
        message.put("thumbnailUrls", thumbnailUrl);
        return message;
    }

    /** The first URL of a JSON array held in a string, or null. */
    private static String firstUrl(String urls) {
        try {
            JsonArray array = JsonParser.parseString(urls).getAsJsonArray();
            return array.size() > 0 ? array.get(0).getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Newest first, strictly older than cursor unless it is -1, at most PAGE_SIZE, as data.rsList. */
    private static BackendServer.Result page(List<Map<String, Object>> items, String timeKey, long cursor) {
        items.removeIf(item -> cursor != -1 && (long) item.get(timeKey) >= cursor);
        items.sort(Comparator.comparingLong(item -> -(long) item.get(timeKey)));
        Map<String, Object> data = new HashMap<>();
        data.put("rsList", new ArrayList<>(items.subList(0, Math.min(PAGE_SIZE, items.size()))));
        return BackendServer.Result.ok(data);
    }
}
