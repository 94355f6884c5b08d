// Stand-in for AndroidVideoCache's DatabaseSourceInfoStorage (com.danikula:videocache, not on
// Maven Central). The stand-in server keeps no source info, so it stores nothing.
package com.danikula.videocache.sourcestorage;

import android.content.Context;

public class DatabaseSourceInfoStorage {

    public DatabaseSourceInfoStorage(Context context) {
    }
}
