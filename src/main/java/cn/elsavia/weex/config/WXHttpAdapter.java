/*
 * Implements Weex's IWXHttpAdapter interface, so an instance can be registered with the engine as
 * its network request adapter.
 */
package cn.elsavia.weex.config;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;

/**
 * 网络请求适配器（未实现）
 */
public class WXHttpAdapter implements IWXHttpAdapter {


    public WXHttpAdapter() {

    }

    @Override
    public void sendRequest(final WXRequest request, final OnHttpListener listener) {

    }
}
