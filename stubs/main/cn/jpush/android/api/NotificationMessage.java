// Stand-in for cn.jpush.android.api.NotificationMessage (JPush SDK, not served here): the public
// fields the receiver reads.
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
