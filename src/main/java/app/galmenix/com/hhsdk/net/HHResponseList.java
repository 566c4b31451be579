/*
 * An HHModel whose data is a list of T, for Gson typing.
 */
package app.galmenix.com.hhsdk.net;

import java.util.List;

import app.galmenix.com.hhsdk.model.HHModel;

public class HHResponseList<T> extends HHModel<List<T>> {
}
