/*
 * Plain mutable holder for one feedback submission, filled through setters before it is sent.
 * Every text field is null until set.
 */
package com.data.bean;

/** One feedback as the back end takes it (sent as JSON). */
public class FeedbackRequest {
    private String deviceId;
    private String appSource;
    private String appVersion;
    private String content;
    private String contactInformation;
    /**
     * An int, so it can never be null and reads 0 until a type is set.
     */
    private int feedbackType;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getAppSource() { return appSource; }
    public void setAppSource(String appSource) { this.appSource = appSource; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getContactInformation() { return contactInformation; }
    public void setContactInformation(String contactInformation) { this.contactInformation = contactInformation; }
    public int getFeedbackType() { return feedbackType; }
    public void setFeedbackType(int feedbackType) { this.feedbackType = feedbackType; }
}
