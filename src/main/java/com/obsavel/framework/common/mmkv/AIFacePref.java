/*
 * Keeps an ordered list of face paths as one comma-joined string under a single DataStore key.
 * getAllFaces splits that string and drops blank pieces. save re-reads the list, lets the caller's
 * action edit it, strips blanks again and writes the joined text back. appendFace and removeFace
 * make their edits through save, so each of their writes starts from the stored string.
 */
package com.obsavel.framework.common.mmkv;

import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import app.store.DataStore;

import kotlin.text.StringsKt;

/**
 * AI换脸列表
 */
public final class AIFacePref {
    private static final String PREF_NAME = "ai_face";
    private static final String KEY_AI_FACES_CHANGED = "key_ai_faces_changed";

    public static final AIFacePref INSTANCE = new AIFacePref();

    public static final String getAiFacesChanged() {
        String value = DataStore.INSTANCE.getString(PREF_NAME, KEY_AI_FACES_CHANGED, "");
        return value != null ? value : "";
    }

    private AIFacePref() {
    }

    public static void getAiFacesChanged$annotations() {
    }

    private final void save(Function1<? super List<String>, Unit> action) {
        final List<String> list = getAllFaces();
        action.invoke(list);
        // drop blank entries before persisting
        CollectionsKt.removeAll(list, obj -> StringsKt.isBlank((String) obj));
        // The limit of -1 turns off truncation, so every remaining path is joined and the "..."
        // marker is never added.
        String joinToString = CollectionsKt.joinToString(list, ",", "", "", -1, "...", null);
        setAiFacesChanged(joinToString);
    }

    public static final void setAiFacesChanged(String value) {
        DataStore.INSTANCE.putValue(PREF_NAME, KEY_AI_FACES_CHANGED, value);
    }


    /**
     * 添加face path
     */
    public final void appendFace(String path) {
        getAllFaces().add(path);
        this.save(list -> {
            // Index 0 puts the newest path first: stored "a,b" plus "c" is saved as "c,a,b".
            // Existing entries are not checked, so the same path can be stored twice.
            list.add(0, path);
            return Unit.INSTANCE;
        });
    }

    public final List<String> getAllFaces() {
        // An empty stored string splits into one empty piece, which the blank filter then removes,
        // giving an empty list.
        List<String> list = CollectionsKt.toMutableList(StringsKt.split(getAiFacesChanged(), new String[]{","}, false, 0));
        CollectionsKt.removeAll(list, obj -> StringsKt.isBlank((String) obj));
        return list;
    }

    /**
     * 删除face path
     */
    public final void removeFace(String path) {
        save(faces -> {
            if (faces.contains(path)) {
                // remove(Object) drops only the first match, so "a,b,a" minus "a" is saved as
                // "b,a".
                faces.remove(path);
            }
            return Unit.INSTANCE;
        });
    }
}
