/*
 * Pairs each module kind with its lower-case string code in value.
 */
package pacs.app.hhmedic.com.find.data

/**
 * 模块类型枚举
 */
enum class ModuleType(val value: String) {
    RECRUIT("recruit"),
    LIVE("live"),
    WLD("wld");
}
