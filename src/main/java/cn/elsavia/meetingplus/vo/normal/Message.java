/*
 * System message with title, body, publisher and creation time, all Strings with createTime left
 * unparsed, exposed through getters only.
 */
package cn.elsavia.meetingplus.vo.normal;

import java.io.Serializable;

/**
 * 系统消息
 */
public class Message implements Serializable {

    private String messageTitle;
    private String messageContent;
    private String publisher; // 发布人
    private String createTime;

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getCreateTime() {
        return createTime;
    }
}
