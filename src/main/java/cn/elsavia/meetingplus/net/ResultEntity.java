/*
 * Generic envelope of an API reply: a code, a message, a payload of type T and a server time.
 * isSuccess compares the code with ConsNet.API_RESULT_OK, the same test EmptyCallBack makes before
 * it returns getData.
 */
package cn.elsavia.meetingplus.net;

/**
 * 接口返回数据的统一格式：resultCode 为 100 时成功，data 为数据。
 */
public class ResultEntity<T> {
    private int resultCode;
    private String resultMSG;
    private T data;
    /**
     * Has no setter, so it holds whatever deserialization put there, or 0 otherwise.
     */
    private long currentTime;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMSG() {
        return resultMSG;
    }

    public void setResultMSG(String resultMSG) {
        this.resultMSG = resultMSG;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public boolean isSuccess() {
        return resultCode == ConsNet.API_RESULT_OK;
    }
}
