/*
 * A type with no fields; Gson fills nothing into it.
 */
package app.galmenix.com.hhsdk.model;

public class HHEmptyModel {
}
