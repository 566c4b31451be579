/*
 * Describes a request carrying the same orderId and projectId pair as CheckOrderShow, but its
 * reply is parsed as Any, so it comes back as loose Gson values rather than a typed class.
 */
package pacs.app.hhmedic.com.item.data

import com.android.volley.Request
import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import pacs.app.hhmedic.com.find.data.FindApiConfig

class HiddenOrder(orderId: String, itemId: Long) : FindApiConfig(
    ImmutableMap.of(
        "orderId", orderId,
        "projectId", itemId
    ),
    null
) {
    public override fun parserJsonType(): Type {
        return object : TypeToken<Any>() {}.type
    }

    override fun serverApiPath(): String {
        return "/api/v1/wldProjectModule/hiddenOrder"
    }

    override fun requestMethod(): Int {
        return Request.Method.GET
    }
}
