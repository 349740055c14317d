package util.codec.tables;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import util.http.HttpResponse;
import util.http.HttpStatusException;
import util.http.Request;

/**
 * Sends a {@link Request} to the gateway server, whose base url is a setting.
 */
public final class RequestFactory {

    private static RequestFactory instance;

    private String baseUrl;

    private RequestFactory() {
    }

    public static synchronized RequestFactory getInstance() {
        if (instance == null) {
            instance = new RequestFactory();
        }
        return instance;
    }

    /**
     * Set the gateway server's base url.
     *
     * @param baseUrl base url, such as http://127.0.0.1:8080/
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Send the request and read its response.
     *
     * @param request request to send
     * @return the response, read
     * @throws HttpStatusException on a connection failure (4), a timeout (5) or a status other than 200 (2)
     */
    public HttpResponse execute(Request request) throws HttpStatusException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl + request.getPath()).openConnection();
            connection.setReadTimeout(60000);
            connection.setRequestMethod(request.getMethod());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            HttpResponse response = new HttpResponse(connection);
            response.read();
            return response;
        } catch (SocketTimeoutException e) {
            throw new HttpStatusException(e.toString(), 5);
        } catch (IOException e) {
            throw new HttpStatusException(e.toString(), 4);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
