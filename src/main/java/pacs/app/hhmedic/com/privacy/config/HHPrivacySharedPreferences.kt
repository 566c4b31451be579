/*
 * The privacy module's own small key/value store (the consent flag lives here).
 */
package pacs.app.hhmedic.com.privacy.config

import android.content.Context

object HHPrivacySharedPreferences {
    private const val NAME = "hh_privacy"

    fun setValue(context: Context, key: String, value: String?) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun getValue(context: Context, key: String): String? {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null)
    }
}
