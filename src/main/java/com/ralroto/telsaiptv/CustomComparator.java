/*
 * Orders categories by title, case-sensitively by UTF-16 code unit; null titles throw.
 */
package com.ralroto.telsaiptv;

import java.util.Comparator;

public class CustomComparator implements Comparator<Category> {
    @Override
    public int compare(Category o1, Category o2) {
        return o1.getTitle().compareTo(o2.getTitle());
    }
}
