/*
 * Unchecked exception for a parsed reply that carries a failure code. It keeps the whole
 * ResultEntity so a handler can inspect the code and the data.
 */
package cn.elsavia.meetingplus.net.exception;

import cn.elsavia.meetingplus.net.ResultEntity;

/**
 * 请求成功，但接口返回的 resultCode 不是成功码；消息为接口的 resultMSG。
 */
public class NotExceptResultException extends RuntimeException {
    private final ResultEntity resultEntity;

    public NotExceptResultException(ResultEntity resultEntity) {
        // The reply's message becomes getMessage, and it may be null.
        super(resultEntity.getResultMSG());
        this.resultEntity = resultEntity;
    }

    public ResultEntity getResultEntity() {
        return resultEntity;
    }
}
