/*
 * A hotel chain shown as a picker option. The displayed name depends on the app language. Equality
 * and hashing use only chainId, so two instances with the same id but different names count as the
 * same chain in sets or list lookups.
 */
package cn.elsavia.meetingplus.vo.normal;

import android.text.TextUtils;

import com.bigkoo.pickerview.model.IPickerViewData;

import lib.utils.language.LanguageUtil;

public class Chain implements IPickerViewData {
    /**
     * chainId : 1
     * chainName : 喜来登连锁酒店集团
     * chainNameEn : hhhhh
     * clientId : 3
     * sequence : 11
     */

    private int chainId;
    private String chainName;
    private String chainNameEn;
    private int clientId;
    private int sequence;

    public int getChainId() {
        return chainId;
    }

    public void setChainId(int chainId) {
        this.chainId = chainId;
    }

    public String getChainName() {
        // Returns the Chinese name when the language is Chinese or the English name is empty or
        // null; otherwise it returns the English name. Example: a non-Chinese locale with
        // chainNameEn "Sheraton" yields "Sheraton".
        return LanguageUtil.isZh() || TextUtils.isEmpty(getChainNameEn()) ? chainName : getChainNameEn();
    }

    public void setChainName(String chainName) {
        this.chainName = chainName;
    }

    public String getChainNameEn() {
        return chainNameEn;
    }

    public void setChainNameEn(String chainNameEn) {
        this.chainNameEn = chainNameEn;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String getPickerViewText() {
        // The picker shows the same language-dependent name that getChainName returns.
        return getChainName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Chain chain = (Chain) o;

        // Only chainId is compared, which matches hashCode returning chainId directly.
        return chainId == chain.chainId;

    }

    @Override
    public int hashCode() {
        return chainId;
    }
}
