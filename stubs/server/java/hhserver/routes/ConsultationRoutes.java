/*
 * Stand-in for the backend's consultation paths (base /orderapp): the doctor's list, the history
 * by group, an order's detail with its message thread, the order actions (cancel, close, nurse
 * alert for DICOM, resubmit), the MDT discussion, messages sent to an order, ratings with tags,
 * and the small printable pages (print, receipt, feedback, pathology). Orders live in
 * seed.json's "consultations"; their messages keep the sender, and each reader gets them with
 * the row type of its side (sent or received). Payment is never taken here (billing answers
 * unpaid).
 */
package hhserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import hhserver.HHServer;
import hhserver.Req;
import hhserver.Routes;

public class ConsultationRoutes implements Routes {
    static final int DRAFT = 0, WAITING = 1, FINISHED = 4, GIVEUP = 5, REJECTED = 6;
    static final String[] STATE_TEXT = {"草稿", "待接诊", "进行中", "已回复", "已完成", "已取消", "已拒绝"};

    @Override
    public void register(HHServer s) {
        // The doctor's open orders and drafts, on either side, newest first.
        s.on("/order/list", r -> {
            String me = r.doctor().get("doctorid").getAsString();
            JsonArray list = new JsonArray();
            boolean bingliben = false;
            for (JsonElement e : s.array("consultations")) {
                JsonObject o = e.getAsJsonObject();
                if (!mine(o, me)) continue;
                bingliben |= bool(o, "bingliben");
                if (!closed(o)) list.add(order(s, o));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("bingliben", bingliben);
            return HHServer.ok(data);
        });
        // Past (closed) orders of one group: the doctor's requests, the ones received, the case book.
        s.on("/order/history", r -> {
            String me = r.doctor().get("doctorid").getAsString();
            String group = r.str("group", "request");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.array("consultations")) {
                JsonObject o = e.getAsJsonObject();
                boolean in;
                switch (group) {
                    case "response": in = me.equals(str(o, "expertId")) && closed(o); break;
                    case "bingliben": in = mine(o, me) && bool(o, "bingliben"); break;
                    default: in = me.equals(str(o, "requestDoctorId")) && closed(o);
                }
                if (in) list.add(order(s, o));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return HHServer.ok(data);
        });
        s.on("/order/detail", r -> {
            JsonObject o = own(s, r);
            String me = r.doctorId();
            JsonObject d = new JsonObject();
            d.add("order", order(s, o));
            d.add("messages", messages(s, o.getAsJsonArray("messages"), me));
            for (String k : new String[]{"header", "meters", "groups", "hisInfos", "dicomNeedNurse",
                    "bingliTips", "mdt", "star", "evaluated", "qrScan"}) {
                if (o.has(k)) d.add(k, o.get(k));
            }
            int studies = 0;
            for (JsonElement e : s.array("dicomStudies")) {
                if (o.get("orderid").getAsString().equals(str(e.getAsJsonObject(), "orderId"))) studies++;
            }
            d.addProperty("dicomCount", studies);
            d.addProperty("role", me.equals(str(o, "requestDoctorId")) ? "request" : "response");
            return HHServer.ok(d);
        });
        s.on("/order/alertDicom", r -> {
            JsonObject o = own(s, r);
            if (!bool(o, "dicomNeedNurse")) return HHServer.fail(400, "影像已上传");
            addNotice(s, o, "已提醒护士上传DICOM影像");
            return HHServer.ok();
        });
        s.on("/order/close", r -> {
            JsonObject o = own(s, r);
            if (closed(o)) return HHServer.fail(400, "订单已结束");
            setState(o, FINISHED, "问题已关闭");
            addNotice(s, o, "问题已关闭");
            return HHServer.ok();
        });
        s.on("/order/cancel", r -> {
            JsonObject o = own(s, r);
            if (!r.doctorId().equals(str(o, "requestDoctorId"))) return HHServer.fail(403, "只有发起方可以取消");
            if (closed(o)) return HHServer.fail(400, "订单已结束");
            setState(o, GIVEUP, "订单已取消");
            return HHServer.ok();
        });
        s.on("/order/resubmit", r -> {
            JsonObject o = own(s, r);
            o.addProperty("provideType", r.need("provideType"));
            setState(o, WAITING, "已重新提交，等待专家接诊");
            return HHServer.ok();
        });
        // Unread discussion messages of the doctor.
        s.on("/order/mdtUnread", r -> {
            JsonObject o = own(s, r);
            JsonObject res = new JsonObject();
            res.addProperty("count", unread(o, r.doctorId()));
            return HHServer.ok(res);
        });
        // The MDT discussion; reading it marks it read.
        s.on("/order/discussion", r -> {
            JsonObject o = own(s, r);
            JsonArray talk = array(o, "discussion");
            obj(o, "discussionRead").addProperty(r.doctorId(), talk.size());
            return HHServer.ok(messages(s, talk, r.doctorId()));
        });
        // A message to an order (a reply of some type, or a discussion message).
        s.on("/message/send", r -> {
            JsonObject o = own(s, r);
            String replyType = r.str("replyType", "Total");
            String type = r.str("type", "text");
            if ("text".equals(type) && r.str("content", "").trim().isEmpty()) return HHServer.fail(400, "内容不能为空");
            JsonObject m = new JsonObject();
            m.addProperty("id", s.nextId());
            m.addProperty("senderId", r.doctorId());
            m.addProperty("type", type);
            m.addProperty("replyType", replyType);
            if (r.has("content")) m.addProperty("content", r.str("content"));
            if (r.has("voiceUrl")) m.addProperty("voiceUrl", r.str("voiceUrl"));
            if (r.json("images") != null && r.json("images").isJsonArray()) m.add("images", r.json("images"));
            m.addProperty("time", System.currentTimeMillis());
            boolean discuss = "Discuss".equals(replyType);
            array(o, discuss ? "discussion" : "messages").add(m);
            if (discuss) obj(o, "discussionRead").addProperty(r.doctorId(), array(o, "discussion").size());
            else afterReply(o, replyType, r.doctorId());
            return HHServer.ok(message(s, m, r.doctorId()));
        });
        // Rating tags: for each star count, what the rater may pick.
        s.on("/evaluate/tags", r -> {
            String role = r.str("role", "doctor");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.array("evaluationTags")) {
                JsonObject t = e.getAsJsonObject();
                if (role.equals(str(t, "role"))) out.add(t);
            }
            return HHServer.ok(out);
        });
        s.on("/evaluate/submit", r -> {
            JsonObject o = own(s, r);
            double star = Double.parseDouble(r.need("star"));
            if (star < 1 || star > 5) return HHServer.fail(400, "评分应在1到5之间");
            o.addProperty("star", star);
            o.addProperty("evaluated", true);
            JsonObject eva = new JsonObject();
            eva.addProperty("doctorId", r.doctorId());
            eva.addProperty("star", star);
            eva.addProperty("remark", r.str("remark", ""));
            JsonElement tags = r.json("tags");
            eva.add("tags", tags == null ? new JsonArray() : tags);
            o.add("evaluation", eva);
            return HHServer.ok();
        });
        // Small pages the app opens in its browser, which loads them without the session's token.
        for (String page : new String[]{"print", "receipt", "feedback", "pathology"}) {
            s.onPublic("/h5/" + page, r -> page(r, s, page));
        }
    }

    // ---------------------------------------------------------------- pages

    private static JsonObject page(Req r, HHServer s, String page) throws Exception {
        JsonObject o = s.find("consultations", "orderid", r.need("orderId"));
        String title = page.equals("print") ? "会诊单" : page.equals("receipt") ? "发票" : page.equals("feedback") ? "意见反馈" : "病理";
        StringBuilder html = new StringBuilder("<html><head><meta charset='utf-8'><title>" + title + "</title></head><body>");
        html.append("<h3>").append(title).append("</h3>");
        if (o == null) {
            html.append("<p>订单不存在</p>");
        } else {
            html.append("<p>订单号：").append(str(o, "orderid")).append("</p><p>").append(esc(str(o, "title"))).append("</p>");
            if (page.equals("receipt")) html.append("<p>金额：").append(str(o, "price")).append(" 元（")
                    .append(HHServer.isPaid(str(o, "orderid")) ? "已支付" : "未支付").append("）</p>");
        }
        html.append("</body></html>");
        r.send(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        return null;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- orders

    /** The order of the orderId parameter that the signed-in doctor is part of. */
    private static JsonObject own(HHServer s, Req r) {
        String me = r.doctor().get("doctorid").getAsString();
        JsonObject o = s.find("consultations", "orderid", r.need("orderId"));
        if (o == null || !mine(o, me)) throw new HHServer.Fail(404, "订单不存在");
        return o;
    }

    private static boolean mine(JsonObject o, String me) {
        return me.equals(str(o, "requestDoctorId")) || me.equals(str(o, "expertId"));
    }

    private static boolean closed(JsonObject o) {
        int st = o.get("state").getAsInt();
        return st == FINISHED || st == GIVEUP || st == REJECTED;
    }

    private static void setState(JsonObject o, int state, String tips) {
        o.addProperty("state", state);
        o.addProperty("stateText", STATE_TEXT[state]);
        o.addProperty("orderStatusTips", tips);
        obj(o, "orderMessage").addProperty("content", tips);
        obj(o, "orderMessage").addProperty("color", "#F44336");
    }

    /** A reply moves the order on: the expert's first reply answers it, a refusal rejects it. */
    private static void afterReply(JsonObject o, String replyType, String sender) {
        int st = o.get("state").getAsInt();
        if ("Reject".equals(replyType)) {
            setState(o, REJECTED, "专家已拒绝");
        } else if (sender.equals(str(o, "expertId")) && ("Total".equals(replyType) || "Single".equals(replyType))
                && st < 3) {
            setState(o, 3, "专家已回复");
        }
    }

    /** The order as the app's HHConsulationModel: with its doctors from "doctors" (or "experts"). */
    private static JsonObject order(HHServer s, JsonObject o) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"orderid", "orderType", "state", "stateText", "orderStatusTips", "title",
                "createTime", "hidePrice", "price", "provideType", "videoStarted", "feidaoName", "feidaoTime", "patient",
                "orderMessage", "orderService"}) {
            if (o.has(k)) out.add(k, o.get(k));
        }
        out.addProperty("paid", bool(o, "paid") || HHServer.isPaid(str(o, "orderid")));
        JsonObject doctor = s.doctor(str(o, "requestDoctorId"));
        JsonObject expert = s.doctor(str(o, "expertId"));
        JsonObject listed = s.find("experts", "expertId", str(o, "expertId"));
        if (expert == null && listed != null) expert = ExpertRoutes.asDoctor(listed);
        if (doctor != null) out.add("doctor", publicDoctor(doctor));
        if (expert != null) out.add("expert", publicDoctor(expert));
        return out;
    }

    private static JsonObject publicDoctor(JsonObject d) {
        JsonObject out = d.deepCopy();
        out.remove("password");
        return out;
    }

    private static int unread(JsonObject o, String me) {
        JsonElement read = obj(o, "discussionRead").get(me);
        return Math.max(0, array(o, "discussion").size() - (read == null ? 0 : read.getAsInt()));
    }

    private static void addNotice(HHServer s, JsonObject o, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s.nextId());
        m.addProperty("type", "notice");
        m.addProperty("content", text);
        m.addProperty("time", System.currentTimeMillis());
        array(o, "messages").add(m);
    }

    // ---------------------------------------------------------------- messages

    private static JsonArray messages(HHServer s, JsonArray list, String me) {
        JsonArray out = new JsonArray();
        if (list != null) for (JsonElement e : list) out.add(message(s, e.getAsJsonObject(), me));
        return out;
    }

    /** A stored message as the app's HHMessageViewModel, with the row type of the reader's side. */
    private static JsonObject message(HHServer s, JsonObject m, String me) {
        String type = str(m, "type");
        boolean sent = me != null && me.equals(str(m, "senderId"));
        int itemType;
        switch (type) {
            case "voice": itemType = sent ? 4 : 3; break;
            case "image": case "video": case "dicom": itemType = sent ? 2 : 5; break;
            case "file": itemType = sent ? 19 : 18; break;
            case "notice": itemType = 7; break;
            default: itemType = sent ? 6 : 1;
        }
        JsonObject out = new JsonObject();
        out.add("id", m.get("id"));
        out.addProperty("itemType", itemType);
        out.addProperty("messageType", type);
        out.addProperty("status", "normal");
        for (String k : new String[]{"content", "voiceUrl", "images"}) {
            if (m.has(k)) out.add(k, m.get(k));
        }
        if (m.has("time")) {
            out.addProperty("timeText", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(m.get("time").getAsLong())));
        }
        JsonObject sender = s.doctor(str(m, "senderId"));
        if (sender != null) {
            out.add("name", sender.get("name"));
            out.add("avatarUrl", sender.get("photourl"));
        }
        return out;
    }

    // ---------------------------------------------------------------- json

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray array(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static JsonObject obj(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonObject()) o.add(k, new JsonObject());
        return o.getAsJsonObject(k);
    }
}
