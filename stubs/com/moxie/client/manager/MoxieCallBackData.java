// Stand-in for the Moxie SDK (com.moxie.client, not served): the state of a task as the SDK reports it.
package com.moxie.client.manager;

public class MoxieCallBackData {
    private final int code;
    private final String taskType;
    private final boolean loginDone;

    public MoxieCallBackData(int code, String taskType, boolean loginDone) {
        this.code = code;
        this.taskType = taskType;
        this.loginDone = loginDone;
    }

    public int getCode() { return code; }
    public String getTaskType() { return taskType; }
    public boolean isLoginDone() { return loginDone; }

    @Override
    public String toString() {
        return "MoxieCallBackData{code=" + code + ", taskType=" + taskType + ", loginDone=" + loginDone + "}";
    }
}
