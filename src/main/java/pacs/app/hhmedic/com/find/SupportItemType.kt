/*
 * Pairs each supported item kind with the fixed integer code held in value.
 */
package pacs.app.hhmedic.com.find

enum class SupportItemType(val value: Int) {
    RECRUIT(100), LIVE(101), DATA(102);
}
