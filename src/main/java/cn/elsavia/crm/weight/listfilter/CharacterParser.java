/*
 * Turns Chinese characters into lowercase pinyin using the Pinyin library, through one shared
 * instance.
 */
package cn.elsavia.crm.weight.listfilter;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 汉字转拼音
 */
public class CharacterParser {

    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * 字符串的拼音（小写），非汉字原样保留，如 "张伟" 为 "zhangwei"
     */
    public String getSelling(String chs) {
        // A null input gives an empty string rather than throwing.
        if (chs == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : chs.toCharArray()) {
            // Each character is converted on its own with no separators, and non-Chinese
            // characters keep their case, so "A张" gives "Azhang".
            builder.append(Pinyin.isChinese(c) ? Pinyin.toPinyin(c).toLowerCase() : String.valueOf(c));
        }
        return builder.toString();
    }
}
