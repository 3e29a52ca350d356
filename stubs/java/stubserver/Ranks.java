package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's endpoints for ranks: who helped most by voting on others' questions, today
 * (/vote/votedailylist, votes since the server's local midnight) and in all (/vote/votetotallist).
 * Users are ordered by the votes they cast, most first (ties: the earlier account first); only users
 * with votes are listed. The caller (userId in the body, else the token's user) gets its 1-based place
 * (0 when not listed) and its own count.
 */
class Ranks {
    static void register(BackendServer server) {
        Store store = server.store;
        server.on("/vote/votedailylist", request -> rank(store, request, midnight(), false));
        server.on("/vote/votetotallist", request -> rank(store, request, Long.MIN_VALUE, true));
    }

    private static long midnight() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static BackendServer.Result rank(Store store, BackendServer.Request request, long since, boolean total) {
        String userId = request.string("userId");
        Store.User self;
        try {
            self = userId != null ? store.users.get(Long.parseLong(userId)) : request.user;
        } catch (NumberFormatException e) {
            return BackendServer.Result.error(-1013, "bad userId");
        }
        if (self == null) {
            return BackendServer.Result.error(-1024, "not logged in");
        }
        Map<Long, Integer> counts = new HashMap<>();
        for (Store.Vote vote : store.votes) {
            if (vote.time >= since && store.users.containsKey(vote.userId)) {
                counts.merge(vote.userId, 1, Integer::sum);
            }
        }
        List<Long> ranked = new ArrayList<>(counts.keySet());
        ranked.sort(Comparator.comparing((Long id) -> -counts.get(id)).thenComparing(id -> id));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long id : ranked) {
            list.add(profile(store.users.get(id), counts.get(id)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("selfRank", ranked.indexOf(self.id) + 1);
        if (total) {
            data.put("registerDate", self.registDate);
        }
        data.put("selfProfile", profile(self, counts.getOrDefault(self.id, 0)));
        data.put("listProfiles", list);
        return BackendServer.Result.ok(data);
    }

    private static Map<String, Object> profile(Store.User user, int voteCount) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("userId", user.id);
        profile.put("userName", user.name);
        profile.put("userAvatar", user.avatar);
        profile.put("voteCount", voteCount);
        return profile;
    }
}
