/*
 * Keeps a persisted list of unique, non-empty names under the Reservoir key "INVITE", newest first.
 * Each add reads the stored object (or a fresh empty one if the read throws), prepends the name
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

        public void addCache(String name) {
            if (TextUtils.isEmpty(name)) {
                return;
            }
            for (String item : cacheList) {
                if (TextUtils.equals(name, item)) {
                    return;
                }
            }
            // Inserting at index 0 keeps the newest first; a repeated name returns early above and
            // keeps its old place.
            cacheList.add(0, name);
        }
    }

    private static InviteCacheObject getInviteCache() {
        try {
            return Reservoir.get("INVITE", InviteCacheObject.class);
        } catch (Exception e) {
            return new InviteCacheObject();
        }
    }

    public static void addCache(String name) {
        try {
            if (TextUtils.isEmpty(name)) {
                return;
            }
            InviteCacheObject obj = getInviteCache();
            obj.addCache(name);
            Reservoir.put("INVITE", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<String> getCacheList() {
        return getInviteCache().cacheList;
    }
}
