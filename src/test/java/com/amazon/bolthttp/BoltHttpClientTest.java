/*
 * Runs BoltHttpClient.executeSync against a JDK HttpServer on the loopback interface and checks
 * what the returned Response holds. It holds either the value the request's response handler built
 * or, when the handler throws, an exception attributed to the response-handler component. The
 * server is started before each test and stopped after it. Its single /echo context answers with
 * the request method and body, so a test can see what the client sent.
 */
package com.amazon.bolthttp;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nonnull;

import okhttp3.MediaType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BoltHttpClientTest {
    private HttpServer mServer;
    private String mBaseUrl;
    /**
     * One client built from a default BoltConfig; JUnit creates a new instance of the class for
     * each test, so each test gets its own client.
     */
    private final BoltHttpClient mClient = new BoltHttpClient(BoltConfig.builder().build());

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the queue length to
        // the system default; the real port is read back into mBaseUrl once the server has
        // started.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/echo", exchange -> {
            final byte[] requestBody = exchange.getRequestBody().readAllBytes();
            // The answer is the method, a space and the body, so a POST of {"titleId":"t1"} comes
            // back as POST {"titleId":"t1"}.
            final byte[] answer = (exchange.getRequestMethod() + " " + new String(requestBody, StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            // The exact length is declared before writing, and closing the body stream in the try
            // block ends the exchange.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        mServer.start();
        mBaseUrl = "http://" + mServer.getAddress().getHostString() + ":" + mServer.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Stops at once, without waiting for open exchanges, which frees the port for the next
        // test's server.
        mServer.stop(0);
    }

    @Test
    public void executeSyncSendsTheRequestAndReturnsWhatTheHandlerMadeOfTheResponse() throws Exception {
        final Request<String> request = Request.<String>newBuilder()
                .setUrl(mBaseUrl + "/echo")
                .setHttpMethod(Request.HttpMethod.POST)
                .setBody(Request.Body.create(MediaType.parse("application/json"), "{\"titleId\":\"t1\"}"))
                .setResponseHandler(new HttpResponse.Handler<String>() {
                    @Override
                    public String process(@Nonnull final HttpResponse<String> response) {
                        // The handler gets both the status and the echoed body, which is why the
                        // expected value starts with 200 and a colon.
                        return response.getStatusCode() + ":" + response.getBodyAsString();
                    }
                })
                .build();

        final Response<String> response = mClient.executeSync(request);

        assertFalse(response.hasException());
        assertEquals("200:POST {\"titleId\":\"t1\"}", response.getValue());
    }

    @Test
    public void aHandlerFailureThatIsNotRetryableFailsTheRequestInTheResponseHandler() throws Exception {
        final IOException parseFailure = new IOException("not the expected document");
        // No method or body is set here; the handler throws before looking at the response, so the
        // echo is never read.
        final Request<String> request = Request.<String>newBuilder()
                .setUrl(mBaseUrl + "/echo")
                .setResponseHandler(new HttpResponse.Handler<String>() {
                    @Override
                    public String process(@Nonnull final HttpResponse<String> response) throws IOException {
                        throw parseFailure;
                    }
                })
                .build();

        // executeSync does not throw; the handler's IOException comes back inside the Response,
        // attributed to RESPONSE_HANDLER, with that same exception object as its cause.
        final Response<String> response = mClient.executeSync(request);

        assertTrue(response.hasException());
        assertEquals(BoltException.Component.RESPONSE_HANDLER, response.getException().getComponent());
        assertSame(parseFailure, response.getException().getCause());
    }
}
