// Stand-in for Firebase Cloud Messaging's RemoteMessage (a host service, not rebuilt here): the data
// payload and optional notification part of one push message, built by a test with RemoteMessage.Builder
// and handed to FirebaseMessagingService.deliver(...).
package com.google.firebase.messaging;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final String to;
    private final Map<String, String> data;
    private final Notification notification;
    private final String collapseKey;
    private final String from;
    private final String messageId;
    private final String messageType;
    private final int priority;
    private final long sentTime;
    private final int ttl;

    private RemoteMessage(Builder b) {
        this.to = b.to;
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(b.data));
        this.notification = b.notification;
        this.collapseKey = b.collapseKey;
        this.from = b.from;
        this.messageId = b.messageId;
        this.messageType = b.messageType;
        this.priority = b.priority;
        this.sentTime = b.sentTime;
        this.ttl = b.ttl;
    }

    public Map<String, String> getData() { return data; }
    public Notification getNotification() { return notification; }
    public String getCollapseKey() { return collapseKey; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public String getMessageId() { return messageId; }
    public String getMessageType() { return messageType; }
    public int getPriority() { return priority; }
    /**
     * Always equals getPriority in this stub; in the library the delivered priority can be lower
     * than the original priority the message was sent with.
     */
    public int getOriginalPriority() { return priority; }
    public long getSentTime() { return sentTime; }
    public int getTtl() { return ttl; }

    /** The message as the intent FCM would hand to the launcher: data entries as string extras. */
    public Intent toIntent() {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> e : data.entrySet()) {
            extras.putString(e.getKey(), e.getValue());
        }
        if (from != null) extras.putString("from", from);
        if (messageId != null) extras.putString("google.message_id", messageId);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public String toString() {
        return "RemoteMessage(messageId=" + messageId + ", data=" + data + ", notification=" + notification + ")";
    }

    /** The notification part of a message (title, body ...), as sent. */
    public static final class Notification {
        private final String title;
        private final String body;
        private final String channelId;
        private final String clickAction;
        private final String color;
        private final String icon;
        private final Uri imageUrl;
        private final Uri link;
        private final String sound;
        private final String tag;

        public Notification(String title, String body) {
            this(title, body, null, null, null, null, null, null, null, null);
        }

        public Notification(String title, String body, String channelId, String clickAction, String color,
                            String icon, Uri imageUrl, Uri link, String sound, String tag) {
            this.title = title;
            this.body = body;
            this.channelId = channelId;
            this.clickAction = clickAction;
            this.color = color;
            this.icon = icon;
            this.imageUrl = imageUrl;
            this.link = link;
            this.sound = sound;
            this.tag = tag;
        }

        public String getTitle() { return title; }
        public String getBody() { return body; }
        public String getChannelId() { return channelId; }
        public String getClickAction() { return clickAction; }
        public String getColor() { return color; }
        public String getIcon() { return icon; }
        public Uri getImageUrl() { return imageUrl; }
        public Uri getLink() { return link; }
        public String getSound() { return sound; }
        public String getTag() { return tag; }
        /**
         * The four localization getters always give null in this stub, whatever was sent; the
         * library reads them from the notification payload and gives null only when they are
         * absent.
         */
        public String[] getTitleLocalizationArgs() { return null; }
        public String getTitleLocalizationKey() { return null; }
        public String[] getBodyLocalizationArgs() { return null; }
        public String getBodyLocalizationKey() { return null; }

        @Override
        public String toString() {
            return "Notification(title=" + title + ", body=" + body + ")";
        }
    }

    /** Builds a message (for tests). */
    public static final class Builder {
        private final String to;
        private final Map<String, String> data = new LinkedHashMap<>();
        private Notification notification;
        private String collapseKey;
        private String from;
        private String messageId;
        private String messageType;
        private int priority = PRIORITY_UNKNOWN;
        private long sentTime;
        private int ttl;

        public Builder(String to) { this.to = to; }

        public Builder addData(String key, String value) { data.put(key, value); return this; }
        public Builder setData(Map<String, String> values) { data.clear(); data.putAll(values); return this; }
        public Builder setNotification(Notification value) { notification = value; return this; }
        public Builder setCollapseKey(String value) { collapseKey = value; return this; }
        public Builder setFrom(String value) { from = value; return this; }
        public Builder setMessageId(String value) { messageId = value; return this; }
        public Builder setMessageType(String value) { messageType = value; return this; }
        public Builder setPriority(int value) { priority = value; return this; }
        public Builder setSentTime(long value) { sentTime = value; return this; }
        public Builder setTtl(int value) { ttl = value; return this; }

        public RemoteMessage build() { return new RemoteMessage(this); }
    }
}
