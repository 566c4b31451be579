/*
 * Constant route keys, each holding its string form for lookups.
 */
package pacs.app.hhmedic.com.privacy.config

enum class HHRouteKeys(val key: String) {
    PID("PID"),
    TITLE("TITLE"),
    REF("REF")
}
