// Stand-in for the insurer's claims REST service (SmartWS), which can't be reached from here: a
// small HTTP server on 127.0.0.1 answering the two calls WSClient makes, from the claims file it
// is given (stubs/smartws/claims.json), storing uploaded documents under a folder of its own.
package smartws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.fileupload.MultipartStream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ClaimsService {

    private final File claimsFile;
    private final File uploadDir;
    private HttpServer server;

    public ClaimsService(File claimsFile, File uploadDir) {
        this.claimsFile = claimsFile;
        this.uploadDir = uploadDir;
    }

    /** Starts on a free loopback port and returns the address prefix to give the app. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        handle("/SmartWS/rest/stavSkody", exchange -> stavSkody(read(exchange.getRequestBody())));
        handle("/SmartWS/rest/uploadDocuments", this::uploadDocuments);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The documents stored for a claim, in the order they came. */
    public File[] uploaded(String cpu) {
        File[] files = new File(uploadDir, cpu).listFiles();
        return files == null ? new File[0] : files;
    }

    private JSONObject findClaim(String cpu) throws IOException, JSONException {
        JSONArray claims = new JSONObject(new String(Files.readAllBytes(claimsFile.toPath()), StandardCharsets.UTF_8)).getJSONArray("claims");
        for (int i = 0; i < claims.length(); i++) {
            if (claims.getJSONObject(i).getString("cpu").equals(cpu)) {
                return claims.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject stavSkody(byte[] body) throws IOException, JSONException {
        String cpu = new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("cpu");
        JSONObject claim = findClaim(cpu);
        if (claim == null) {
            return error(1, "Škodní událost " + cpu + " nebyla nalezena.");
        }
        // A claim reported but not yet registered answers code 3 with what is known of it.
        return claim.put("code", claim.optBoolean("neregistrovana") ? 3 : 0);
    }

    private JSONObject uploadDocuments(HttpExchange exchange) throws IOException, JSONException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null ? "" : type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        MultipartStream parts = new MultipartStream(exchange.getRequestBody(), boundary.getBytes(StandardCharsets.ISO_8859_1), 4096, null);
        JSONObject params = null;
        int files = 0;
        File dir = null;
        for (boolean next = parts.skipPreamble(); next; next = parts.readBoundary()) {
            String headers = parts.readHeaders();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            parts.readBodyData(data);
            if (headers.contains("name=\"params\"")) {
                params = new JSONObject(data.toString("UTF-8"));
                JSONObject claim = findClaim(params.optString("cpu"));
                if (claim == null) {
                    return error(2, "Škodní událost " + params.optString("cpu") + " nebyla nalezena.");
                }
                dir = new File(uploadDir, params.getString("cpu"));
            } else if (headers.contains("name=\"file")) {
                if (dir == null) {
                    return error(5, "Chybí parametry požadavku.");
                }
                dir.mkdirs();
                String prefix = params.getString("doctype").split("-")[0];
                try (OutputStream out = new FileOutputStream(new File(dir, prefix + "_" + System.nanoTime() + ".jpg"))) {
                    data.writeTo(out);
                }
                files++;
            }
        }
        if (params == null) {
            return error(5, "Chybí parametry požadavku.");
        }
        if (files == 0) {
            return error(4, "Požadavek neobsahuje žádný dokument.");
        }
        return new JSONObject().put("code", 0).put("message", "Přijato dokumentů: " + files);
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    private interface Answer {
        JSONObject get(HttpExchange exchange) throws IOException, JSONException;
    }

    /** Every request is answered with JSON; a request it can't read gets code 9. */
    private void handle(String path, Answer answer) {
        server.createContext(path, exchange -> {
            String result;
            try {
                result = answer.get(exchange).toString();
            } catch (JSONException | IOException e) {
                result = "{\"code\":9,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
            }
            byte[] out = result.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
