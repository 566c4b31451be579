/*
 * Describes a lookup request keyed only by orderId, whose reply is parsed as the ProjectInfoResult
 * that HHConsulationDetailAct's listeners receive.
 */
package pacs.app.hhmedic.com.item.data

import com.android.volley.Request
import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import pacs.app.hhmedic.com.find.data.FindApiConfig

// 获取项目信息
class GetProjectInfo(orderId: String) : FindApiConfig(
    ImmutableMap.of(
        "orderId", orderId
    ),
    null
) {
    public override fun parserJsonType(): Type {
        return object : TypeToken<ProjectInfoResult>() {}.type
    }

    override fun serverApiPath(): String {
        return "/api/v1/wldProject/getWldProjectByOrderId"
    }

    override fun requestMethod(): Int {
        return Request.Method.GET
    }
}
