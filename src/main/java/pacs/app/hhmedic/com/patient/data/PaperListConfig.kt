/*
 * Describes a GET request for the evaluation papers of one medical record at one stage. The record
 * id and stage id go in as query values. The reply is parsed as an HHResponseList of PaperTitle.
 */
package pacs.app.hhmedic.com.patient.data

import app.galmenix.com.hhsdk.net.HHRequestConfig
import app.galmenix.com.hhsdk.net.HHRequestType
import app.galmenix.com.hhsdk.net.HHResponseList

import com.android.volley.Request
import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import pacs.app.hhmedic.com.patient.data.model.PaperTitle

/**
 * Both arguments are non-null, so no fallback is needed before they go into the ImmutableMap.
 */
class PaperListConfig constructor(medicId: String,stageId: Int) : HHRequestConfig(ImmutableMap.of<String,Any>(
    "medicRecordId",medicId,"stageId",stageId)) {

    override fun serverApiPath(): String = "/api/evaluation/paper/list"

    override fun requestMethod(): Int = Request.Method.GET

    override fun parserJsonType(): Type = object : TypeToken<HHResponseList<PaperTitle>>() {}.type

    override fun requestType(): HHRequestType = HHRequestType.follow
}
