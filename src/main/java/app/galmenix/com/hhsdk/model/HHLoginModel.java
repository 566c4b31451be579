package app.galmenix.com.hhsdk.model;

/**
 * What sign-in answers: the token that later calls carry and the doctor's id.
 */
public class HHLoginModel {
    public String userToken;
    public long uuid;
    public String phone;
    public String trtcSign;
}
