/*
 * Builds chat messages through factory methods that stamp the logged-in account as sender
 * (outgoing) or as receiver (incoming, marked unread), then holds their status, flags and typed
 * ext attributes in a map that is locked on itself. copyForReceiver gives the receiving side an
 * incoming copy with the same id, SUCCESS status and JSON attribute values re-parsed into separate
 * objects. Typed getters throw HyphenateException when a key is missing or holds another type, and
 * the overloads with a default catch that and return the default.
 */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK's EMMessage: one chat message (sender, receiver, body, status,
 * read/listened flags and ext attributes). Sending goes through EMChatManager to the stand-in's in-memory server.
 * It parcels as its id and comes back as the stored message of the logged-in account (null if it is not stored).
 */
public class EMMessage implements Parcelable {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private final Type type;
    private final Direct direct;
    private ChatType chatType = ChatType.Chat;
    private volatile Status status = Status.CREATE;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private EMMessageBody body;
    private volatile boolean unread;
    private volatile boolean listened;
    private boolean acked;
    private boolean delivered;
    private int progress;
    private volatile EMCallBack callback;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.to = username;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /**
     * In this stub sendOriginalImage is ignored, while in the Hyphenate SDK it sets whether the
     * original image is sent instead of a compressed one. The image, voice and file factories here
     * build a message for any path, whereas the SDK returns null when the file does not exist.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String username) {
        EMMessage message = createSendMessage(Type.IMAGE);
        message.to = username;
        message.body = new EMImageMessageBody(new File(imagePath));
        return message;
    }

    /** @param timeLength length of the recording in seconds */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        EMMessage message = createSendMessage(Type.VOICE);
        message.to = username;
        message.body = new EMVoiceMessageBody(new File(filePath), timeLength);
        return message;
    }

    public static EMMessage createFileSendMessage(String filePath, String username) {
        EMMessage message = createSendMessage(Type.FILE);
        message.to = username;
        message.body = new EMNormalFileMessageBody(new File(filePath));
        return message;
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String username) {
        EMMessage message = createSendMessage(Type.LOCATION);
        message.to = username;
        message.body = new EMLocationMessageBody(locationAddress, latitude, longitude);
        return message;
    }

    /** The copy the server puts into a receiver's conversation: same id, sender stamped by the server. */
    EMMessage copyForReceiver(String sender) {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.msgId = msgId;
        copy.from = sender;
        copy.to = to;
        copy.chatType = chatType;
        copy.status = Status.SUCCESS;
        copy.unread = true;
        copy.body = body == null ? null : body.copyForReceiver();
        synchronized (attributes) {
            for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                Object value = entry.getValue();
                try {
                    if (value instanceof JSONObject) {
                        value = new JSONObject(value.toString());
                    } else if (value instanceof JSONArray) {
                        value = new JSONArray(value.toString());
                    }
                } catch (JSONException e) {
                    value = value.toString();
                }
                copy.attributes.put(entry.getKey(), value);
            }
        }
        return copy;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The other party: the receiver of a sent message, the sender of a received one. */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    /** The conversation the message belongs to: the group, or the other party of a single chat. */
    public String conversationId() {
        return chatType != ChatType.Chat ? to : getUserName();
    }

    public long getMsgTime() {
        return msgTime;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public int progress() {
        return progress;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return callback;
    }

    public void setAttribute(String attribute, String value) {
        putAttribute(attribute, value);
    }

    public void setAttribute(String attribute, boolean value) {
        putAttribute(attribute, value);
    }

    public void setAttribute(String attribute, int value) {
        putAttribute(attribute, value);
    }

    public void setAttribute(String attribute, JSONObject value) {
        putAttribute(attribute, value);
    }

    public void setAttribute(String attribute, JSONArray value) {
        putAttribute(attribute, value);
    }

    private void putAttribute(String attribute, Object value) {
        synchronized (attributes) {
            attributes.put(attribute, value);
        }
    }

    private Object attribute(String attribute) throws HyphenateException {
        Object value;
        synchronized (attributes) {
            value = attributes.get(attribute);
        }
        if (value == null) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + attribute + " not found");
        }
        return value;
    }

    private static HyphenateException wrongType(String attribute) {
        return new HyphenateException(EMError.GENERAL_ERROR, "attribute " + attribute + " has another type");
    }

    public String getStringAttribute(String attribute) throws HyphenateException {
        Object value = attribute(attribute);
        if (value instanceof String || value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        throw wrongType(attribute);
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        try {
            return getStringAttribute(attribute);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanAttribute(String attribute) throws HyphenateException {
        Object value = attribute(attribute);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        throw wrongType(attribute);
    }

    public boolean getBooleanAttribute(String attribute, boolean defaultValue) {
        try {
            return getBooleanAttribute(attribute);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public int getIntAttribute(String attribute) throws HyphenateException {
        Object value = attribute(attribute);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        throw wrongType(attribute);
    }

    public int getIntAttribute(String attribute, int defaultValue) {
        try {
            return getIntAttribute(attribute);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public JSONObject getJSONObjectAttribute(String attribute) throws HyphenateException {
        Object value = attribute(attribute);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                throw wrongType(attribute);
            }
        }
        throw wrongType(attribute);
    }

    public JSONArray getJSONArrayAttribute(String attribute) throws HyphenateException {
        Object value = attribute(attribute);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            try {
                return new JSONArray((String) value);
            } catch (JSONException e) {
                throw wrongType(attribute);
            }
        }
        throw wrongType(attribute);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return EMClient.getInstance().chatManager().findMessage(source.readString());
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };

    @Override
    public String toString() {
        return "msg{id:" + msgId + ", from:" + from + ", to:" + to + ", " + chatType + ", " + direct + ", " + status
                + ", body:" + body + "}";
    }
}
