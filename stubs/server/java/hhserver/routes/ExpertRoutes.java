/*
 * Stand-in for the app's backend (stubs/server): the experts. The catalogue by provide type
 * (sections), department and tag, with the tags and banners; keyword search (for an invite, the
 * experts already invited to the order cannot be picked); an expert's or MDT group's detail; the
 * departments; the check before creating an order; inviting an expert into an order; the experts
 * the doctor consulted before; the operations phone. Seed keys: experts (an MDT group has a
 * groupId, memberIds and introduction), expertDepartments, expertTags, expertBanners (images
 * under /expert-banner/, plain colour placeholders), expertOperations, expertHistory; invites are
 * kept in expertInvites.
 */
package hhserver.routes;

import static hhserver.routes.ConsultationRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import hhserver.HHServer;
import hhserver.Req;
import hhserver.Routes;

public class ExpertRoutes implements Routes {
    private static final String[][] TYPES = {{"normal", "图文会诊专家"}, {"video", "视频会诊专家"}, {"feidao", "飞刀专家"}};

    @Override
    public void register(HHServer s) {
        s.on("/expert/departments", r -> {
            JsonObject res = new JsonObject();
            res.add("deptList", s.array("expertDepartments"));
            return HHServer.ok(res);
        });
        // One section a provide type (only the asked one when given), narrowed by department and tag.
        s.on("/expert/list", r -> {
            String type = r.str("provideType", null);
            JsonArray sections = new JsonArray();
            for (String[] t : TYPES) {
                if (type != null && !type.equals(t[0])) continue;
                JsonArray experts = new JsonArray();
                for (JsonElement e : s.array("experts")) {
                    JsonObject x = e.getAsJsonObject();
                    if (offers(x, t[0]) && inDept(x, r) && hasTag(x, r.str("tagId", null))) experts.add(x);
                }
                JsonObject section = new JsonObject();
                section.addProperty("title", t[1]);
                section.add("experts", experts);
                sections.add(section);
            }
            JsonObject res = new JsonObject();
            res.add("sections", sections);
            res.add("tags", s.array("expertTags"));
            JsonObject banner = new JsonObject();
            JsonArray banners = new JsonArray();
            for (JsonElement e : s.array("expertBanners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("imageUrl", r.hostUrl() + b.get("imageUrl").getAsString());
                banners.add(b);
            }
            banner.add("banners", banners);
            res.add("banner", banner);
            return HHServer.ok(res);
        });
        s.onPrefix("/expert-banner/", true, r -> {
            r.send(200, "image/png", HHServer.solidPng(750, 300, 0x2E7BE6));
            return null;
        });
        s.on("/expert/search", r -> {
            String key = r.str("keyword", "").toLowerCase(Locale.ROOT);
            String type = r.str("provideType", null);
            String orderId = r.str("orderId", null);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.array("experts")) {
                JsonObject x = e.getAsJsonObject();
                if ((type != null && !offers(x, type)) || !inDept(x, r) || !matches(x, key)) continue;
                if (orderId != null) {
                    x = x.deepCopy();
                    if (invited(s, orderId, str(x, "expertId"))) {
                        x.addProperty("enable", false);
                        x.addProperty("unableReason", "已邀请");
                    }
                }
                out.add(x);
            }
            return HHServer.ok(out);
        });
        s.on("/expert/detail", r -> HHServer.ok(expert(s, r.need("expertId"))));
        s.on("/expert/mdt", r -> {
            JsonObject group = HHServer.find(s.array("experts"), "groupId", r.need("groupId"));
            if (group == null) return HHServer.fail(404, "专家团队不存在");
            JsonArray members = new JsonArray();
            if (group.has("memberIds")) {
                for (JsonElement id : group.getAsJsonArray("memberIds")) {
                    JsonObject m = HHServer.find(s.array("experts"), "expertId", id.getAsString());
                    if (m != null) members.add(m);
                }
            }
            JsonObject res = new JsonObject();
            res.add("groupBase", group);
            res.add("introduction", group.get("introduction"));
            res.add("members", members);
            return HHServer.ok(res);
        });
        // May the expert take an order of this type: what the create form starts from.
        s.on("/expert/check", r -> {
            JsonObject x = expert(s, r.need("expertId"));
            String type = r.need("provideType");
            if (x.has("enable") && !x.get("enable").getAsBoolean()) {
                return HHServer.fail(400, str(x, "unableReason") == null ? "该专家暂不接诊" : str(x, "unableReason"));
            }
            if (!offers(x, type)) return HHServer.fail(400, "该专家暂不提供此服务");
            JsonObject res = new JsonObject();
            res.addProperty("expertId", str(x, "expertId"));
            res.addProperty("expertName", str(x, "name"));
            res.addProperty("provideType", type);
            res.addProperty("price", str(x, priceKey(type)));
            res.addProperty("orderId", r.str("orderId", null));
            res.add("activityMessage", x.get("activityMessage"));
            return HHServer.ok(res);
        });
        s.on("/expert/invite", r -> {
            String orderId = r.need("orderId");
            String expertId = str(expert(s, r.need("expertId")), "expertId");
            if (invited(s, orderId, expertId)) return HHServer.fail(400, "该专家已被邀请");
            JsonObject invite = new JsonObject();
            invite.addProperty("orderId", orderId);
            invite.addProperty("expertId", expertId);
            invite.addProperty("doctorid", r.doctorId());
            s.array("expertInvites").add(invite);
            return HHServer.ok();
        });
        // The experts the signed-in doctor consulted before, as doctors (HHDoctorInfo).
        s.on("/expert/history", r -> {
            String type = r.str("provideType", null);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.array("expertHistory")) {
                JsonObject h = e.getAsJsonObject();
                if (!String.valueOf(r.doctorId()).equals(str(h, "doctorid"))) continue;
                JsonObject x = HHServer.find(s.array("experts"), "expertId", str(h, "expertId"));
                if (x == null || (type != null && !offers(x, type))) continue;
                out.add(asDoctor(x));
            }
            return HHServer.ok(out);
        });
        s.on("/expert/operations", r -> HHServer.ok(s.object("expertOperations")));
    }

    /** An expert of "experts" as a doctor (HHDoctorInfo). */
    static JsonObject asDoctor(JsonObject x) {
        JsonObject d = new JsonObject();
        d.add("doctorid", x.get("expertId"));
        d.add("name", x.get("name"));
        d.add("hospital", x.get("hospital"));
        d.add("department", x.get("department"));
        d.add("photourl", x.get("photoUrl"));
        d.add("speciality", x.get("goodAt"));
        d.addProperty("doctorType", "expert");
        return d;
    }

    private static JsonObject expert(HHServer s, String expertId) {
        JsonObject x = HHServer.find(s.array("experts"), "expertId", expertId);
        if (x == null) throw new HHServer.Fail(404, "专家不存在");
        return x;
    }

    static String priceKey(String type) {
        return "video".equals(type) ? "videoPrice" : "feidao".equals(type) ? "feidaoPrice" : "price";
    }

    private static boolean offers(JsonObject x, String type) {
        if (!x.has("provideTypes")) return false;
        for (JsonElement t : x.getAsJsonArray("provideTypes")) {
            if (t.getAsString().equals(type)) return true;
        }
        return false;
    }

    private static boolean inDept(JsonObject x, Req r) {
        String dept = r.str("deptId", null);
        return dept == null || dept.equals("0") || dept.equals(str(x, "deptId"));
    }

    private static boolean hasTag(JsonObject x, String tagId) {
        if (tagId == null || tagId.equals("0")) return true;
        return x.has("tags") && HHServer.find(x.getAsJsonArray("tags"), "id", tagId) != null;
    }

    private static boolean matches(JsonObject x, String key) {
        if (key.isEmpty()) return true;
        for (String field : new String[]{"name", "hospital", "department", "skill", "goodAt"}) {
            String v = str(x, field);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(key)) return true;
        }
        return false;
    }

    private static boolean invited(HHServer s, String orderId, String expertId) {
        for (JsonElement e : s.array("expertInvites")) {
            JsonObject i = e.getAsJsonObject();
            if (orderId.equals(str(i, "orderId")) && String.valueOf(expertId).equals(str(i, "expertId"))) return true;
        }
        return false;
    }
}
