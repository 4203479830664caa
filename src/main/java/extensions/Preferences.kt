package extensions

import android.content.Context

/**
 * The preferences that AppCache also keeps its values in.
 */
private const val PREFERENCES = "Cache"

/**
 * The text stored under key, or null when nothing is stored there.
 */
fun readValue(context: Context, key: String): String? =
    context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null)

/**
 * Stores value under key, replacing what was there.
 */
fun saveValue(context: Context, key: String, value: String) {
    context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply()
}
