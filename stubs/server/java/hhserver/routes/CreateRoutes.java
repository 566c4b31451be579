/*
 * Stand-in for the app's backend (stubs/server): the create-consultation form. /order/components
 * gives the form's components (seed "createComponents"), filled with a draft order's saved values;
 * /order/submit checks the required components and saves the order (a new one built from the
 * submitted values, or the draft) in "consultations", its uploaded file keys as file addresses,
 * on its first submit its materials as the requesting doctor's messages and its price, and answers a WLD order's project id; /gene/list and /immuno/list give the priced picks (seed
 * "geneItems", "immunoItems").
 */
package hhserver.routes;

import static hhserver.routes.ConsultationRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hhserver.HHServer;
import hhserver.Req;
import hhserver.Routes;

public class CreateRoutes implements Routes {
    @Override
    public void register(HHServer s) {
        s.on("/order/components", r -> {
            String orderId = r.str("orderId");
            JsonObject order = orderId == null ? null : s.find("consultations", "orderid", orderId);
            JsonArray components = s.array("createComponents").deepCopy();
            JsonArray saved = order != null && order.has("components") ? order.getAsJsonArray("components") : null;
            for (JsonElement e : components) {
                JsonObject c = e.getAsJsonObject();
                JsonObject v = saved == null ? null : HHServer.find(saved, "id", c.get("id").getAsString());
                if (v != null) fill(c, v);
                else if (order != null && c.get("itemType").getAsInt() == 2 && order.has("patient")) c.add("patient", order.get("patient"));
            }
            JsonObject data = new JsonObject();
            if (order != null) data.addProperty("orderId", orderId);
            JsonObject expert = expert(s, r.str("expertId", order == null ? null : str(order, "expertId")));
            if (expert != null) data.add("expertName", expert.get("name"));
            data.add("components", components);
            return HHServer.ok(data);
        });
        s.on("/order/submit", r -> {
            JsonElement values = r.json("components");
            if (values == null || !values.isJsonArray()) return HHServer.fail(400, "表单为空");
            JsonArray list = values.getAsJsonArray();
            for (JsonElement e : s.array("createComponents")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("required") || !c.get("required").getAsBoolean()) continue;
                JsonObject v = HHServer.find(list, "id", c.get("id").getAsString());
                if (v == null || empty(c.get("itemType").getAsInt(), v)) {
                    return HHServer.fail(400, "请填写" + str(c, "title"));
                }
            }
            String orderId = r.str("orderId");
            JsonObject order = orderId == null ? null : s.find("consultations", "orderid", orderId);
            if (order != null && !r.doctorId().equals(str(order, "requestDoctorId"))) return HHServer.fail(404, "订单不存在");
            if (order == null) {
                order = new JsonObject();
                order.addProperty("orderid", "C" + s.nextId());
                order.addProperty("orderType", "video".equals(r.str("provideType", null)) ? "video" : "normal");
                order.add("messages", new JsonArray());
                order.add("discussion", new JsonArray());
                order.add("discussionRead", new JsonObject());
                order.addProperty("star", 0);
                order.addProperty("evaluated", false);
                order.addProperty("paid", false);
                s.array("consultations").add(order);
            }
            order.addProperty("requestDoctorId", Long.parseLong(r.doctorId()));
            String expertId = r.str("expertId", str(order, "expertId"));
            if (expertId != null) order.addProperty("expertId", Long.parseLong(expertId));
            if (r.has("provideType")) order.addProperty("provideType", r.str("provideType"));
            order.addProperty("state", 1);
            order.addProperty("stateText", "待接诊");
            order.addProperty("createTime", System.currentTimeMillis());
            for (JsonElement e : list) files(r, e.getAsJsonObject());
            order.add("components", list);
            JsonArray header = new JsonArray();
            for (JsonElement e : list) {
                JsonObject v = e.getAsJsonObject();
                int type = v.get("itemType").getAsInt();
                if (type == 2) {
                    JsonObject patient = new JsonObject();
                    patient.add("name", v.get("name"));
                    patient.addProperty("age", parseInt(str(v, "age")));
                    patient.add("sex", v.get("sex"));
                    order.add("patient", patient);
                } else if (type == 3 && v.has("text") && !str(v, "text").isEmpty()) {
                    JsonObject c = HHServer.find(s.array("createComponents"), "id", v.get("id").getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("name", c == null ? "病情" : str(c, "title"));
                    item.add("value", v.get("text"));
                    header.add(item);
                    if (header.size() == 1) order.add("title", v.get("text"));
                }
            }
            order.add("header", header);
            JsonArray messages = order.getAsJsonArray("messages");
            if (messages.size() == 0) { // a first submit: its materials open the talk, its price from what was chosen
                for (JsonElement e : list) materials(s, messages, r.doctorId(), e.getAsJsonObject());
                order.addProperty("price", price(s, order, list));
            }
            JsonObject res = new JsonObject();
            res.addProperty("orderid", str(order, "orderid"));
            JsonObject wld = s.find("wldOrders", "orderId", str(order, "orderid"));
            res.addProperty("projectId", wld == null ? 0 : wld.get("projectId").getAsLong());
            return HHServer.ok(res);
        });
        s.on("/gene/list", r -> HHServer.ok(s.array("geneItems")));
        s.on("/immuno/list", r -> HHServer.ok(s.object("immunoItems")));
    }

    private static JsonObject expert(HHServer s, String expertId) {
        return expertId == null ? null : s.find("experts", "expertId", expertId);
    }

    /** A submitted text, photos and voice note as the requesting doctor's messages, as the seed's orders carry them. */
    private static void materials(HHServer s, JsonArray messages, String doctorId, JsonObject v) {
        if (!blank(v, "text")) messages.add(message(s, doctorId, "text", "content", v.get("text")));
        if (size(v, "images") > 0) {
            JsonArray urls = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("images")) {
                if (e.getAsJsonObject().has("imageurl")) urls.add(e.getAsJsonObject().get("imageurl"));
            }
            messages.add(message(s, doctorId, "image", "images", urls));
        }
        if (!blank(v, "voice")) messages.add(message(s, doctorId, "voice", "voiceUrl", v.get("voice")));
    }

    private static JsonObject message(HHServer s, String doctorId, String type, String key, JsonElement value) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s.nextId());
        m.addProperty("senderId", doctorId);
        m.addProperty("type", type);
        m.add(key, value);
        m.addProperty("time", System.currentTimeMillis());
        return m;
    }

    /** The expert's price for the consultation type, with the picked genes' and immuno items' prices. */
    private static double price(HHServer s, JsonObject order, JsonArray list) {
        JsonObject x = expert(s, str(order, "expertId"));
        String base = x == null ? null : str(x, ExpertRoutes.priceKey(str(order, "provideType")));
        double total = base == null ? 0 : Double.parseDouble(base);
        for (JsonElement e : list) {
            for (String k : new String[]{"genes", "immunos"}) {
                if (size(e.getAsJsonObject(), k) == 0) continue;
                for (JsonElement i : e.getAsJsonObject().getAsJsonArray(k)) {
                    if (i.getAsJsonObject().has("price")) total += i.getAsJsonObject().get("price").getAsDouble();
                }
            }
        }
        return total;
    }

    /** Uploaded file keys (a voice note, an image's s3key) stored as the addresses the app loads. */
    private static void files(Req r, JsonObject v) {
        String voice = str(v, "voice");
        if (voice != null && !voice.startsWith("http")) v.addProperty("voice", r.hostUrl() + "/files/" + voice);
        if (!v.has("images") || !v.get("images").isJsonArray()) return;
        for (JsonElement e : v.getAsJsonArray("images")) {
            JsonObject image = e.getAsJsonObject();
            if (image.has("s3key")) image.addProperty("imageurl", r.hostUrl() + "/files/" + str(image, "s3key"));
        }
    }

    /** A saved value put back into its component as the app reads it. */
    private static void fill(JsonObject c, JsonObject v) {
        switch (c.get("itemType").getAsInt()) {
            case 2: {
                JsonObject patient = new JsonObject();
                patient.add("name", v.get("name"));
                patient.addProperty("age", parseInt(str(v, "age")));
                patient.add("sex", v.get("sex"));
                c.add("patient", patient);
                break;
            }
            case 3:
                c.add("text", v.get("text"));
                if (v.has("voice")) c.add("voiceUrl", v.get("voice"));
                break;
            case 6:
            case 8:
                if (v.has("images")) c.add("images", v.get("images"));
                if (v.has("voice")) c.add("voiceUrl", v.get("voice"));
                break;
            case 7:
                if (v.has("dicoms")) c.add("dicoms", v.get("dicoms"));
                break;
            case 13:
            case 18:
                if (v.has("genes")) c.add("genes", v.get("genes"));
                break;
            case 15:
                if (v.has("immunos")) c.add("immunos", v.get("immunos"));
                break;
            case 17:
                if (v.has("urls")) c.add("urls", v.get("urls"));
                break;
        }
    }

    private static boolean empty(int itemType, JsonObject v) {
        switch (itemType) {
            case 2:
                return blank(v, "name") || blank(v, "age") || blank(v, "sex");
            case 3:
                return blank(v, "text") && blank(v, "voice");
            case 6:
                return size(v, "images") == 0 && blank(v, "voice");
            case 7:
                return size(v, "dicoms") == 0;
            case 8:
                return size(v, "images") == 0;
            case 13:
            case 18:
                return size(v, "genes") == 0;
            case 15:
                return size(v, "immunos") == 0;
            default:
                return false;
        }
    }

    private static boolean blank(JsonObject o, String k) {
        String v = str(o, k);
        return v == null || v.trim().isEmpty();
    }

    private static int size(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k).size() : 0;
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
