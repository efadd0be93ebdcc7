package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the statistics server, on loopback. POST /encryption/key/fetch issues a session
 * (sid, key material, etype, expiry) as JSON; any other POST needs header sid to name a live
 * session (else 401) and a body gzip-compressed, then AES-encrypted with the session's key. It
 * keeps each record and answers {"code":0,"received":BYTES}, compressed and encrypted the same way.
 */
public class StatisticsServer {
  public final List<String> records = new CopyOnWriteArrayList<>();
  private final Map<String, String> keys = new ConcurrentHashMap<>();
  private final Map<String, Long> expiries = new ConcurrentHashMap<>();
  private final long lifetime;
  private final HttpServer http;

  public StatisticsServer(long lifetime) throws IOException {
    this.lifetime = lifetime;
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    http.createContext("/", this::handle);
    http.start();
  }

  public String url() {
    return "http://127.0.0.1:" + http.getAddress().getPort();
  }

  public void endSessions() {
    keys.clear();
  }

  public void stop() {
    http.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    byte[] body = exchange.getRequestBody().readAllBytes();
    byte[] reply = new byte[0];
    int code = 200;
    try {
      String sid = exchange.getRequestHeaders().getFirst("sid");
      if (exchange.getRequestURI().getPath().equals("/encryption/key/fetch")) {
        sid = UUID.randomUUID().toString();
        keys.put(sid, UUID.randomUUID().toString());
        expiries.put(sid, System.currentTimeMillis() + lifetime);
        records.add(new String(body, "UTF-8"));
        reply = String.format("{\"sid\":\"%s\",\"key\":\"%s\",\"etype\":\"aes\",\"expire\":%d}",
            sid, keys.get(sid), expiries.get(sid)).getBytes("UTF-8");
      } else if (sid == null || !keys.containsKey(sid) || expiries.get(sid) < System.currentTimeMillis()) {
        code = 401;
      } else {
        byte[] data = new GZIPInputStream(new ByteArrayInputStream(cipher(Cipher.DECRYPT_MODE, sid).doFinal(body))).readAllBytes();
        records.add(new String(data, "UTF-8"));
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(zipped)) {
          zip.write(("{\"code\":0,\"received\":" + data.length + "}").getBytes("UTF-8"));
        }
        reply = cipher(Cipher.ENCRYPT_MODE, sid).doFinal(zipped.toByteArray());
      }
    } catch (Exception e) {
      code = 400;
    }
    exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
    exchange.getResponseBody().write(reply);
    exchange.close();
  }

  /** AES/ECB, keyed with the first 16 bytes of SHA-1(MD5(sid + key material)) */
  private Cipher cipher(int mode, String sid) throws Exception {
    byte[] seed = (sid + keys.get(sid)).getBytes("UTF-8");
    byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(MessageDigest.getInstance("MD5").digest(seed)), 16);
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(key, "AES"));
    return cipher;
  }
}
