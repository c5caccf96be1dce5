/*
 * Orders contacts by pinyin name. A null name counts as "#", and "#" sorts before every other
 * name. Other names are compared as plain strings.
 */
package cn.elsavia.crm.weight.listfilter;

import java.util.Comparator;

import cn.elsavia.crm.core.CPContact;

/**
 * 按拼音首字母排序联系人，"#"（群聊及非字母开头）排在最前
 */
public class PinyinComparator implements Comparator<CPContact> {

    @Override
    public int compare(CPContact o1, CPContact o2) {
        String py1 = o1.getPyName() == null ? "#" : o1.getPyName();
        String py2 = o2.getPyName() == null ? "#" : o2.getPyName();
        if (py1.equals(py2)) {
            return 0;
        }
        // Example: "#" against "li" returns -1, so "#" goes first.
        if ("#".equals(py1)) {
            return -1;
        }
        if ("#".equals(py2)) {
            return 1;
        }
        // String.compareTo goes by character codes, so "li" sorts before "wang".
        return py1.compareTo(py2);
    }
}
