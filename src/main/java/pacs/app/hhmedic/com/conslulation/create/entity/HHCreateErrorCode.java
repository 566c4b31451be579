/*
 * Why a form component cannot be submitted (unkown: no error).
 */
package pacs.app.hhmedic.com.conslulation.create.entity;

public enum HHCreateErrorCode {
    unkown, emptyData, imageError, uploadVoice, dicom, geneItems, immuno, patientName,
    patientNameFromCollection, patientAge, patientSex
}
