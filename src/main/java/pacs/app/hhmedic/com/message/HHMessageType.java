/*
 * What a message carries.
 */
package pacs.app.hhmedic.com.message;

public enum HHMessageType {
    text, voice, image, video, dicom, file, notice
}
