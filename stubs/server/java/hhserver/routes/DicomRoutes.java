/*
 * Stand-in backend paths (stubs/server): the DICOM service and the video call's server
 * side. Studies come from seed.json's "dicomStudies" (a hospital's or an order's); their images are
 * made by hhserver.dicom.DicomSeries on demand.
 *   /service/querydicom   study list (orderId, else hospitalId, else the doctor's hospital)
 *   /service/dicomdetail  a study's (or an order's) series, with file names and spatial info
 *   /service/dicomfile    one raw DICOM file (sid, name; name "LOC" = the series' localizer)
 *   /service/dicomimage   one image rendered at ww/wl as PNG
 *   /service/dsavideo     a DSA series (kind dsa) as a video file (sid)
 *   /service/localizer    an axial series' lines on its localizer
 *   /viewer               the web viewer page of a study (id)
 *   /video/roomId         the call room of an order (made on first ask)
 *   /video/log            appends a call log line to "videoLogs"
 *   /patient/fileData     the order patient's recent images (first image of each series)
 */
package hhserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import hhserver.HHServer;
import hhserver.Req;
import hhserver.Routes;
import hhserver.dicom.DicomSeries;

public class DicomRoutes implements Routes {
    public static final String LOCALIZER = "LOC";
    private final Map<String, DicomSeries> made = new HashMap<>();
    private HHServer s;

    @Override
    public void register(HHServer s) {
        this.s = s;
        s.on("/service/querydicom", this::query);
        s.on("/service/dicomdetail", this::detail);
        s.onPublic("/service/dicomfile", r -> {
            DicomSeries ds = series(r.need("sid"));
            JsonObject study = studyOf(ds.seriesId);
            r.send(200, "application/dicom", ds.file(index(ds, r.need("name")), study.get("patientName").getAsString()));
            return null;
        });
        s.onPublic("/service/dicomimage", r -> {
            DicomSeries ds = series(r.need("sid"));
            r.send(200, "image/png", ds.png(index(ds, r.need("name")), r.integer("ww", ds.ww), r.integer("wl", ds.wl)));
            return null;
        });
        s.onPublic("/service/dsavideo", r -> {
            r.send(200, "video/avi", series(r.need("sid")).avi());
            return null;
        });
        s.on("/service/localizer", r -> {
            DicomSeries ds = series(r.need("sid"));
            JsonArray out = new JsonArray();
            int i = 0;
            for (float[] l : ds.lines()) {
                JsonObject o = new JsonObject();
                o.addProperty("fileName", ds.name(i++));
                o.addProperty("x1", l[0]);
                o.addProperty("y1", l[1]);
                o.addProperty("x2", l[2]);
                o.addProperty("y2", l[3]);
                out.add(o);
            }
            return HHServer.ok(out);
        });
        s.onPublic("/viewer", this::viewer);
        s.on("/video/roomId", r -> {
            String orderId = r.need("orderId");
            if (s.find("consultations", "orderid", orderId) == null) throw new HHServer.Fail(404, "订单不存在");
            JsonObject rooms = s.object("videoRooms");
            if (!rooms.has(orderId)) rooms.addProperty(orderId, String.valueOf(s.nextId()));
            JsonObject o = new JsonObject();
            o.addProperty("roomId", rooms.get(orderId).getAsString());
            return HHServer.ok(o);
        });
        s.on("/video/log", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("orderId", r.str("orderId", ""));
            o.addProperty("content", r.str("content", ""));
            o.addProperty("doctorId", r.doctorId());
            o.addProperty("time", System.currentTimeMillis());
            s.array("videoLogs").add(o);
            return HHServer.ok();
        });
        s.on("/patient/fileData", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject st : studies(null, r.need("orderId"))) {
                for (JsonElement e : st.getAsJsonArray("series")) {
                    DicomSeries ds = series(e.getAsJsonObject().get("seriesId").getAsString());
                    JsonObject o = new JsonObject();
                    o.addProperty("url", r.hostUrl() + r.base + "/service/dicomimage?sid=" + ds.seriesId + "&name=" + ds.name(0));
                    o.addProperty("name", st.get("description").getAsString() + " " + e.getAsJsonObject().get("description").getAsString());
                    o.addProperty("time", 0);
                    out.add(o);
                }
            }
            return HHServer.ok(out);
        });
    }

    private JsonObject query(Req r) {
        String orderId = r.str("orderId");
        String hospitalId = r.str("hospitalId");
        if (orderId == null && hospitalId == null) hospitalId = r.doctor().get("hospitalid").getAsString();
        JsonArray list = new JsonArray();
        for (JsonObject st : studies(hospitalId, orderId)) {
            JsonObject o = new JsonObject();
            o.add("id", st.get("id"));
            for (String k : new String[]{"patientName", "studyDate", "modality", "description"}) o.add(k, st.get(k));
            int n = 0;
            for (JsonElement e : st.getAsJsonArray("series")) n += e.getAsJsonObject().get("count").getAsInt();
            o.addProperty("imageCount", n);
            list.add(o);
        }
        JsonObject home = new JsonObject();
        String hid = hospitalId;
        if (hid == null && list.size() > 0) hid = studyById(list.get(0).getAsJsonObject().get("id").getAsLong()).get("hospitalId").getAsString();
        JsonObject h = hid == null ? null : s.find("hospitals", "hospitalid", Long.parseLong(hid));
        home.addProperty("hospitalName", h == null ? "" : h.get("name").getAsString());
        home.add("list", list);
        return HHServer.ok(home);
    }

    private JsonObject detail(Req r) {
        String studyId = r.str("studyId");
        Iterable<JsonObject> found = studyId != null
                ? java.util.Collections.singletonList(studyById(Long.parseLong(studyId)))
                : studies(null, r.need("orderId"));
        JsonArray studies = new JsonArray();
        JsonObject out = new JsonObject();
        for (JsonObject st : found) {
            out.add("patientInfo", st.get("patientInfo"));
            JsonObject o = new JsonObject();
            o.addProperty("studyId", st.get("id").getAsString());
            for (String k : new String[]{"studyDate", "modality", "description"}) o.add(k, st.get(k));
            JsonArray series = new JsonArray();
            for (JsonElement e : st.getAsJsonArray("series")) {
                JsonObject se = e.getAsJsonObject();
                DicomSeries ds = series(se.get("seriesId").getAsString());
                JsonObject x = new JsonObject();
                x.addProperty("seriesId", ds.seriesId);
                x.add("seriesNumber", se.get("seriesNumber"));
                x.add("description", se.get("description"));
                x.add("fileNames", HHServer.GSON.toJsonTree(ds.names()));
                x.addProperty("ww", ds.ww);
                x.addProperty("wl", ds.wl);
                x.addProperty("width", ds.size);
                x.addProperty("height", ds.size);
                x.addProperty("localizerName", "axial".equals(ds.kind) ? LOCALIZER : null);
                x.addProperty("dsa", "dsa".equals(ds.kind));
                if ("dsa".equals(ds.kind)) {
                    x.add("dsaUrls", HHServer.GSON.toJsonTree(new String[]{"/service/dsavideo?sid=" + ds.seriesId}));
                }
                JsonArray space = new JsonArray();
                for (int i = 0; i < ds.count; i++) {
                    JsonObject sp = new JsonObject();
                    sp.addProperty("name", ds.name(i));
                    sp.add("position", HHServer.GSON.toJsonTree(ds.position(i)));
                    sp.add("orientation", HHServer.GSON.toJsonTree(ds.orientation()));
                    sp.add("spacing", HHServer.GSON.toJsonTree(new double[]{ds.spacing, ds.spacing}));
                    space.add(sp);
                }
                x.add("spaceModels", space);
                series.add(x);
            }
            o.add("series", series);
            studies.add(o);
            h(out, st);
        }
        if (studies.size() == 0) throw new HHServer.Fail(404, "没有影像");
        out.add("studies", studies);
        return HHServer.ok(out);
    }

    private void h(JsonObject out, JsonObject st) {
        JsonObject h = s.find("hospitals", "hospitalid", st.get("hospitalId").getAsLong());
        out.addProperty("hospitalName", h == null ? "" : h.get("name").getAsString());
    }

    private JsonObject viewer(Req r) throws java.io.IOException {
        JsonObject st = studyById(Long.parseLong(r.need("id")));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(st.get("description").getAsString()).append("</title></head><body style=\"background:#000;color:#fff\">")
                .append("<h3>").append(st.get("patientName").getAsString()).append(" ")
                .append(st.get("description").getAsString()).append("</h3>");
        for (JsonElement e : st.getAsJsonArray("series")) {
            DicomSeries ds = series(e.getAsJsonObject().get("seriesId").getAsString());
            b.append("<p>").append(e.getAsJsonObject().get("description").getAsString()).append("</p>");
            for (String name : ds.names())
                b.append("<img width=\"128\" src=\"").append(r.base).append("/service/dicomimage?sid=").append(ds.seriesId)
                        .append("&name=").append(name).append("\">");
        }
        r.send(200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        return null;
    }

    // ---------------------------------------------------------------- data

    private Iterable<JsonObject> studies(String hospitalId, String orderId) {
        java.util.List<JsonObject> l = new java.util.ArrayList<>();
        for (JsonElement e : s.array("dicomStudies")) {
            JsonObject st = e.getAsJsonObject();
            if (orderId != null ? orderId.equals(st.get("orderId").getAsString())
                    : hospitalId != null && hospitalId.equals(st.get("hospitalId").getAsString())) l.add(st);
        }
        return l;
    }

    private JsonObject studyById(long id) {
        JsonObject st = s.find("dicomStudies", "id", id);
        if (st == null) throw new HHServer.Fail(404, "影像不存在");
        return st;
    }

    private JsonObject studyOf(String seriesId) {
        for (JsonElement e : s.array("dicomStudies"))
            for (JsonElement se : e.getAsJsonObject().getAsJsonArray("series"))
                if (seriesId.equals(se.getAsJsonObject().get("seriesId").getAsString())) return e.getAsJsonObject();
        throw new HHServer.Fail(404, "序列不存在");
    }

    private DicomSeries series(String seriesId) {
        DicomSeries ds = made.get(seriesId);
        if (ds != null) return ds;
        for (JsonElement se : studyOf(seriesId).getAsJsonArray("series")) {
            JsonObject o = se.getAsJsonObject();
            if (!seriesId.equals(o.get("seriesId").getAsString())) continue;
            ds = new DicomSeries(seriesId, o.get("kind").getAsString(), o.get("count").getAsInt(), o.get("size").getAsInt(),
                    o.get("spacing").getAsDouble(), o.get("thickness").getAsDouble(), o.get("implicit").getAsBoolean(),
                    o.get("ww").getAsInt(), o.get("wl").getAsInt());
        }
        made.put(seriesId, ds);
        return ds;
    }

    private static int index(DicomSeries ds, String name) {
        if (LOCALIZER.equals(name)) return -1;
        int i = ds.index(name);
        if (i < 0) throw new HHServer.Fail(404, "图像不存在");
        return i;
    }
}
