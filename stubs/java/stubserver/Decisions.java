package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's endpoints for decisions: templates from seed.json, and the decisions users save.
 */
class Decisions {
    /** Templates per page. */
    static final int PAGE_SIZE = 2;

    static void register(BackendServer server) {
        Store store = server.store;
        // Templates strictly after the templateId cursor (0: from the start), ascending, a page at a time;
        // options go out as a Python list repr, ['a','b'].
        server.on("/user/template", request -> {
            long cursor = request.number("templateId", 0);
            List<JsonObject> templates = new ArrayList<>();
            for (JsonElement element : store.seed.getAsJsonArray("templates")) {
                if (element.getAsJsonObject().get("templateId").getAsLong() > cursor) {
                    templates.add(element.getAsJsonObject());
                }
            }
            templates.sort((a, b) -> Long.compare(a.get("templateId").getAsLong(), b.get("templateId").getAsLong()));
            List<Map<String, Object>> page = new ArrayList<>();
            for (JsonObject template : templates.subList(0, Math.min(PAGE_SIZE, templates.size()))) {
                List<String> options = new ArrayList<>();
                template.getAsJsonArray("options").forEach(option -> options.add(option.getAsString()));
                Map<String, Object> item = new HashMap<>();
                item.put("templateId", template.get("templateId").getAsLong());
                item.put("title", template.get("title").getAsString());
                item.put("options", "['" + String.join("','", options) + "']");
                page.add(item);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("rsList", page);
            return BackendServer.Result.ok(data);
        });
        // Saves the caller's decision: selections holds id -> [owner's user id, title, option...]. An id this
        // server gave the caller before is updated; -1, a template id or another's id makes a new one.
        server.on("/user/userselectinfo", request -> {
            if (request.user == null) {
                return BackendServer.Result.error(-1024, "not logged in");
            }
            String name = request.string("selectName");
            JsonElement optionsJson = request.body.get("selectOptions");
            if (name == null || optionsJson == null || optionsJson.isJsonNull()) {
                return BackendServer.Result.error(-1013, "selectName or selectOptions missing");
            }
            if (!optionsJson.isJsonArray()) {
                return BackendServer.Result.error(-1013, "selectOptions is no JSON array");
            }
            JsonArray options = optionsJson.getAsJsonArray();
            List<String> selection = new ArrayList<>();
            selection.add(String.valueOf(request.user.id));
            selection.add(name);
            options.forEach(option -> selection.add(option.getAsString()));
            long id = request.number("selectId", -1);
            List<String> before = store.selections.get(id);
            if (before == null || !before.get(0).equals(selection.get(0))) {
                id = store.newId();
            }
            store.selections.put(id, selection);
            Map<String, Object> data = new HashMap<>();
            data.put("selectId", id);
            return BackendServer.Result.ok(data);
        });
    }
}
