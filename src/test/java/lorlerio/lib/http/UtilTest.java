/*
 * Tests Util's query-string parser and its two Unirest helpers. The HTTP test starts a local echo
 * server that answers with the request path, a space and the body. The POST check can then see how
 * the fields were form-encoded, and the GET check can see whether the route parameters were put
 * into the path.
 */
package lorlerio.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;

public class UtilTest {

    @Test
    public void splitQueryDecodesPairsAfterTheFirstQuestionMark() throws Exception {
        // splitQuery drops everything up to the first '?' and splits each pair at its first '='.
        // It decodes %20, and a repeated key keeps its last value, so x=1 gives way to x=c=d.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("x", "c=d");
        expected.put("y", " a?b");
        assertEquals(expected, Util.splitQuery("p?x=1&y=%20a?b&x=c=d"));
        // With no '?', the whole string is the query, and a key without '=' maps to "".
        Map<String, String> withFlag = new LinkedHashMap<>();
        withFlag.put("x", "1");
        withFlag.put("flag", "");
        assertEquals(withFlag, Util.splitQuery("x=1&flag"));
    }

    @Test
    public void formPostSendsFieldsAndSyncGetFillsRouteParams() throws Exception {
        // Port 0 lets the system pick a free port, so this server cannot clash with the backend
        // stub on 8080.
        HttpServer echo = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        echo.createContext("/", exchange -> {
            // The pattern ".*" reads only up to the first newline, which is enough for a one-line
            // form body.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").findWithinHorizon(".*", 0);
            byte[] answer = (exchange.getRequestURI().getPath() + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        echo.start();
        String base = "http://localhost:" + echo.getAddress().getPort();
        try {
            String posted = new Util().unirestPostMethodWithField(UnirestPostMethodRequest.builder().URL(base + "/form")
                    .headers(Collections.emptyMap()).fields(Collections.singletonMap("name", "a b")).build()).join().getBody();
            // Form encoding turns the space in "a b" into '+'.
            assertEquals("/form name=a+b", posted);

            String got = new Util().unirestGetMethodWithFieldSync(UnirestGetMethodRequest.builder().URL(base + "/items/{id}")
                    .headers(Collections.emptyMap()).params(Collections.singletonMap("id", "42")).build()).getBody();
            // A GET may send no body, so only the substituted path prefix is checked.
            assertTrue(got.startsWith("/items/42 "));
        } finally {
            echo.stop(0);
        }
    }
}
