// Stand-in for the Moxie SDK (com.moxie.client, not served). Carrier and Taobao scraping is an outside
// service: the stand-in reports the task as collected (code 1) to the caller's callback at once; the
// task's final state reaches the app's server from Moxie's own server, as with the real SDK.
package com.moxie.client.manager;

import android.app.Activity;

import com.moxie.client.model.MxParam;

public final class MoxieSDK {
    private static final MoxieSDK INSTANCE = new MoxieSDK();

    public static MoxieSDK getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity, MxParam param, MoxieCallBack callBack) {
        callBack.callback(new MoxieContext(), new MoxieCallBackData(1, param.getTaskType(), true));
    }
}
