/*
 * An immutable bookmark made of a URL, a category and a title, with value equality across all
 * three fields.
 */
package com.elderex.app;

import kotlin.jvm.internal.Intrinsics;

public final class Bookmark {
    public final String url;
    public final String category;
    public final String title;

    /**
     * This constructor leaves the title empty, so code that opens the bookmark labels it by host
     * instead.
     */
    public Bookmark(String url, String category) {
        this(url, category, "");
    }

    public Bookmark(String url, String category, String title) {
        // A null for any argument is rejected with an exception before any field is set.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(title, "title");
        this.url = url;
        this.category = category;
        this.title = title;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Bookmark)) return false;
        Bookmark bookmark = (Bookmark)o;
        return Intrinsics.areEqual(this.url, bookmark.url) && Intrinsics.areEqual(this.category, bookmark.category) && Intrinsics.areEqual(this.title, bookmark.title);
    }

    @Override
    public final int hashCode() { return this.title.hashCode() + ((this.category.hashCode() + (this.url.hashCode() * 31)) * 31); }

    @Override
    public final String toString() { return "Bookmark(url=" + this.url + ", category=" + this.category + ", title=" + this.title + ")"; }
}
