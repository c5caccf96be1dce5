/*
 * Unchecked wrapper for any failure while reading or parsing a reply body.
 */
package cn.elsavia.meetingplus.net.exception;

/**
 * 返回数据解析异常，保留原始数据以便输出。
 */
public class ParseResponseErrorException extends RuntimeException {
    private final String jsonData;

    public ParseResponseErrorException(Exception cause, String jsonData) {
        super("数据解析异常", cause);
        // Null when reading the body itself failed, because EmptyCallBack assigns json only after
        // string() returns.
        this.jsonData = jsonData;
    }

    public String getJsonData() {
        return jsonData;
    }
}
