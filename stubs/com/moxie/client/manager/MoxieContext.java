// Stand-in for the Moxie SDK (com.moxie.client, not served): the SDK's page, which the stand-in never opens.
package com.moxie.client.manager;

public class MoxieContext {
    MoxieContext() {
    }

    public void finish() {
    }
}
