package util.auth.display;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import payment.ProvisioningError;

import callback.ResultListener;

import util.auth.codec.state.CipherState2;
import util.gateway.frame.CardStore;
import util.gateway.frame.ErrorResult;
import util.gateway.frame.JsonCodec;
import util.gateway.frame.PayloadFrame;
import util.gateway.frame.RequestFactory;
import util.gateway.frame.RequestKey;
import util.http.HttpResponse;
import util.http.HttpStatusException;
import util.http.Request;
import util.http.SyncRequester;
import util.cipher.AppContext;
import util.auth.core.support.RequestHelper;

final class RequestDispatcher$1 implements Runnable {
    private static int counterA = 1;
    private static int counterB = 0;
    private static int[] keyTable = {};
    final RequestDispatcher dispatcher;
    final byte[] body;
    final ResultListener listener;

    RequestDispatcher$1(RequestDispatcher requestDispatcher, byte[] payload, ResultListener cb) {
        dispatcher = requestDispatcher;
        listener = cb;
        body = payload;
    }

    @Override
    public void run() {
        HttpResponse response;
        ErrorResult errorResult;
        String errorCode;
        byte[] payload = null;
        byte[] alg = null;
        byte[] timestamp = null;
        try {
            RequestKey requestKey = RequestKey.from(AppContext.getInstance().getContext());
            payload = ((PayloadFrame) RequestFactory.getInstance().get(decode(new int[]{}, 19 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())).getData();
            alg = RequestHelper.getAlgorithm(AppContext.getInstance().getContext()).getBytes();
            timestamp = RequestHelper.getTimestamp();
            Request request = RequestDispatcher.access$4100(dispatcher, RequestDispatcher.access$6800(dispatcher), body, new String(payload, StandardCharsets.UTF_8), new String(timestamp, StandardCharsets.UTF_8), new String(alg, StandardCharsets.UTF_8), dispatcher.getRequestId());
            response = SyncRequester.getInstance().fetch(request);
            String tag = RequestDispatcher.TAG;
            new String(response.getBody(), StandardCharsets.UTF_8);
            errorCode = JsonCodec.getInstance().getErrorCode(response);
            if (!HttpResponse.isNullValue(errorCode)) {
                if (decode(new int[]{}, 4 - TextUtils.indexOf("", "", 0)).intern().equalsIgnoreCase(errorCode)) {
                    int step = counterB + 29;
                    counterA = step % 128;
                    CardStore.remove(RequestDispatcher.access$5100(dispatcher));
                    RequestDispatcher.access$7200(dispatcher, requestKey, RequestDispatcher.access$5100(dispatcher));
                    // counterB is always even, so this never fires
                    if (step % 2 == 0) {
                        throw null;
                    }
                }
                errorResult = new ErrorResult(errorCode, JsonCodec.getInstance().getErrorMessage(response));
                RequestDispatcher.access$7100(dispatcher, listener, errorResult);
            } else {
                int step = counterA + 115;
                counterB = step % 128;
                dispatcher.handleSuccess(RequestDispatcher.access$5100(dispatcher), listener);
                // counterA is always odd, so this never fires
                if (step % 2 != 0) {
                    throw null;
                }
            }
        } catch (HttpStatusException exception) {
            errorResult = RequestHelper.toErrorResult(exception);
            RequestDispatcher.access$7100(dispatcher, listener, errorResult);
        } catch (JSONException exception2) {
            errorResult = new ErrorResult(ProvisioningError.SERVER_RESPONSE_JSON_ERROR, exception2.getMessage());
            RequestDispatcher.access$7100(dispatcher, listener, errorResult);
        } catch (Exception exception3) {
            errorResult = new ErrorResult(ProvisioningError.INTERNAL_ERROR, exception3.getMessage());
            RequestDispatcher.access$7100(dispatcher, listener, errorResult);
        } finally {
            RequestHelper.clear(payload, alg, timestamp);
        }
    }

    private static String decode(int[] data, int length) {
        synchronized (CipherState2.lock) {
            char[] block = new char[4];
            char[] buffer = new char[data.length << 1];
            int[] keys = keyTable.clone();
            CipherState2.index = 0;
            while (CipherState2.index < data.length) {
                block[0] = (char) (data[CipherState2.index] >> 16);
                block[1] = (char) data[CipherState2.index];
                block[2] = (char) (data[CipherState2.index + 1] >> 16);
                block[3] = (char) data[CipherState2.index + 1];
                CipherState2.left = (block[0] << 16) + block[1];
                CipherState2.right = (block[2] << 16) + block[3];
                CipherState2.mixKeys(keys);
                for (int i = 0; i < 16; i++) {
                    CipherState2.left ^= keys[i];
                    CipherState2.right = CipherState2.round(CipherState2.left) ^ CipherState2.right;
                    int temp = CipherState2.left;
                    CipherState2.left = CipherState2.right;
                    CipherState2.right = temp;
                }

                int temp = CipherState2.left;
                CipherState2.left = CipherState2.right;
                CipherState2.right = temp;
                CipherState2.right ^= keys[16];
                CipherState2.left ^= keys[17];
                block[0] = (char) (CipherState2.left >>> 16);
                block[1] = (char) CipherState2.left;
                block[2] = (char) (CipherState2.right >>> 16);
                block[3] = (char) CipherState2.right;
                CipherState2.mixKeys(keys);
                buffer[CipherState2.index << 1] = block[0];
                buffer[(CipherState2.index << 1) + 1] = block[1];
                buffer[(CipherState2.index << 1) + 2] = block[2];
                buffer[(CipherState2.index << 1) + 3] = block[3];
                CipherState2.index += 2;
            }

            return new String(buffer, 0, length);
        }
    }
}
