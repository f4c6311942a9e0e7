/*
 * Matches bookmarks whose URL equals the captured bookmark's URL exactly.
 */
package com.elderex.app

class BookmarkUrlMatcher(
    private val bookmark: Bookmark
) : (Bookmark) -> Boolean {

    override fun invoke(candidate: Bookmark): Boolean {
        return candidate.url == bookmark.url
    }
}
