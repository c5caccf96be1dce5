/*
 * Abstract base that makes subclasses supply an info list and a target info list, and gives them
 * empty component-setup and data-loading hooks.
 */
package cn.elsavia.meetingplus.features.rfq;

import cn.elsavia.meetingplus.features.single.SingleBaseActivity;

import java.util.List;

/**
 * Rfq创建界面类别选择的基类
 */
public abstract class BaseRfqTypeActivity extends SingleBaseActivity {

    protected abstract List<?> getInfoList();

    protected abstract List<?> getTargetInfoList();

    @Override
    protected void initComponents() {

    }

    @Override
    protected void loadData() {

    }
}
