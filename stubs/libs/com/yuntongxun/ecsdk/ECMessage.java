/*
 * Stand-in for the Yuntongxun ECSDK (cloud IM, no registry serves it): one chat message. The SDK
 * spells the sender's setter "setForm".
 */
package com.yuntongxun.ecsdk;

public class ECMessage {

    public enum Type {
        TXT
    }

    public enum MessageStatus {
        SENDING, SUCCESS, FAILED, RECEIVE
    }

    public enum Direction {
        SEND, RECEIVE
    }

    private final Type type;
    private String msgId;
    private String sessionId;
    private String form;
    private String to;
    private ECTextMessageBody body;
    private MessageStatus msgStatus = MessageStatus.SENDING;
    private Direction direction = Direction.SEND;
    private long msgTime;

    private ECMessage(Type type) {
        this.type = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    /** The copy a receiver gets: same id, text and time, in the receiver's session. */
    ECMessage copyFor(String receiverSessionId) {
        ECMessage copy = new ECMessage(type);
        copy.msgId = msgId;
        copy.sessionId = receiverSessionId;
        copy.form = form;
        copy.to = to;
        copy.body = body;
        copy.msgTime = msgTime;
        copy.msgStatus = MessageStatus.RECEIVE;
        copy.direction = Direction.RECEIVE;
        return copy;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public ECTextMessageBody getBody() {
        return body;
    }

    public void setBody(ECTextMessageBody body) {
        this.body = body;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
