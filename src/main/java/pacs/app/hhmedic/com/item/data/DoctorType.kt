/*
 * Pairs each doctor kind with its integer code held in value.
 */
package pacs.app.hhmedic.com.item.data

enum class DoctorType(val value: Int) {
    EXPERT(2),    // 专家
    VIRTUAL(4);   // 虚拟专家

}
