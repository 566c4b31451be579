/*
 * Describes a request that sends a single Long under the key "id" and reads the reply as Any,
 * leaving Gson's generic maps and lists for the caller to interpret.
 */
package pacs.app.hhmedic.com.item.data

import com.android.volley.Request
import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import pacs.app.hhmedic.com.find.data.FindApiConfig

class ItemDetailConfig(id: Long) : FindApiConfig(
    ImmutableMap.of(
        "id", id
    ),
    null
) {
    public override fun parserJsonType(): Type {
        return object : TypeToken<Any>() {}.type
    }

    override fun serverApiPath(): String {
        return "/api/v1/wldProjectModule/getInfo"
    }

    override fun requestMethod(): Int {
        return Request.Method.GET
    }
}
