/*
 * A message's state on the server side: normal, or part of a feedback.
 */
package pacs.app.hhmedic.com.message;

public enum HHMessageStatus {
    normal, feedback
}
