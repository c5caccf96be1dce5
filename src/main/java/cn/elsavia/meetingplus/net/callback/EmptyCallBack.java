package cn.elsavia.meetingplus.net.callback;

import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.exception.NotExceptResultException;
import cn.elsavia.meetingplus.net.exception.ParseResponseErrorException;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback with nothing to do by default: subclasses override only what they need (onResponse,
 * onAfter). The answer is read as ResultEntity of the subclass's type argument
 * (new EmptyCallBack&lt;List&lt;X&gt;&gt;() {...}); errors and failed result codes are dropped.
 */
public abstract class EmptyCallBack<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response) {
        String json = null;
        ResultEntity<T> result;
        try {
            // json is kept outside the try so the parse exception can carry the raw text. It stays
            // null when the body itself cannot be read.
            json = response.body().string();
            // The type argument is read from the direct superclass. Only a subclass that fixes T
            // there works. Otherwise the cast fails and the result is a
            // ParseResponseErrorException.
            Type dataType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // Dates in the answer must use this exact pattern.
            result = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                    .fromJson(json, TypeToken.getParameterized(ResultEntity.class, dataType).getType());
        } catch (Exception e) {
            throw new ParseResponseErrorException(e, json);
        }
        // This is thrown outside the try, so a failed result code is never wrapped as a parse
        // error.
        if (result.getResultCode() != ConsNet.API_RESULT_OK) {
            throw new NotExceptResultException(result);
        }
        return result.getData();
    }

    /**
     * Errors are dropped unless a subclass overrides this.
     */
    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(T response) {
    }
}
