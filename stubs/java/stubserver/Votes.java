package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's endpoints for the card feed and the helpers' votes: pages of cards after a time cursor,
 * one vote per user per post, and the read marks that take a post out of a user's feed.
 */
class Votes {
    /** Cards in one page of the feed. */
    static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("/vote/votecardnotlogin", request -> cards(store, null, request.number("lastTime", -1), false));
        server.on("/vote/votecarddata", request -> request.user == null
                ? BackendServer.Result.error(-1024, "not logged in")
                : cards(store, request.user, request.number("lastTime", -1), false));
        server.on("/vote/votecarddatabyshare",
                request -> cards(store, request.user, request.number("lastTime", -1), true));
        server.on("/vote/uservote", request -> {
            if (request.user == null) {
                return BackendServer.Result.error(-1024, "not logged in");
            }
            Store.Post post = store.posts.get(request.number("postId", -1));
            if (post == null) {
                return BackendServer.Result.error(-1028, "post deleted");
            }
            int optionId = (int) request.number("optionId", 0);
            if (optionId < 1 || optionId > post.options.length || post.options[optionId - 1] == null) {
                return BackendServer.Result.error(-1013, "no such option");
            }
            if (voted(store, request.user.id, post.id)) {
                return BackendServer.Result.error(-1, "already voted");
            }
            Store.Vote vote = new Store.Vote();
            vote.userId = request.user.id;
            vote.postId = post.id;
            vote.optionId = optionId;
            vote.time = store.now();
            store.votes.add(vote);
            return BackendServer.Result.ok(null);
        });
        server.on("/vote/userread", request -> {
            if (request.user == null) {
                return BackendServer.Result.error(-1024, "not logged in");
            }
            Store.Post post = store.posts.get(request.number("postId", -1));
            if (post == null) {
                return BackendServer.Result.error(-1028, "post deleted");
            }
            store.read.add(readKey(request.user.id, post.id));
            return BackendServer.Result.ok(null);
        });
    }

    /** A read mark in store.read: the reader's id and the post's id. */
    static String readKey(long userId, long postId) {
        return userId + ":" + postId;
    }

    static boolean voted(Store store, long userId, long postId) {
        for (Store.Vote vote : store.votes) {
            if (vote.userId == userId && vote.postId == postId) return true;
        }
        return false;
    }

    /**
     * One page of cards by postTime ascending, after lastTime; when shared, from lastTime on, so the
     * shared post comes first. A user's feed leaves out their own posts and those they voted on or read,
     * all but the shared post.
     */
    private static BackendServer.Result cards(Store store, Store.User user, long lastTime, boolean shared) {
        List<Store.Post> posts = new ArrayList<>();
        for (Store.Post post : store.posts.values()) {
            boolean sharedPost = shared && post.postTime == lastTime;
            if (post.postTime <= lastTime && !sharedPost) continue;
            if (user != null && !sharedPost && (post.userId == user.id || voted(store, user.id, post.id)
                    || store.read.contains(readKey(user.id, post.id)))) continue;
            posts.add(post);
        }
        posts.sort(Comparator.comparingLong(post -> post.postTime));
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Store.Post post : posts.subList(0, Math.min(PAGE_SIZE, posts.size()))) {
            Store.User poster = store.users.get(post.userId);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("userAvatar", poster == null ? "" : poster.avatar);
            card.put("userVoteResponse", counts(store, post));
            card.put("votePostProfile", profile(post));
            cards.add(card);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("votePostProfile", cards);
        return BackendServer.Result.ok(data);
    }

    /** VoteOptionCounts: the helpers' votes on each option, 0 for the slots the post lacks. */
    static Map<String, Object> counts(Store store, Store.Post post) {
        int[] counts = new int[6];
        for (Store.Vote vote : store.votes) {
            if (vote.postId == post.id) counts[vote.optionId - 1]++;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 1; k <= 6; k++) {
            map.put("optionCount" + k, counts[k - 1]);
        }
        return map;
    }

    /** VotePostProfile as the app reads it: absent options null, the picture lists as stored. */
    static Map<String, Object> profile(Store.Post post) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("postId", post.id);
        map.put("userId", post.userId);
        map.put("title", post.title);
        for (int k = 1; k <= 6; k++) {
            map.put("option" + k, k <= post.options.length ? post.options[k - 1] : null);
        }
        map.put("pictureUrls", post.pictureUrls);
        map.put("thumbnailUrls", post.thumbnailUrls);
        map.put("postTime", post.postTime);
        map.put("isFinish", post.isFinish);
        map.put("finishId", post.finishId);
        return map;
    }
}
