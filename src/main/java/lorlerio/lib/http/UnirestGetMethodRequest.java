/*
 * Holder for a GET request's URL, headers, route parameters, form fields and body, filled through
 * the Lombok builder and read through getters by the GET senders in Util; it has no setters.
 */
package lorlerio.lib.http;

import java.util.Map;

import lombok.Builder;

/**
 * Lombok's builder calls the five-argument constructor, so that constructor's parameter order has
 * to match the field declaration order.
 */
@Builder
public class UnirestGetMethodRequest {

    private Map<String, String> headers;
    private Map<String, Object> fields;
    /**
     * Route parameters: the synchronous GET in Util puts each value in place of the URL
     * placeholder named by its key, while the async GET ignores this map.
     */
    private Map<String, String> params;
    private String body;
    private String URL;

    public UnirestGetMethodRequest(Map<String, String> headers, Map<String, Object> fields, Map<String, String> params, String body, String URL) {
        this.headers = headers;
        this.fields = fields;
        this.params = params;
        this.body = body;
        this.URL = URL;
    }

    public UnirestGetMethodRequest() {
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getBody() {
        return body;
    }

    public String getURL() {
        return URL;
    }

}
