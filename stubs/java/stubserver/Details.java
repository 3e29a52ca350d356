package stubserver;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's endpoints for one question's result, for its owner: counts with the voters' genders and
 * age groups, the final choice, and deletion.
 */
class Details {
    static void register(BackendServer server) {
        Store store = server.store;
        // The post with its counts per option, and per option the voters by gender and age group.
        server.on("/vote/votecountdata", request -> {
            if (request.user == null) {
                return BackendServer.Result.error(-1024, "not logged in");
            }
            long postId = request.number("postId", -1);
            if (postId < 0) {
                return BackendServer.Result.error(-1013, "postId missing");
            }
            Store.Post post = store.posts.get(postId);
            if (post == null) {
                return BackendServer.Result.error(-1028, "post deleted");
            }
            if (post.userId != request.user.id) {
                return BackendServer.Result.error(-1013, "not your post");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("votePostProfile", Votes.profile(post));
            data.put("userVoteResponse", Votes.counts(store, post));
            data.put("voteCountProfiles", stats(store, post));
            return BackendServer.Result.ok(data);
        });
        // The owner's final choice; it is no vote and counts nowhere.
        server.on("/vote/finishvote", request -> {
            if (request.user == null) {
                return BackendServer.Result.error(-1024, "not logged in");
            }
            Store.Post post = store.posts.get(request.number("postId", -1));
            if (post == null) {
                return BackendServer.Result.error(-1028, "post deleted");
            }
            int optionId = (int) request.number("optionId", 0);
            if (post.userId != request.user.id || optionId < 1 || optionId > 4 || post.options[optionId - 1] == null) {
                return BackendServer.Result.error(-1013, "not your post or no such option");
            }
            post.isFinish = 1;
            post.finishId = optionId;
            return BackendServer.Result.ok(null);
        });
        // Deletes the caller's posts among the listed ones, and their votes with them.
        server.on("/vote/deletepostvote", request -> {
            if (request.user == null) {
                return BackendServer.Result.error(-1024, "not logged in");
            }
            if (!request.body.has("deletePostIds") || !request.body.get("deletePostIds").isJsonArray()) {
                return BackendServer.Result.error(-1013, "deletePostIds missing");
            }
            for (JsonElement id : request.body.getAsJsonArray("deletePostIds")) {
                Store.Post post = store.posts.get(id.getAsLong());
                if (post != null && post.userId == request.user.id) {
                    store.posts.remove(post.id);
                    store.votes.removeIf(vote -> vote.postId == post.id);
                }
            }
            return BackendServer.Result.ok(null);
        });
    }

    /**
     * One VoteAgeStats per existing option, by optionId: the voters, men (gender 1), women (gender 2), and
     * age groups from the birthday today: age1 under 15, age2 15-18, age3 19-23, age4 24-28, age5 29 and
     * over. A voter without gender or birthday counts only in userCount.
     */
    static List<Map<String, Object>> stats(Store store, Store.Post post) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int k = 1; k <= 4; k++) {
            if (post.options[k - 1] == null) {
                continue;
            }
            int[] ages = new int[5];
            int users = 0;
            int male = 0;
            int female = 0;
            for (Store.Vote vote : store.votes) {
                if (vote.postId != post.id || vote.optionId != k) {
                    continue;
                }
                users++;
                Store.User voter = store.users.get(vote.userId);
                if (voter == null) {
                    continue;
                }
                if (voter.gender == 1) male++;
                if (voter.gender == 2) female++;
                int age = age(voter.birthday);
                if (age >= 0) {
                    ages[age < 15 ? 0 : age <= 18 ? 1 : age <= 23 ? 2 : age <= 28 ? 3 : 4]++;
                }
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("postId", post.id);
            entry.put("optionId", k);
            entry.put("userCount", users);
            entry.put("male", male);
            entry.put("female", female);
            for (int a = 1; a <= 5; a++) {
                entry.put("age" + a, ages[a - 1]);
            }
            list.add(entry);
        }
        return list;
    }

    /** Whole years from a "yyyy-M-d" birthday to today, or -1 when there is none. */
    static int age(String birthday) {
        String[] parts = birthday == null ? new String[0] : birthday.split("-");
        try {
            LocalDate born = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            return Period.between(born, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
