/*
 * Constant ref values, each holding the string sent with protocol requests.
 */
package pacs.app.hhmedic.com.privacy.config

enum class HHProtocolRef(val value: String) {
    D2D("d2d"),
    CALL_CONTENT("callContent")
}
