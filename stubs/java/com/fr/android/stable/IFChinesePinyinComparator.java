// Stand-in for the FineReport mobile SDK's IFChinesePinyinComparator (the SDK is not served by any registry): orders objects by the pinyin initials of their text.
package com.fr.android.stable;

import java.util.Comparator;

public abstract class IFChinesePinyinComparator<T> implements Comparator<T> {

    public abstract String getObjectStringValue(T object);

    @Override
    public int compare(T o1, T o2) {
        String s1 = IFChineseStringUtils.convertChineseCharacterToPinyinFirstLetter(getObjectStringValue(o1));
        String s2 = IFChineseStringUtils.convertChineseCharacterToPinyinFirstLetter(getObjectStringValue(o2));
        return s1.compareTo(s2);
    }
}
