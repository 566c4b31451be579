/*
 * Describes one request for a project's module list: it always sends projectId 1 plus the caller's
 * moduleType, and parses the reply as a list of untyped objects.
 */
package pacs.app.hhmedic.com.find.data

import com.android.volley.Request
import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class FindHomeConfig(type: String) : FindApiConfig(ImmutableMap.of("projectId", 1, "moduleType", type), null){
    public override fun parserJsonType(): Type {
        return object : TypeToken<List<Any>>() {}.type
    }

    override fun serverApiPath(): String {
        return "/api/v1/wldProjectModule/getListByProjectId"
    }

    override fun requestMethod(): Int {
        return Request.Method.GET
    }
}
