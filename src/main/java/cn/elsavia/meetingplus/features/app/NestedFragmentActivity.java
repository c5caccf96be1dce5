/*
 * Container activity whose content fragment is chosen from the request id in its launch Intent.
 * intent() packs the request id, a position and launch flags, and the createFragment override maps
 * that id to a fragment.
 */
package cn.elsavia.meetingplus.features.app;

import android.content.Intent;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.profile.company.CompanyInfoFragment;
import cn.elsavia.meetingplus.features.profile.persional.PersonalInfoFragment;

import lib.app.BaseFragment;
import lib.app.BaseNestedFragmentActivity;

/**
 * 嵌套Fragment的容器页：按请求id（“我的”页上被点的条目id）装入对应的Fragment，
 * 子页面通过 replace2BackStack 压栈，返回键逐层退回
 */
public class NestedFragmentActivity extends BaseNestedFragmentActivity {

    /**
     * @param requestId 请求id，决定装入哪个Fragment（如 R.id.tv_tab4_person_info）
     * @param position  位置，传给 createFragment
     * @param flags     附加到Intent上的启动标志，0为无
     */
    public static Intent intent(int requestId, int position, int flags) {
        // The Intent is built on the application context, so callers need no context of their own.
        Intent intent = new Intent(App.getInstance(), NestedFragmentActivity.class);
        intent.putExtra("EXTRA_REQUEST_ID", requestId);
        intent.putExtra("EXTRA_POSITION", position);
        // addFlags ORs the value in, so passing 0 leaves the flags unchanged.
        intent.addFlags(flags);
        return intent;
    }

    @Override
    protected BaseFragment createFragment(int requestId, int position) {
        switch (requestId) {
            case R.id.tv_tab4_person_info:
                // 个人资料
                return new PersonalInfoFragment();
            case R.id.tv_tab4_company_info:
                // 公司资料
                return new CompanyInfoFragment();
            default:
                // Any id other than the two profile entries fails fast instead of showing an empty
                // page.
                throw new IllegalArgumentException("unknown requestId " + requestId);
        }
    }
}
