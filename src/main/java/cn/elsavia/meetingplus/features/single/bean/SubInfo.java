package cn.elsavia.meetingplus.features.single.bean;

import java.io.Serializable;

/**
 * 巡检提交结果（服务器返回的列表项；客户端不读取其内容）
 */
public class SubInfo implements Serializable {
}
