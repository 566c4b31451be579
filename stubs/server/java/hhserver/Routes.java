/*
 * Stand-in for the app's backend (stubs/server): a group of paths.
 *
 * To add paths: write stubs/server/java/hhserver/routes/<Part>Routes.java implementing this
 * (public, no-argument constructor) and add its name to HHServer.ROUTES. In register(s):
 *   s.on("/consult/list", r -> HHServer.ok(list));          // needs a valid userToken, else 401
 *   s.onPublic("/x/y", r -> ...);                           // no sign-in needed
 *   s.on("/dicom", "/service/x", false, r -> ...);          // only under one base path
 * Paths are the config's serverApiPath(); the base path (/orderapp, /familyapp, /weixin/api,
 * /hhmedicpay4j, /familyfollow2, /dicom) is stripped first. A handler gets a Req: r.str("k"),
 * r.str("k", def), r.need("k") (400 when missing), r.integer("k", def), r.json("k"), r.doctor()
 * (the signed-in doctor's object), r.doctorId(), r.hostUrl(); it returns HHServer.ok(data) /
 * HHServer.ok() / HHServer.fail(code, msg), or throws new HHServer.Fail(code, msg).
 * Data: s.array("key"), s.object("key"), s.find("key", "idField", id), s.nextId(), s.doctor(id),
 * s.data() (the whole tree); handlers run one at a time, so they may change it freely.
 * Seed data: add your own top-level keys to stubs/server/data/hhserver/seed.json.
 * Billing: HHServer.isPaid(orderId) is always false (every payment answers unpaid).
 */
package hhserver;

public interface Routes {
    /** Registers this group's paths with s.on(...) / s.onPublic(...). */
    void register(HHServer s);
}
