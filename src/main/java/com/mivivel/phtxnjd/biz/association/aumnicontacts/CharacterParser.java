/*
 * Turns Chinese text into an uppercase initials string via pinyin4j, one output character per
 * input character; the single shared instance is created eagerly.
 */
package com.mivivel.phtxnjd.biz.association.aumnicontacts;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音首字母，由pinyin4j查得汉字的拼音
 */
public class CharacterParser {

    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 每个汉字换成其拼音首字母，其他字符原样保留，如"张三"为"ZS"
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            // A character with several readings uses only the first one; characters pinyin4j does
            // not know give null and are kept unchanged.
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(chs.charAt(i));
            sb.append(pinyin == null || pinyin.length == 0 ? chs.charAt(i) : Character.toUpperCase(pinyin[0].charAt(0)));
        }
        return sb.toString();
    }
}
