/*
 * Loads the immuno items, groups them under their letters for the list, and keeps the picks the
 * screen was opened with (intent "data").
 */
package pacs.app.hhmedic.com.conslulation.immuno.data;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.conslulation.immuno.data.model.HHImmunoListModel;
import pacs.app.hhmedic.com.conslulation.immuno.data.model.HHImmunoTag;
import pacs.app.hhmedic.com.conslulation.immuno.entity.HHImmunoSection;

public class HHImmunoListDC extends HHDataController<HHImmunoListModel> {
    /**
     * Picks the screen opened with, keyed by name; starts empty unless the intent carries a map.
     */
    public HashMap<String, HHImmunoTag> mSelected = new HashMap<>();

    @SuppressWarnings("unchecked")
    public HHImmunoListDC(Activity activity, Intent intent) {
        super(activity);
        Serializable data = intent == null ? null : intent.getSerializableExtra("data");
        // Only the HashMap type is checked; the cast is unchecked, so key and value types are not
        // verified here. A null or non-map extra keeps the empty map.
        if (data instanceof HashMap) {
            mSelected = (HashMap<String, HHImmunoTag>) data;
        }
    }

    public void requestImmunoList(HHDataControllerListener listener) {
        request(HHConsRequestConfig.get("/immuno/list", new TypeToken<HHModel<HHImmunoListModel>>() {
        }.getType(), null), listener);
    }

    private static String letterOf(HHImmunoTag tag) {
        // The tag's own letter wins; otherwise the first character of the name is used; a tag with
        // neither falls into #.
        String letter = TextUtils.isEmpty(tag.letter) ? (TextUtils.isEmpty(tag.name) ? "#" : tag.name.substring(0, 1)) : tag.letter;
        letter = letter.toUpperCase(Locale.ROOT);
        // Only a single A-Z letter after upper-casing is kept, and anything else goes to #. E.g.
        // name "ki67" gives K, name "5a" gives #, and letter "ab" gives #.
        return letter.length() == 1 && letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
    }

    public List<HHImmunoSection> getShowList() {
        // Letters sort alphabetically, but # always sorts last; e.g. keys B, #, A iterate as A, B,
        // #.
        TreeMap<String, List<HHImmunoTag>> groups = new TreeMap<>((a, b) -> a.equals("#") ? (b.equals("#") ? 0 : 1) : b.equals("#") ? -1 : a.compareTo(b));
        if (mData != null && mData.list != null) {
            for (HHImmunoTag tag : mData.list) {
                // Within a letter, tags keep the server's order.
                groups.computeIfAbsent(letterOf(tag), k -> new ArrayList<>()).add(tag);
            }
        }
        ArrayList<HHImmunoSection> sections = new ArrayList<>();
        // Each group becomes a header row followed by its item rows, so the list has one more row
        // per letter than there are tags.
        for (String letter : groups.keySet()) {
            sections.add(new HHImmunoSection(letter));
            for (HHImmunoTag tag : groups.get(letter)) sections.add(new HHImmunoSection(tag));
        }
        return sections;
    }

    /** The picks as a list for the selected pop. */
    public ArrayList<HHImmunoTag> getSelectedItems(HashMap<String, HHImmunoTag> selected) {
        // The order follows HashMap iteration, not the list order, and the given map is read
        // rather than mSelected.
        return new ArrayList<>(selected.values());
    }
}
