/*
 * Fetches the company contact list with a blocking POST that sends the current user's client id
 * and user id. The response is a JSON envelope whose data string is compressed; once decompressed,
 * it is parsed as a JSON array of contacts. Result code and message are copied from the envelope.
 * Contacts are attached only when the envelope reports success and carries non-empty data. Because
 * execute() is synchronous, callers need to run this off the UI thread.
 */
package cn.elsavia.meetingplus.im.contact.service;

import android.text.TextUtils;

import cn.elsavia.crm.core.CPContact;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.List;

import lib.utils.io.ZipCompress;

import okhttp3.Response;

/**
 * 获取企业通讯录信息
 */
public class ContactService {

    /**
     * This static is shared by all callers. Each response with HTTP 200 overwrites it, and the
     * method returns this same object.
     */
    private static ResultEntity<List<CPContact>> resultEntity;

    public static ResultEntity<List<CPContact>> loadCPContacts() {

        try {
            Response response = OkHttpUtils.post().url(ConsNet.API("im/getContact"))
                    .addParams("clientId", "" + UserHelper.getClientId())
                    .addParams("clientUserId", "" + UserHelper.getUserId())
                    .addParams("ztype", "Z")
                    .build().execute();
            // A non-200 status or an IOException falls through to a fresh ResultEntity that has no
            // code, message or data set here.
            if (response.code() == 200) {
                ResultEntity<String> stringResultEntity = new Gson().fromJson(
                        response.body().charStream(), new TypeToken<ResultEntity<String>>() {
                        }.getType());

                resultEntity = new ResultEntity<>();
                resultEntity.setResultCode(stringResultEntity.getResultCode());
                resultEntity.setResultMSG(stringResultEntity.getResultMSG());
                // On failure or empty data, data is set to null but the server's code and message
                // are kept.
                if (stringResultEntity.isSuccess() && !TextUtils.isEmpty(stringResultEntity.getData())) {
                    String decompress = ZipCompress.decompress(stringResultEntity.getData());
                    List<CPContact> tempOrderVOs = new Gson().fromJson(
                            decompress, new TypeToken<List<CPContact>>() {
                            }.getType());
                    resultEntity.setData(tempOrderVOs);
                } else {
                    resultEntity.setData(null);
                }

                return resultEntity;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new ResultEntity<List<CPContact>>();
    }

}
