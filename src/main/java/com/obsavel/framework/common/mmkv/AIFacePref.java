package com.obsavel.framework.common.mmkv;

import java.util.List;

import jd.Unit;

import kd.e_2;
import kd.f_2;

import sd.Function1;

import app.store.DataStore;

import zd.j_2;
import zd.m_2;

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

    /**
     * Read-modify-write: loads the stored list, lets action edit it in place, then writes the
     * joined result back. Changes made to any other copy of the list are not saved.
     */
    private final void save(Function1<? super List<String>, Unit> action) {
        final List<String> list = getAllFaces();
        action.invoke(list);
        // drop blank entries before persisting
        e_2.o(list, obj -> j_2.r((String) obj));
        String joinToString = f_2.t(list, ",", null, null, 0, null, null, 62);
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
            // Inserting at index 0 puts the newest path first in the stored order.
            list.add(0, path);
            return Unit.INSTANCE;
        });
    }

    public final List<String> getAllFaces() {
        List<String> list = f_2.x(m_2.I(getAiFacesChanged(), new String[]{","}, false, 0, 6));
        e_2.o(list, obj -> j_2.r((String) obj));
        return list;
    }

    /**
     * 删除face path
     */
    public final void removeFace(String path) {
        save(faces -> {
            if (faces.contains(path)) {
                // List.remove(Object) drops only the first equal entry, so a path stored twice
                // keeps its other copy.
                faces.remove(path);
            }
            return Unit.INSTANCE;
        });
    }
}
