/*
 * Stand-in for the app's backend (stubs/server): sign-in of the seed's doctors, the doctor's
 * info, version check, the SMS code (printed to the server's log instead of sent), file upload
 * (open to a registering user, who has no session yet) and download, and the usage log (/point-log/).
 */
package hhserver.routes;

import static hhserver.routes.ConsultationRoutes.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Map;

import hhserver.HHServer;
import hhserver.Req;
import hhserver.Routes;

public class AccountRoutes implements Routes {
    private final SecureRandom random = new SecureRandom();
    private Path dir;

    @Override
    public void register(HHServer s) {
        s.onPublic("/login/login", r -> {
            String phone = r.need("phone");
            JsonObject d = s.find("doctors", "phone", phone);
            String password = r.str("password"), code = r.str("code");
            boolean passOk = d != null && password != null && password.equals(str(d, "password"));
            boolean codeOk = d != null && code != null && code.equals(s.smsCode(phone));
            if (!passOk && !codeOk) return HHServer.fail(400, "手机号或密码错误");
            JsonObject res = new JsonObject();
            res.addProperty("userToken", s.signIn(str(d, "doctorid")));
            res.add("uuid", d.get("doctorid"));
            res.addProperty("trtcSign", "usersig-" + str(d, "doctorid")); // IM/TRTC UserSig stand-in
            res.addProperty("phone", phone);
            return HHServer.ok(res);
        });
        s.on("/login/getDoctorInfo", r -> {
            JsonObject info = r.doctor().deepCopy();
            info.remove("password");
            return HHServer.ok(info);
        });
        s.on("/login/versionUpdate", r -> HHServer.ok(s.object("version")));

        s.onPublic("/usercheck/getCode", r -> {
            String phone = r.need("phone");
            String code = String.format("%06d", random.nextInt(1000000));
            s.object("smsCodes").addProperty(phone, code);
            System.out.println("[hhserver] SMS code for " + phone + ": " + code);
            return HHServer.ok();
        });
        s.onPublic("/usercheck/checkCode", r -> {
            String code = r.str("code");
            if (code == null || !code.equals(s.smsCode(r.need("phone")))) {
                return HHServer.fail(400, "验证码错误");
            }
            return HHServer.ok();
        });

        s.onPublic("/file/file_upload", r -> {
            if (r.fileBytes == null) return HHServer.fail(400, "没有文件");
            String name = r.fileName != null ? r.fileName : r.str("fileName", "file");
            int dot = name.lastIndexOf('.');
            String key = "f" + s.nextId() + (dot >= 0 ? name.substring(dot).replaceAll("[^.A-Za-z0-9]", "") : "");
            Files.write(dir().resolve(key), r.fileBytes);
            JsonObject res = new JsonObject();
            res.addProperty("file_key", key);
            res.addProperty("url", r.hostUrl() + "/files/" + key);
            if (r.has("time")) res.add("time", r.params.get("time"));
            JsonObject rec = res.deepCopy();
            rec.addProperty("name", name);
            rec.addProperty("size", r.fileBytes.length);
            rec.addProperty("doctorid", r.doctorId());
            s.array("files").add(rec);
            return HHServer.ok(res);
        });
        s.onPrefix("/files/", true, r -> {
            String key = r.path.substring("/files/".length());
            Path f = key.matches("[A-Za-z0-9.]+") ? dir().resolve(key) : null;
            if (f == null || !Files.exists(f)) {
                r.send(404, "text/plain", "not found".getBytes());
            } else {
                String type = URLConnection.guessContentTypeFromName(key);
                r.send(200, type != null ? type : "application/octet-stream", Files.readAllBytes(f));
            }
            return null;
        });

        s.on("", "/point-log", true, r -> {
            JsonObject rec = new JsonObject();
            for (Map.Entry<String, JsonElement> e : r.params.entrySet()) rec.add(e.getKey(), e.getValue());
            rec.add("receivedAt", new JsonPrimitive(System.currentTimeMillis()));
            s.array("pointLogs").add(rec);
            return HHServer.ok();
        });
    }

    private Path dir() {
        try {
            if (dir == null) dir = Files.createTempDirectory("hhserver-files");
            return dir;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
