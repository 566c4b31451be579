/*
 * Describes a GET request for a medical record's evaluation stages. It always sends userSource
 * "doctor" along with the record id, and parses the reply as an HHResponseList of Stage.
 */
package pacs.app.hhmedic.com.patient.data

import app.galmenix.com.hhsdk.net.HHRequestConfig
import app.galmenix.com.hhsdk.net.HHRequestType
import app.galmenix.com.hhsdk.net.HHResponseList

import com.android.volley.Request
import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import pacs.app.hhmedic.com.patient.data.model.Stage

class StageListConfig constructor(medicId: String): HHRequestConfig(
    ImmutableMap.of<String, Any>("medicRecordId", medicId, "userSource", "doctor")) {

    override fun serverApiPath(): String = "/api/evaluation/stage/list"

    override fun requestMethod(): Int = Request.Method.GET

    override fun parserJsonType(): Type = object : TypeToken<HHResponseList<Stage>>() {}.type

    override fun requestType(): HHRequestType = HHRequestType.follow
}
