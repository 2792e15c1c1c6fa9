/*
 * Keeps the parsed home.json in static fields: init fills the category map and the idiom list from
 * the asset, and the static getters hand out copies of them. search walks the categories in
 * CheckTypeModel.getGameType order through getByType and filters by title. Until init has stored
 * something, every getter returns an empty list.
 */
package torrifen.com.yyds.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import torrifen.com.yyds.entity.CheckTypeModel;
import torrifen.com.yyds.entity.DataModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads assets/home.json once: "types" maps each category of CheckTypeModel.getGameType() to its
 * [title, text] pairs, "idioms" holds the [idiom, meaning] pairs of the idiom game. Pictures are
 * the placeholders shipped in assets.
 */
public class IdiomRepository {
    private static final String TYPE_IMG = "file:///android_asset/home.png";
    private static final String IDIOM_IMG = "file:///android_asset/idiom.png";
    private static final Map<String, List<DataModel>> types = new HashMap<>();
    private static final List<DataModel> idioms = new ArrayList<>();

    public void init(Context context) {
        // A non-empty idiom list acts as the loaded flag, so later calls skip the read; when the
        // file held no idioms or failed before them, each call reads it again and overwrites the
        // categories by key.
        if (!idioms.isEmpty()) {
            return;
        }
        try (InputStream in = context.getAssets().open("home.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream; the > 0 test also stops the loop on a
            // zero-length read.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // All bytes are collected before decoding so a UTF-8 character is never split across
            // two 4096-byte reads.
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            JSONObject typeJson = json.getJSONObject("types");
            for (Iterator<String> it = typeJson.keys(); it.hasNext(); ) {
                String type = it.next();
                // Every key under types becomes a category, but search only visits the names
                // getGameType lists.
                types.put(type, toModels(typeJson.getJSONArray(type), TYPE_IMG));
            }
            idioms.addAll(toModels(json.getJSONArray("idioms"), IDIOM_IMG));
        } catch (Exception e) {
            // Any error is printed and whatever was stored before it stays, so the categories can
            // be present while the idiom list is empty.
            e.printStackTrace();
        }
    }

    private static List<DataModel> toModels(JSONArray array, String img) throws Exception {
        List<DataModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONArray item = array.getJSONArray(i);
            // Each element must be an array of at least two strings, title at index 0 and text at
            // index 1; every model of one call shares the same picture.
            list.add(new DataModel(item.getString(0), img, item.getString(1)));
        }
        return list;
    }

    /**
     * A copy of the category's items, empty for an unknown category.
     */
    public static List<DataModel> getByType(String type) {
        List<DataModel> list = types.get(type);
        // The copy holds the same DataModel objects, so changing a model's fields still changes
        // the stored one.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Items of every category whose title contains text, in grid order of the categories.
     */
    public static List<DataModel> search(String text) {
        List<DataModel> list = new ArrayList<>();
        for (CheckTypeModel model : CheckTypeModel.getGameType()) {
            // An item listed under two categories is added once for each.
            for (DataModel item : getByType(model.type)) {
                // A case-sensitive substring test on the title; a null text matches nothing.
                if (text != null && item.title.contains(text)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public static List<DataModel> getIdioms() {
        return new ArrayList<>(idioms);
    }
}
