// Stand-in for the Moxie SDK (com.moxie.client, not served): the SDK's page, which the stand-in never opens.
package com.moxie.client.manager;

import android.app.Activity;

public class MoxieContext {
    private final Activity activity;
    private boolean finished;

    MoxieContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() { return activity; }

    public boolean isFinished() { return finished; }

    public void finish() {
        finished = true;
    }
}
