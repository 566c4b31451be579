/*
 * Describes a check request carrying orderId and the item id under the key projectId, whose reply
 * is parsed as a single Boolean.
 */
package pacs.app.hhmedic.com.item.data

import com.android.volley.Request
import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import pacs.app.hhmedic.com.find.data.FindApiConfig

/**
 * ImmutableMap.of rejects null values and duplicate keys.
 */
class CheckOrderShow(orderId: String, itemId: Long) : FindApiConfig(
    ImmutableMap.of(
        "orderId", orderId,
        "projectId", itemId
    ),
    null
) {
    public override fun parserJsonType(): Type {
        return object : TypeToken<Boolean>() {}.type
    }

    override fun serverApiPath(): String {
        return "/api/v1/wldProjectModule/checkOrderShow"
    }
    override fun requestMethod(): Int {
        return Request.Method.GET
    }
}
