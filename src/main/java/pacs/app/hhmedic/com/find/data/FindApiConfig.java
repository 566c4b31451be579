/*
 * Base of the find and project (WLD) requests: query parameters and an optional JSON body, sent
 * to the order service, whose replies for these paths are the bare data each subclass parses.
 */
package pacs.app.hhmedic.com.find.data;

import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;

public abstract class FindApiConfig extends HHRequestConfig {

    public FindApiConfig(ImmutableMap<String, Object> params, ImmutableMap<String, Object> body) {
        super(params, body);
    }
}
