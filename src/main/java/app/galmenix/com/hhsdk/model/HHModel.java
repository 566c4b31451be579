/*
 * The reply of every call: code 200 is success, anything else an error with its message.
 */
package app.galmenix.com.hhsdk.model;

public class HHModel<T> {
    public int code;
    public String message;
    public T data;

    public boolean success() {
        return code == 200;
    }
}
