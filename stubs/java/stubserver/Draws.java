package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend's endpoints for draws: /user/draw lists the draw lots of seed.json. Each answer gets a
 * picture of its own, a small plain image of one colour made and kept at start.
 */
class Draws {
    static void register(BackendServer server) {
        List<Map<String, Object>> draws = new ArrayList<>();
        int pictureCount = 0;
        for (JsonElement element : server.store.seed.getAsJsonArray("draws")) {
            JsonObject draw = element.getAsJsonObject();
            List<String> options = strings(draw, "options");
            List<String> pictures = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                pictures.add(server.store.saveFile(picture(pictureCount++)));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("drawId", draw.get("drawId").getAsInt());
            item.put("question", draw.get("question").getAsString());
            item.put("option", listRepr(options));
            item.put("picture", listRepr(pictures));
            item.put("explanation", listRepr(strings(draw, "explanations")));
            item.put("shaked", false);
            draws.add(item);
        }
        // The app sends an empty body; the list is the same for everyone.
        server.on("/user/draw", request -> BackendServer.Result.ok(Map.of("rsList", draws)));
    }

    private static List<String> strings(JsonObject object, String key) {
        List<String> list = new ArrayList<>();
        object.getAsJsonArray(key).forEach(value -> list.add(value.getAsString()));
        return list;
    }

    /** The form the app splits: ['a','b','c'] (quotes, no spaces). */
    private static String listRepr(List<String> items) {
        return "['" + String.join("','", items) + "']";
    }

    /** A 96x96 JPEG of one colour; n picks the hue, so answers side by side differ. */
    private static byte[] picture(int n) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(n * 0.17f, 0.55f, 0.95f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
