/*
 * Request kinds that HHNetFetch passes to HHUrl.getBaseUrl to choose the base URL.
 */
package app.galmenix.com.hhsdk.net;

public enum HHRequestType {
    weixin, dicom, family, order, pay, follow
}
