/*
 * Synchronises the activity's bookmark list with one JSON file on a server, either merging remote
 * entries into it or uploading every local entry with PUT. The constructor chosen fixes the
 * direction through kind. run blocks on network I/O and posts every outcome back with
 * runOnUiThread.
 */
package com.elderex.app

import kotlin.jvm.internal.Ref
import app.task.DispatchRunnable

class BookmarkSyncTask private constructor(
    val kind: Int,
    val activity: MainActivity,
    val url: String,
    val user: String,
    val pass: String
) : Runnable {

    /**
     * Parameter order alone picks the mode: activity first gives kind 1 (upload), url first gives
     * kind 0 (download).
     */
    constructor(activity: MainActivity, url: String, user: String, pass: String) :
        this(1, activity, url, user, pass)

    constructor(url: String, user: String, pass: String, activity: MainActivity) :
        this(0, activity, url, user, pass)

    // kind 0 downloads and merges remote bookmarks, any other kind uploads the local ones
    override fun run() {
        if (kind == 0) {
            try {
                val rawUrl = url.trimEnd('/') + "/favorites_bookmarks.json"
                val connection = (java.net.URL(rawUrl).openConnection() as java.net.HttpURLConnection)
                connection.requestMethod = "GET"
                // Basic auth is sent only for a non-empty user; an empty password is still
                // encoded.
                if (user.isNotEmpty()) {
                    val credentials: String = "$user:$pass"
                    val encoded = android.util.Base64.encodeToString(
                        credentials.toByteArray(Charsets.UTF_8),
                        android.util.Base64.NO_WRAP
                    )
                    connection.setRequestProperty("Authorization", "Basic $encoded")
                }
                connection.connectTimeout = 15_000
                connection.readTimeout = 15_000
                // Reading responseCode performs the request; any code but 200 skips parsing and
                // only reports the status.
                val code = connection.responseCode
                if (code == 200) {
                    val body = connection.inputStream.bufferedReader().use { it.readText() }
                    // A body that is not a JSON array, or an entry lacking url, throws and is
                    // reported by the catch below; entries merged before the failure stay in the
                    // list.
                    val arr = org.json.JSONArray(body)
                    val merged = Ref.IntRef()
                    for (i in 0 until arr.length()) {
                        val obj = arr.getJSONObject(i)
                        val bUrl = obj.getString("url")
                        val bCat = obj.optString("category", "")
                        // Matching is by URL only, and added entries join the list, so repeats
                        // inside the remote array are skipped too; e.g. 3 remote entries with 1
                        // already local give merged = 2.
                        if (activity.bookmarks.none { it.url == bUrl }) {
                            activity.bookmarks.add(Bookmark(bUrl, bCat, ""))
                            merged.element++
                        }
                    }
                    // The IntRef carries the final merge count to the UI-thread runnable.
                    activity.runOnUiThread(DispatchRunnable(merged, 3, activity))
                } else {
                    activity.runOnUiThread(WebDavStatusToast(activity, code))
                }
            } catch (e: Exception) {
                activity.runOnUiThread(WebDavErrorToast(activity, e, 1))
            }
        } else {
            try {
                val arr = org.json.JSONArray()
                for (b in activity.bookmarks) {
                    val obj = org.json.JSONObject()
                    obj.put("url", b.url)
                    obj.put("category", b.category)
                    arr.put(obj)
                }
                // The JSON is built before any connection opens, so a serialisation failure never
                // starts a request.
                val json = arr.toString(2)
                val body = json.toByteArray(Charsets.UTF_8)

                val rawUrl = url.trimEnd('/') + "/favorites_bookmarks.json"
                val connection = (java.net.URL(rawUrl).openConnection() as java.net.HttpURLConnection)
                connection.doOutput = true
                connection.requestMethod = "PUT"
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                if (user.isNotEmpty()) {
                    val credentials: String = "$user:$pass"
                    val encoded = android.util.Base64.encodeToString(
                        credentials.toByteArray(Charsets.UTF_8),
                        android.util.Base64.NO_WRAP
                    )
                    connection.setRequestProperty("Authorization", "Basic $encoded")
                }
                connection.connectTimeout = 15_000
                connection.readTimeout = 15_000
                // The body is written before responseCode is read, which completes the PUT; every
                // code, success or not, goes to the same status toast.
                connection.outputStream.use { it.write(body) }
                val code = connection.responseCode
                activity.runOnUiThread(WebDavStatusToast(code, activity))
            } catch (e: Exception) {
                activity.runOnUiThread(WebDavErrorToast(activity, e, 0))
            }
        }
    }
}
