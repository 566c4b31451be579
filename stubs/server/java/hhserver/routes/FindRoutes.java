/*
 * Stand-in for the app's backend (stubs/server): the find tab's module lists, project (WLD)
 * orders and details (answered as bare data, as FindApiConfig's requests parse them), the doctor's patients' medical records with their evaluation stages and
 * papers, the insurance check before paying, pay ways and pay status (billing is not rebuilt:
 * always unpaid, see HHServer.isPaid), the order's signature, and QR codes scanned to print an
 * order or to reply on the PC.
 */
package hhserver.routes;

import static hhserver.routes.ConsultationRoutes.bool;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import hhserver.HHServer;
import hhserver.Req;
import hhserver.Routes;

public class FindRoutes implements Routes {

    @Override
    public void register(HHServer s) {
        // Find tab and projects (FindApiConfig): these replies are the bare data the app's configs
        // parse; a refusal is an HTTP error status with {"code","message"}.
        // The modules of a project, one list per module type (wld, recruit, live).
        s.on("/api/v1/wldProjectModule/getListByProjectId", raw(r -> {
            String projectId = r.need("projectId"), type = r.need("moduleType");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.array("findModules")) {
                JsonObject m = e.getAsJsonObject();
                if (projectId.equals(str(m, "projectId")) && type.equals(str(m, "moduleType"))) out.add(m);
            }
            return HHServer.ok(out);
        }));
        s.on("/api/v1/wldProjectModule/getInfo", raw(r -> {
            JsonObject p = s.find("wldProjects", "id", Long.parseLong(r.need("id")));
            if (p == null) return HHServer.fail(404, "项目不存在");
            return HHServer.ok(p);
        }));
        // The signed-in doctor's project orders (hidden ones left out).
        s.on("/api/v1/wldProjectModule/getOrderList", raw(r -> {
            String doctorId = str(r.doctor(), "doctorid");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.array("wldOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (doctorId.equals(str(o, "doctorid")) && !bool(o, "hidden")) list.add(o);
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return HHServer.ok(res);
        }));
        s.on("/api/v1/wldProjectModule/checkOrderShow", raw(r -> HHServer.ok(!bool(order(s, r), "hidden"))));
        s.on("/api/v1/wldProjectModule/hiddenOrder", raw(r -> {
            order(s, r).addProperty("hidden", true);
            return HHServer.ok();
        }));
        s.on("/api/v1/wldProject/getWldProjectByOrderId", raw(r -> {
            JsonObject o = order(s, r);
            JsonObject p = s.find("wldProjects", "id", o.get("projectId"));
            JsonObject res = new JsonObject();
            res.add("projectId", o.get("projectId"));
            res.addProperty("name", p == null ? "" : str(p, "name"));
            res.addProperty("many", p != null && bool(p, "many"));
            res.add("wldStatus", o.get("wldStatus"));
            return HHServer.ok(res);
        }));

        // Patients' medical records (base /familyfollow2): the doctor's page, all, followed or
        // waiting for completion, filtered by the patient's name.
        s.on("/api/medicRecord/page/forDoctor", r -> {
            String doctorId = str(r.doctor(), "doctorid");
            int state = r.integer("pageState", 0);
            String search = r.str("search", "");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.array("medicRecords")) {
                JsonObject m = e.getAsJsonObject();
                if (!doctorId.equals(str(m, "doctorid"))) continue;
                if (state == 1 && !bool(m, "follow")) continue;
                if (state == 2 && bool(m, "complete")) continue;
                if (!search.isEmpty() && !str(m, "patientName").contains(search)) continue;
                list.add(m);
            }
            JsonObject page = new JsonObject();
            page.addProperty("code", 200);
            page.add("data", list);
            return HHServer.ok(page);
        });
        s.on("/api/medicRecord/detail", r -> HHServer.ok(record(s, r)));
        s.on("/api/evaluation/stage/list", r -> {
            record(s, r);
            return HHServer.ok(s.array("evaluationStages"));
        });
        s.on("/api/evaluation/paper/list", r -> {
            record(s, r);
            String stageId = r.need("stageId");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.array("evaluationPapers")) {
                if (stageId.equals(str(e.getAsJsonObject(), "stageId"))) out.add(e);
            }
            return HHServer.ok(out);
        });

        // Accident insurance given with an order, checked before paying.
        s.on("/pay/orderPayCheck", r -> {
            JsonObject rec = new JsonObject();
            for (String k : new String[]{"orderId", "feidaoName", "feidaoTime", "patientCardId", "patientPhone"}) {
                rec.addProperty(k, r.need(k));
            }
            if (!r.need("patientCardId").matches("[0-9]{17}[0-9Xx]")) return HHServer.fail(400, "身份证号格式不正确");
            rec.addProperty("doctorid", str(r.doctor(), "doctorid"));
            s.array("insurances").add(rec);
            return HHServer.ok();
        });
        // Paying: the ways offered, each way's page and the order's status. Billing is not
        // rebuilt, so the page says so and the status stays unpaid.
        s.on("/pay/payWays", r -> {
            String orderId = r.need("orderId");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.array("payWays")) {
                JsonObject w = e.getAsJsonObject().deepCopy();
                String way = str(w, "way");
                w.addProperty("icon", r.hostUrl() + "/pay-icon/" + way + ".png");
                w.addProperty("url", r.hostUrl() + "/pay-page?orderId=" + orderId + "&way=" + way);
                out.add(w);
            }
            return HHServer.ok(out);
        });
        s.on("/pay/payStatus", r -> {
            String orderId = r.need("orderId");
            JsonObject res = new JsonObject();
            res.addProperty("orderId", orderId);
            res.addProperty("paid", HHServer.isPaid(orderId));
            res.addProperty("message", "支付服务未接入，订单仍未支付");
            return HHServer.ok(res);
        });
        s.on("", "/pay-page", true, r -> {
            JsonObject order = s.find("consultations", "orderid", r.str("orderId", ""));
            String html = "<html><head><title>支付</title></head><body><p>支付服务未接入，订单 "
                    + r.str("orderId", "").replaceAll("[^0-9A-Za-z_-]", "") + " 未支付。</p>"
                    + (order == null ? "" : "<p>金额：" + str(order, "price") + " 元</p>") + "</body></html>";
            r.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return null;
        });
        s.onPrefix("/pay-icon/", true, r -> {
            r.send(200, "image/png", HHServer.solidPng(48, 48, r.path.contains("wechat") ? 0x1AAD19 : 0x1677FF));
            return null;
        });
        // The order's signature (the uploaded file's key).
        s.on("/pay/updateSignUrl", r -> {
            JsonObject rec = new JsonObject();
            rec.addProperty("orderId", r.need("orderId"));
            rec.addProperty("signUrl", r.need("signUrl"));
            rec.addProperty("doctorid", str(r.doctor(), "doctorid"));
            s.array("orderSigns").add(rec);
            return HHServer.ok();
        });

        // A scanned QR code: print the order, or open the PC reply for it; others are refused.
        s.on("/print/getOrderById", r -> {
            String code = r.need("qrCode");
            JsonObject known = s.find("scanCodes", "code", code);
            if (known == null) return HHServer.fail(400, "无法识别的二维码");
            JsonObject rec = new JsonObject();
            rec.addProperty("code", code);
            rec.addProperty("type", str(known, "type"));
            rec.addProperty("orderId", r.str("orderId", ""));
            rec.addProperty("doctorid", str(r.doctor(), "doctorid"));
            s.array("print".equals(str(known, "type")) ? "printJobs" : "pcReplies").add(rec);
            return HHServer.ok();
        });
    }

    /** Answers the handler's data as is (HTTP 200), or its refusal with the refusal's code as status. */
    private static HHServer.Handler raw(HHServer.Handler h) {
        return r -> {
            JsonObject reply;
            try {
                reply = h.handle(r);
            } catch (HHServer.Fail f) {
                reply = HHServer.fail(f.code, f.getMessage());
            }
            int code = reply.get("code").getAsInt();
            JsonElement body = code == 200 ? reply.get("data") : reply;
            r.send(code == 200 ? 200 : code, "application/json; charset=utf-8",
                    HHServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            return null;
        };
    }

    private static JsonObject order(HHServer s, Req r) {
        JsonObject o = s.find("wldOrders", "orderId", r.need("orderId"));
        if (o == null) throw new HHServer.Fail(404, "订单不存在");
        return o;
    }

    private static JsonObject record(HHServer s, Req r) {
        JsonObject m = s.find("medicRecords", "id", r.need("medicRecordId"));
        if (m == null || !str(m, "doctorid").equals(str(r.doctor(), "doctorid"))) {
            throw new HHServer.Fail(404, "病历不存在");
        }
        return m;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
