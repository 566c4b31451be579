/*
 * Pairs each find entry with an integer code, 100 through 102.
 */
package pacs.app.hhmedic.com.find.entity

enum class FindItemValue(val value: Int) {
    RECRUIT(100),
    LIVE(101),
    DATA(102)
}
