/*
 * Supplies the activity's private "hermes_nav" SharedPreferences, both when called as a function
 * and through initialize, which returns the same result.
 */
package com.elderex.app

class NavPreferencesProvider(
    private val activity: MainActivity
) : () -> android.content.SharedPreferences, function.Initializer {

    override fun initialize(): Any = invoke()

    override fun invoke(): android.content.SharedPreferences {
        return activity.getSharedPreferences("hermes_nav", android.content.Context.MODE_PRIVATE)
    }
}
