// Stand-in for the Moxie SDK (com.moxie.client, not served).
package com.moxie.client.manager;

public interface MoxieCallBack {
    boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallBackData);
}
