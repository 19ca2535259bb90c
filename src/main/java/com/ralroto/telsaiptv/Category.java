/*
 * Holds one category title; CustomComparator orders categories by it.
 */
package com.ralroto.telsaiptv;

public class Category {
    private String title;

    public Category(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
