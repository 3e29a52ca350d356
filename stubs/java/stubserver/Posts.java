package stubserver;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend's endpoints for posts: a post's photos (kept with a thumbnail) and publishing a question.
 */
class Posts {
    /** Thumbnails fit in this many pixels each way. */
    static final int THUMB_SIZE = 200;

    static void register(BackendServer server) {
        Store store = server.store;
        // Keeps the photo and a downscaled copy of it; answers both addresses.
        server.on("/upload/postimage", request -> {
            byte[] thumbnail = request.file == null ? null : thumbnail(request.file);
            if (thumbnail == null) {
                return BackendServer.Result.error(-1013, "no image");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("imageUrl", store.saveFile(request.file));
            data.put("imageThumbUrl", store.saveFile(thumbnail));
            return BackendServer.Result.ok(data);
        });
        // A question of the caller's with 2 to 4 options; refused when it holds a sensitive word.
        server.on("/vote/votepost", request -> {
            if (request.user == null) {
                return BackendServer.Result.error(-1024, "not logged in");
            }
            Store.Post post = new Store.Post();
            post.title = request.string("title");
            int count = 0;
            while (count < 4 && request.string("option" + (count + 1)) != null) {
                post.options[count] = request.string("option" + (count + 1));
                count++;
            }
            if (post.title == null || post.title.trim().isEmpty() || count < 2) {
                return BackendServer.Result.error(-1013, "title and 2 to 4 options needed");
            }
            for (int i = 0; i < count; i++) {
                if (post.options[i].trim().isEmpty()) {
                    return BackendServer.Result.error(-1013, "empty option");
                }
            }
            for (String word : store.sensitiveWords()) {
                boolean found = post.title.contains(word);
                for (int i = 0; i < count; i++) {
                    found |= post.options[i].contains(word);
                }
                if (found) {
                    Map<String, Object> words = new HashMap<>();
                    words.put("words", Collections.singletonList(Collections.singletonMap("word", word)));
                    Map<String, Object> data = new HashMap<>();
                    data.put("hasSensitiveWord", true);
                    data.put("sensitiveWordResponse", Collections.singletonMap("data", words));
                    return BackendServer.Result.ok(data);
                }
            }
            post.id = store.newId();
            post.userId = request.user.id;
            // the photos come as JSON arrays of URLs and are kept as their JSON text
            if (request.body.has("pictureUrls")) post.pictureUrls = request.body.get("pictureUrls").toString();
            if (request.body.has("thumbnailUrls")) post.thumbnailUrls = request.body.get("thumbnailUrls").toString();
            post.postTime = store.now();
            store.posts.put(post.id, post);
            return BackendServer.Result.ok(Votes.profile(post));
        });
    }

    /** A JPEG copy of the image scaled down to fit THUMB_SIZE, or null when the bytes are no image. */
    static byte[] thumbnail(byte[] image) {
        try {
            BufferedImage source = ImageIO.read(new ByteArrayInputStream(image));
            if (source == null) {
                return null;
            }
            double scale = Math.min(1.0, (double) THUMB_SIZE / Math.max(source.getWidth(), source.getHeight()));
            int width = Math.max(1, (int) Math.round(source.getWidth() * scale));
            int height = Math.max(1, (int) Math.round(source.getHeight() * scale));
            BufferedImage thumb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = thumb.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(source, 0, 0, width, height, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(thumb, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
