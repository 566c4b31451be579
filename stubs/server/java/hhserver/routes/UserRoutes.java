/*
 * Stand-in for the app's backend (stubs/server): the user and wallet paths. Registration,
 * profile update, titles/specialities, hospitals and departments, signature, password reset,
 * protocols and their agreement, the main screen's unread flag, and the wallet (info, credentials,
 * bank lookup by card number, bank cards, withdrawal) with its income page (/faq/npacs.html).
 * Withdrawals are only recorded ("withdrawals").
 */
package hhserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hhserver.HHServer;
import hhserver.Req;
import hhserver.Routes;

public class UserRoutes implements Routes {

    @Override
    public void register(HHServer s) {
        s.onPublic("/user/getTitles", r -> {
            JsonObject res = new JsonObject();
            res.add("titles", s.array("titles"));
            res.add("subDepts", s.array("specialities"));
            return HHServer.ok(res);
        });
        s.onPublic("/user/getHospitals", r -> {
            String keyword = r.str("keyword", "");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.array("hospitals")) {
                if (str(e.getAsJsonObject(), "name").contains(keyword)) list.add(e);
            }
            return HHServer.ok(list);
        });
        s.onPublic("/user/getDepartments", r -> {
            JsonObject h = s.find("hospitals", "hospitalid", r.need("hospitalId"));
            if (h == null) return HHServer.fail(404, "医院不存在");
            return HHServer.ok(h.has("subDepts") ? h.get("subDepts") : new JsonArray());
        });
        s.onPublic("/user/register", r -> {
            String phone = r.need("phone");
            if (!phone.matches("1\\d{10}")) return HHServer.fail(400, "手机号不正确");
            if (r.need("password").length() < 6) return HHServer.fail(400, "密码至少6位");
            if (s.find("doctors", "phone", phone) != null) return HHServer.fail(400, "该手机号已注册");
            JsonObject d = new JsonObject();
            d.addProperty("doctorid", s.nextId());
            d.addProperty("phone", phone);
            d.addProperty("password", r.need("password"));
            d.addProperty("name", phone);
            d.addProperty("doctorType", "normal");
            d.addProperty("cardurl2", r.need("cardurl2"));
            applyProfile(s, r, d, true);
            s.array("doctors").add(d);
            return HHServer.ok();
        });
        s.on("/user/updateDoctorInfo", r -> {
            JsonObject d = r.doctor();
            if (r.has("hospitalid") || r.has("titleid")) {
                String excuse = r.need("excuse");
                JsonObject checked = d.deepCopy();
                applyProfile(s, r, checked, false);
                applyProfile(s, r, d, false);
                JsonObject change = new JsonObject();
                change.add("doctorid", d.get("doctorid"));
                change.addProperty("excuse", excuse);
                s.array("profileChanges").add(change);
            }
            if (r.has("cardurl2")) d.addProperty("cardurl2", r.need("cardurl2"));
            if (r.has("speciality")) d.addProperty("speciality", r.str("speciality"));
            if (r.has("extra")) d.addProperty("extra", r.str("extra"));
            return HHServer.ok();
        });
        s.on("/user/uploadSign", r -> {
            String key = r.need("file_key");
            r.doctor().addProperty("signUrl", r.hostUrl() + "/files/" + key);
            return HHServer.ok();
        });
        s.onPublic("/usercheck/resetPassword", r -> {
            String phone = r.need("phone");
            String code = r.need("code");
            if (!code.equals(s.smsCode(phone))) return HHServer.fail(400, "验证码错误");
            JsonObject d = s.find("doctors", "phone", phone);
            if (d == null) return HHServer.fail(404, "该手机号未注册");
            String password = r.need("password");
            if (password.length() < 6) return HHServer.fail(400, "密码至少6位");
            d.addProperty("password", password);
            return HHServer.ok();
        });

        s.onPublic("/protocol/getProtocol", r -> {
            JsonElement p = s.object("protocols").get(r.need("type"));
            if (p == null) return HHServer.fail(404, "协议不存在");
            return HHServer.ok(p);
        });
        s.onPublic("/protocol/agree", r -> {
            JsonObject rec = new JsonObject();
            rec.addProperty("key", r.need("key"));
            rec.addProperty("version", r.str("version"));
            rec.addProperty("doctorid", r.doctorId());
            rec.addProperty("time", System.currentTimeMillis());
            s.array("protocolAgreements").add(rec);
            return HHServer.ok();
        });
        s.on("/consultation/getUnReadFlag", r -> {
            JsonElement flag = s.object("unreadFlags").get(r.doctorId());
            return HHServer.ok(flag != null && flag.getAsBoolean());
        });

        s.on("/api/account/getWalletInfo", r -> {
            JsonObject w = wallet(s, r).deepCopy();
            w.remove("bankCards");
            w.add("protocolInfo", s.object("protocols").get("cash"));
            return HHServer.ok(w);
        });
        s.on("", "/faq/npacs.html", true, r -> {
            String html = "<html><head><meta charset=\"utf-8\"><title>收益说明</title></head><body><h3 id=\"income\">收益说明</h3>"
                    + "<p>会诊完成后，会诊费计入待结算余额；结算后可提现到已实名认证的银行卡。</p></body></html>";
            r.send(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return null;
        });
        s.on("/api/account/getBankNameById", r -> HHServer.ok(bank(s, r.need("cardNo"))));
        s.on("/api/account/updateCardId", r -> {
            String cardId = r.need("cardId");
            if (cardId.length() != 15 && cardId.length() != 18) return HHServer.fail(400, "身份证号位数不对");
            login(s, r).addProperty("cardId", cardId);
            return HHServer.ok();
        });
        s.on("/api/account/updateBankInfo", r -> {
            String cardNo = r.need("cardNo").replace(" ", "");
            JsonObject bank = bank(s, cardNo);
            JsonObject login = login(s, r);
            login.add("bankId", bank.get("bankId"));
            login.add("bankName", bank.get("bankName"));
            login.addProperty("bankCardNo", cardNo);
            login.addProperty("cardStatus", 1);
            JsonArray cards = wallet(s, r).getAsJsonArray("bankCards");
            if (HHServer.find(cards, "cardNo", cardNo) == null) {
                JsonObject card = new JsonObject();
                card.add("bankId", bank.get("bankId"));
                card.add("bankName", bank.get("bankName"));
                card.addProperty("cardNo", cardNo);
                cards.add(card);
            }
            return HHServer.ok();
        });
        s.on("/api/account/updateCer", r -> {
            JsonObject login = login(s, r);
            login.addProperty("name", r.need("name"));
            login.addProperty("cardurl", r.need("cardurl"));
            login.addProperty("cardurl1", r.need("cardurl1"));
            login.addProperty("cerStatus", 1);
            return HHServer.ok();
        });
        s.on("/api/account/getBankList", r -> HHServer.ok(wallet(s, r).getAsJsonArray("bankCards")));
        s.on("/api/account/withdraw", r -> {
            JsonObject w = wallet(s, r);
            JsonObject login = login(s, r);
            if (login.get("cerStatus").getAsInt() != 2) return HHServer.fail(400, "实名认证未通过");
            double money;
            try {
                money = Double.parseDouble(r.need("money"));
            } catch (NumberFormatException e) {
                return HHServer.fail(400, "提现金额不正确");
            }
            JsonObject account = w.getAsJsonObject("account");
            double balance = account.get("settlingbalance").getAsDouble();
            if (money <= 0 || money > balance + 0.001) return HHServer.fail(400, "提现金额不正确");
            if (HHServer.find(w.getAsJsonArray("bankCards"), "cardNo", r.need("cardNo")) == null) {
                return HHServer.fail(400, "请选择您的银行卡");
            }
            account.addProperty("settlingbalance", round(balance - money));
            account.addProperty("allMoneyWithPrepbalance",
                    round(account.get("allMoneyWithPrepbalance").getAsDouble() - money));
            JsonObject rec = new JsonObject();
            rec.addProperty("doctorid", r.doctorId());
            rec.addProperty("money", money);
            rec.addProperty("bankId", r.str("bankId"));
            rec.addProperty("cardNo", r.str("cardNo"));
            rec.addProperty("status", "submitted");
            rec.addProperty("time", System.currentTimeMillis());
            s.array("withdrawals").add(rec);
            return HHServer.ok();
        });
    }

    /** Sets hospital, department, speciality and title (names from their ids) on the doctor. */
    private static void applyProfile(HHServer s, Req r, JsonObject d, boolean all) {
        if (all || r.has("hospitalid")) {
            JsonObject h = s.find("hospitals", "hospitalid", r.need("hospitalid"));
            if (h == null) throw new HHServer.Fail(400, "医院不存在");
            d.add("hospitalid", h.get("hospitalid"));
            d.add("hospital", h.get("name"));
            JsonObject dept = HHServer.find(h.getAsJsonArray("subDepts"), "id", r.need("deptid"));
            if (dept == null) throw new HHServer.Fail(400, "科室不存在");
            d.add("deptid", dept.get("id"));
            d.add("department", dept.get("name"));
        }
        if (all) {
            JsonObject sp = s.find("specialities", "id", r.need("specialityid"));
            if (sp == null) throw new HHServer.Fail(400, "擅长方向不存在");
            d.add("speciality", sp.get("name"));
        }
        if (all || r.has("titleid")) {
            JsonObject t = s.find("titles", "keyStr", r.need("titleid"));
            if (t == null) throw new HHServer.Fail(400, "职称不存在");
            d.add("titleid", t.get("keyStr"));
            d.add("title", t.get("value"));
        }
    }

    /** The signed-in doctor's wallet (data "wallets", by doctor id), made empty when missing. */
    private static JsonObject wallet(HHServer s, Req r) {
        r.doctor();
        JsonObject wallets = s.object("wallets");
        JsonObject w = wallets.getAsJsonObject(r.doctorId());
        if (w == null) {
            w = HHServer.GSON.fromJson("{\"account\":{\"allMoneyWithPrepbalance\":0,\"settlingbalance\":0},"
                    + "\"scoreBalance\":\"0\",\"scoreURL\":\"\",\"tips\":\"请先完成实名认证\","
                    + "\"loginInfo\":{\"cerStatus\":0,\"cardStatus\":0},\"bankCards\":[]}", JsonObject.class);
            wallets.add(r.doctorId(), w);
        }
        if (!w.has("bankCards")) w.add("bankCards", new JsonArray());
        return w;
    }

    private static JsonObject login(HHServer s, Req r) {
        return wallet(s, r).getAsJsonObject("loginInfo");
    }

    /** The bank of a card number by its first digits (data "banks"); a wrong length answers 400. */
    private static JsonObject bank(HHServer s, String cardNo) {
        String no = cardNo.replace(" ", "");
        if (!no.matches("\\d{16,19}")) throw new HHServer.Fail(400, "银行卡号位数不对");
        for (JsonElement e : s.array("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (no.startsWith(str(b, "bin"))) {
                JsonObject res = new JsonObject();
                res.add("bankId", b.get("bankId"));
                res.add("bankName", b.get("bankName"));
                res.addProperty("cardNo", no);
                return res;
            }
        }
        throw new HHServer.Fail(400, "无法识别该银行卡");
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
