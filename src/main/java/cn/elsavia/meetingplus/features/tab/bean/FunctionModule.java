/*
 * Serializable value object for one home-screen entry: display name, icon resource id, list
 * position and module type. The three-argument constructor leaves type at 0 until setType is
 * called.
 */
package cn.elsavia.meetingplus.features.tab.bean;

import java.io.Serializable;

/**
 * 功能模块（首页入口）
 */
public class FunctionModule implements Serializable {

    private String name;
    private int iconRes; // 图标资源 id
    private int position; // 在模块列表中的位置
    private int type; // 模块类型

    public FunctionModule() {
    }

    public FunctionModule(String name, int iconRes, int position) {
        this.name = name;
        this.iconRes = iconRes;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
