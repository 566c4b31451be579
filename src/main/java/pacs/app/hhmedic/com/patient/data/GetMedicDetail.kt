/*
 * Describes a GET request for one medical record's detail, keyed by medicRecordId. The reply is
 * parsed as HHResponseBeanDes wrapping MedicData. WriteMedicAct uses it.
 */
package pacs.app.hhmedic.com.patient.data

import app.galmenix.com.hhsdk.net.HHRequestConfig
import app.galmenix.com.hhsdk.net.HHRequestType
import app.galmenix.com.hhsdk.net.HHResponseBeanDes

import com.android.volley.Request
import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import pacs.app.hhmedic.com.patient.data.model.MedicData

/**
 * A null id is sent as "", since Guava's ImmutableMap rejects null values.
 */
class GetMedicDetail constructor(id: String?) : HHRequestConfig(ImmutableMap.of<String,Any>("medicRecordId",id ?: "")) {

    override fun serverApiPath(): String = "/api/medicRecord/detail"

    override fun requestMethod(): Int = Request.Method.GET

    /**
     * The anonymous TypeToken subclass keeps the generic type at runtime so Gson can parse the
     * nested reply.
     */
    override fun parserJsonType(): Type = object : TypeToken<HHResponseBeanDes<MedicData>>() {}.type

    override fun requestType(): HHRequestType = HHRequestType.follow
}
