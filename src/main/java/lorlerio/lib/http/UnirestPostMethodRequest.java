/*
 * Holder for a POST request's URL, headers, and either form fields or a raw body string; which of
 * the two Util sends depends on the Util method that is called.
 */
package lorlerio.lib.http;

import java.util.Map;

import lombok.Builder;

/**
 * Lombok's builder feeds the four-argument constructor, so that constructor's parameter order must
 * match the field declarations.
 */
@Builder
public class UnirestPostMethodRequest {

    private Map<String, String> headers;
    private Map<String, Object> fields;
    private String body;
    private String URL;

    public UnirestPostMethodRequest(Map<String, String> headers, Map<String, Object> fields, String body, String URL) {
        this.headers = headers;
        this.fields = fields;
        this.body = body;
        this.URL = URL;
    }

    public UnirestPostMethodRequest() {
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    public String getBody() {
        return body;
    }

    public String getURL() {
        return URL;
    }

}
