/*
 * Stand-in for TinyPinyin's Android city lexicon: hands out the plain-Java city lexicon that the
 * served TinyPinyin jar ships.
 */
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

public final class CnCityDict {

    private CnCityDict() {
    }

    /**
     * The context is ignored here, unlike the Android lexicon, which reads its dictionary from the
     * app's assets.
     */
    public static PinyinMapDict getInstance(Context context) {
        return com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict.getInstance();
    }
}
