package pacs.app.hhmedic.com.patient.data

import app.galmenix.com.hhsdk.net.HHRequestConfig
import app.galmenix.com.hhsdk.net.HHRequestType
import app.galmenix.com.hhsdk.net.HHResponseBeanDes
import app.galmenix.com.hhsdk.net.HHResponseList

import com.android.volley.Request
import com.google.common.collect.ImmutableMap
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import pacs.app.hhmedic.com.patient.data.model.PatientData

/**
 * Describes a GET request for one doctor's page of medical records, filtered by page state and an
 * optional search text. The companion factories turn a PatientPageState into its int value and
 * replace a null doctor id with "". The reply is an HHResponseList of PatientData inside
 * HHResponseBeanDes.
 */
class PatientListConfig (doctorId: String,pageState: Int,search: String? = null) : HHRequestConfig(ImmutableMap.of<String,Any>(
    "doctorId",doctorId,"pageState",pageState,"search",search ?: ""
)) {

    companion object {
        /**
         * For example createAll(null, "Li") sends doctorId "", pageState 0 and search "Li".
         */
        fun createAll(doctorId: String?,search: String? = null): PatientListConfig = buildRequest(doctorId,PatientPageState.ALL,search)

        fun createFollow(doctorId: String?,search: String? = null): PatientListConfig = buildRequest(doctorId,PatientPageState.FOLLOW,search)

        /**
         * Takes no search text, so the request always sends search "".
         */
        fun createWait(doctorId: String?): PatientListConfig = buildRequest(doctorId,PatientPageState.WAIT_COMPLETE)

        private fun buildRequest(doctorId: String?,state: PatientPageState,search: String? = null): PatientListConfig {
            return PatientListConfig(doctorId ?: "",state.value,search)
        }
    }

    override fun serverApiPath(): String = "/api/medicRecord/page/forDoctor"

    override fun requestMethod(): Int = Request.Method.GET

    override fun parserJsonType(): Type = object : TypeToken<HHResponseBeanDes<HHResponseList<PatientData>>>() {}.type

    override fun requestType(): HHRequestType = HHRequestType.follow
}
