/*
 * Sends HTTP requests with Unirest, as described by the request holders, and splits query strings
 * into maps. The async methods run on the common ForkJoin pool through
 * CompletableFuture.supplyAsync and wrap failures in CompletionException, so callers that use
 * join() get that unchecked exception instead of UnirestException. Error statuses are not turned
 * into exceptions here: the response is returned and the caller checks its status.
 */
package lorlerio.lib.http;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;
import com.mashape.unirest.request.GetRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

public class Util {


    /**
     * Posts the fields map as form data; the body held in the request is not sent.
     */
    public CompletableFuture<HttpResponse<String>> unirestPostMethodWithField(UnirestPostMethodRequest unirestPostMethodRequest) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return Unirest.post(unirestPostMethodRequest.getURL())
                        .headers(unirestPostMethodRequest.getHeaders())
                        .fields(unirestPostMethodRequest.getFields())
                        .asString();
            } catch (UnirestException e) {
                throw new CompletionException(e);
            }
        });
    }

    /**
     * Posts the body string as it is, so the caller's headers set its content type. This method
     * catches any Exception, not only UnirestException, and wraps it the same way.
     */
    public CompletableFuture<HttpResponse<String>> unirestPostMethodWithBody(UnirestPostMethodRequest unirestPostMethodRequest) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                System.out.println("sending unirestPostMethodRequest");
                return Unirest.post(unirestPostMethodRequest.getURL())
                        .headers(unirestPostMethodRequest.getHeaders())
                        .body(unirestPostMethodRequest.getBody())
                        .asString();
            } catch (Exception e) {
                throw new CompletionException(e);
            }
        });
    }

    /**
     * Async GET that sends only the URL and the headers; the request's params, fields and body are
     * ignored.
     */
    public CompletableFuture<HttpResponse<String>> unirestGetMethodWithField(UnirestGetMethodRequest unirestGetMethodRequest) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return Unirest.get(unirestGetMethodRequest.getURL())
                        .headers(unirestGetMethodRequest.getHeaders())
                        .asString();
            } catch (Exception e) {
                throw new CompletionException(e);
            }
        });
    }

    /**
     * Blocking GET that fills each route placeholder named by a params key before sending. A null
     * params map throws inside the try block and comes out wrapped in CompletionException.
     */
    public HttpResponse<String> unirestGetMethodWithFieldSync(UnirestGetMethodRequest unirestGetMethodRequest) {
        try {
            GetRequest req = Unirest.get(unirestGetMethodRequest.getURL())
                    .headers(unirestGetMethodRequest.getHeaders());
            for (Map.Entry<String, String> entry : unirestGetMethodRequest.getParams().entrySet()) {
                req.routeParam(entry.getKey(), entry.getValue());
            }
            return req.asString();
        } catch (Exception e) {
            throw new CompletionException(e);
        }
    }

    /**
     * Splits a query string into decoded pairs, for example "a?x=1&y" gives {x=1, y=}.
     */
    public static Map<String, String> splitQuery(String query) throws UnsupportedEncodingException {
        // LinkedHashMap keeps the keys in query order; a repeated key keeps its first position but
        // takes the last value.
        Map<String, String> query_pairs = new LinkedHashMap<>();
        // Drops everything up to and including the first '?'; with no '?', indexOf returns -1 and
        // the whole string is kept.
        query = query.substring(query.indexOf("?") + 1);
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            // A pair without '=', such as a bare flag, maps to an empty value.
            int idx = pair.indexOf("=");
            // Keys and values are decoded as UTF-8, so '+' becomes a space and %xx escapes are
            // resolved.
            query_pairs.put(URLDecoder.decode(idx < 0 ? pair : pair.substring(0, idx), "UTF-8"),
                    URLDecoder.decode(idx < 0 ? "" : pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }


}
