// Stand-in for the Moxie SDK (com.moxie.client, not served): the parameters of a data-collection task.
package com.moxie.client.model;

public class MxParam {
    private String taskType;
    private String userId;
    private String apiKey;
    private String idcard;
    private String name;
    private String phone;
    private String themeColor;
    private TitleParams titleParams;

    public String getTaskType() { return taskType; }
    public void setTaskType(String taskType) { this.taskType = taskType; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getApiKey() { return apiKey; }
    public void setApiKey(String apiKey) { this.apiKey = apiKey; }
    public String getIdcard() { return idcard; }
    public void setIdcard(String idcard) { this.idcard = idcard; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getThemeColor() { return themeColor; }
    public void setThemeColor(String themeColor) { this.themeColor = themeColor; }
    public TitleParams getTitleParams() { return titleParams; }
    public void setTitleParams(TitleParams titleParams) { this.titleParams = titleParams; }
}
