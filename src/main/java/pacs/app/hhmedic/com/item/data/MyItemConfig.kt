/*
 * Describes a request with no parameters, passing null for the map, whose reply Gson parses into
 * an ItemOrderList, the type of MyItemAct's loaded data.
 */
package pacs.app.hhmedic.com.item.data

import com.android.volley.Request
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import pacs.app.hhmedic.com.find.data.FindApiConfig

class MyItemConfig : FindApiConfig(null, null) {
    public override fun parserJsonType(): Type {
        return object : TypeToken<ItemOrderList>() {}.type
    }

    override fun serverApiPath(): String {
        return "/api/v1/wldProjectModule/getOrderList"
    }

    override fun requestMethod(): Int {
        return Request.Method.GET
    }
}
