/*
 * Serializable pair of a key string and a value.
 */
package app.galmenix.com.hhsdk.model;

import java.io.Serializable;

public class HHDoctorTitle implements Serializable {
    public String keyStr;
    public String value;
}
