/*
 * Keeps a persisted list of unique, non-empty ids under the Reservoir key "INVITE", newest first.
 * Each add reads the stored object (or a fresh empty one if the read throws), prepends the id
 * unless it is already there, and writes the whole object back. getCacheList therefore sees only
 * adds whose put succeeded.
 */
package pacs.app.hhmedic.com.expert.invite.data;

import android.text.TextUtils;

import app.galmenix.com.hhsdk.cache.Reservoir;

import java.util.ArrayList;

public class HHInviteCache {
    public static class InviteCacheObject {
        public ArrayList<String> cacheList = new ArrayList<>();

        public void addCache(String id) {
            if (TextUtils.isEmpty(id)) {
                return;
            }
            for (String item : cacheList) {
                if (TextUtils.equals(id, item)) {
                    return;
                }
            }
            // Inserting at index 0 keeps the newest first; a repeated id returns early above and
            // keeps its old place.
            cacheList.add(0, id);
        }
    }

    private static InviteCacheObject getInviteCache() {
        try {
            return Reservoir.get("INVITE", InviteCacheObject.class);
        } catch (Exception e) {
            return new InviteCacheObject();
        }
    }

    public static void addCache(String ptId) {
        try {
            if (TextUtils.isEmpty(ptId)) {
                return;
            }
            InviteCacheObject obj = getInviteCache();
            obj.addCache(ptId);
            Reservoir.put("INVITE", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<String> getCacheList() {
        InviteCacheObject cache = getInviteCache();
        return cache.cacheList;
    }
}
