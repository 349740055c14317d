package util.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import gatewayserver.GatewayServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import listener.HistoryListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import payment.ActivationStatus;
import util.auth.display.MessageBuilder;
import util.cipher.AppContext;
import util.codec.tables.RequestFactory;
import util.gateway.frame.CardStore;
import util.gateway.frame.ErrorResult;
import util.gateway.frame.RequestKey;
import util.gateway.frame.TncManager;
import util.h.xy.history.HistoryRefresher;
import util.http.AsyncRequester;
import util.http.HttpResponse;
import util.http.HttpStatusException;
import util.http.Request;
import util.http.RequestTask;
import util.http.SyncRequester;

@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.start();
        RequestFactory.getInstance().setBaseUrl(server.getUrl());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void syncRequestWithServerErrorGivesHttpStatusException() throws IOException {
        try {
            SyncRequester.getInstance().fetch(new Request("POST", "history", "{\"digitalCardId\":\"none\"}"));
            fail();
        } catch (HttpStatusException e) {
            assertEquals(404, e.getStatusCode());
            assertEquals(2, e.getErrorCode());
        }
        // a connection dropped in the middle of the body is a connection failure, not an empty answer
        try (ServerSocket dropping = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = dropping.accept()) {
                    socket.getInputStream().read(new byte[4096]);
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n40\r\n{\"status\"".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            RequestFactory.getInstance().setBaseUrl("http://127.0.0.1:" + dropping.getLocalPort() + "/");
            SyncRequester.getInstance().fetch(new Request("POST", "history", "{}"));
            fail();
        } catch (HttpStatusException e) {
            assertEquals(4, e.getErrorCode());
        }
    }

    @Test
    public void asyncPaymentThenHistoryRefreshListsIt() throws Exception {
        server.addCard("card1");
        final HttpStatusException[] failure = new HttpStatusException[1];
        final CountDownLatch paid = new CountDownLatch(2);
        RequestTask.ResultListener listener = new RequestTask.ResultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                paid.countDown();
            }

            @Override
            public void onError(HttpStatusException e) {
                failure[0] = e;
                paid.countDown();
            }
        };
        AsyncRequester.getInstance().submit(new RequestTask(
                new Request("POST", "payment", "{\"digitalCardId\":\"card1\",\"amount\":1500,\"currency\":\"860\"}"), listener));
        AsyncRequester.getInstance().submit(new RequestTask(
                new Request("POST", "payment", "{\"digitalCardId\":\"card2\",\"amount\":1}"), listener));
        assertTrue(paid.await(10, TimeUnit.SECONDS));
        assertEquals(404, failure[0].getStatusCode());

        final List<String> transactions = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        new HistoryRefresher().refreshHistory("wallet1", "card1", "", new HistoryListener() {
            @Override
            public void onSuccess(List<String> list) {
                transactions.addAll(list);
                done.countDown();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, transactions.size());
        assertTrue(transactions.get(0).contains("1500"));
    }

    @Test
    public void fetchTermsStopsAtTheHiddenPayloadKey() throws Exception {
        server.addProduct("p1", "tnc1", "Terms");
        final ErrorResult[] error = new ErrorResult[1];
        new TncManager().fetchTncData("p1", new r2.ResultCallback() {
            @Override
            public void onSuccess(String productId, MessageBuilder disclaimer) {
            }

            @Override
            public void onError(ErrorResult result) {
                error[0] = result;
            }
        });
        for (int i = 0; i < 250 && error[0] == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(error[0]);
        assertEquals("INTERNAL_ERROR", error[0].getErrorCode());
    }

    @Test
    public void storeCardKeepsItsDataBeforeTheHiddenIndexFields() throws Exception {
        try {
            CardStore.store("card1", ActivationStatus.ACTIVE, new byte[] {1, 2});
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof java.io.UnsupportedEncodingException);
        }
        assertEquals(2, RequestKey.forContext(RuntimeEnvironment.getApplication()).get("card1").length);
    }
}
