/*
 * An HHModel with nothing added: the same code, message and data.
 */
package app.galmenix.com.hhsdk.net;

import app.galmenix.com.hhsdk.model.HHModel;

public class HHResponseBeanDes<T> extends HHModel<T> {
}
