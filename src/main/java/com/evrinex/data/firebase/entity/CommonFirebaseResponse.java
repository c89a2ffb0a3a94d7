/*
 * Mutable holder for three nullable fields: a notification id, a stat UUID and a title. The class
 * is open for extension, but its accessors are final, so subclasses can add fields without
 * changing how these are read or written.
 */
package com.evrinex.data.firebase.entity;

public class CommonFirebaseResponse {
    private Long notificationId;
    private String statUuid;
    private String title;

    public final Long getNotificationId() {
        return this.notificationId;
    }

    public final String getStatUuid() {
        return this.statUuid;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setNotificationId(Long notificationId) {
        this.notificationId = notificationId;
    }

    public final void setStatUuid(String statUuid) {
        this.statUuid = statUuid;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
