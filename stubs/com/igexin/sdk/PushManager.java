// Stand-in for Getui push (com.igexin, not served): gives this install a client id, kept in preferences.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        String id = preferences.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("client_id", id).apply();
        }
        return id;
    }
}
