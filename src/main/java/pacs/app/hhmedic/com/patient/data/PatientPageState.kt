package pacs.app.hhmedic.com.patient.data

/**
 * Each state's value is the int sent as pageState and passed between screens.
 */
enum class PatientPageState(val value: Int) {
    ALL(0),FOLLOW(1),WAIT_COMPLETE(2)
}
