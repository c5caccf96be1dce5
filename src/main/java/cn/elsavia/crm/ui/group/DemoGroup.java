package cn.elsavia.crm.ui.group;

import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * 本地保存的群组（讨论组列表的一项）
 */
public class DemoGroup extends ECGroup {
}
