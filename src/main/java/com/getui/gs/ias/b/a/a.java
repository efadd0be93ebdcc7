/*
 * Sends a UTF-8 payload to a statistics server as a gzip-compressed, AES-encrypted POST and
 * returns the decrypted, decompressed reply, or null. a(format, name, data) first renews the
 * session through b() once bb.ae has passed, then post() fills format with the server
 * ServerManager gives for name. The session state is the static fields of bb, which b() replaces.
 * A 401 leads to one key exchange and a retry; an IOException leads to the next server.
 */
package com.getui.gs.ias.b.a;

import com.getui.gs.ias.b.b.c;
import com.getui.gs.ias.b.c.b;
import com.getui.gs.ias.c.a.a.d;
import com.getui.gs.ias.core.bb;
import com.getui.gs.ias.e.g;
import com.getui.gs.ias.e.i;
import com.getui.gtc.server.ServerManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class a {

    /**
     * Set only while a 401 retry runs, so a second 401 inside that retry returns null instead of
     * exchanging keys again; post() catches every Throwable, so the flag is always cleared
     * afterwards.
     */
    private static boolean keyExchanged = false;

    private a() {
    }

    public static a a() {
        return new a();
    }

    /**
     * The sid and etype headers are read from bb when the connection opens, so a connection opened
     * after b() carries the new session.
     */
    private static HttpURLConnection openConnection(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestMethod(method);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        conn.setRequestProperty("sid", bb.ab);
        conn.setRequestProperty("etype", bb.ad);
        return conn;
    }

    /**
     * Reads to the end in 1 KB chunks and always closes the stream; any read failure, including a
     * decryption or gzip error raised by a wrapping stream, gives null.
     */
    public static byte[] a(InputStream inputStream) {
        byte[] data = null;
        ByteArrayOutputStream bout = null;

        try {
            bout = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];

            int len;
            while ((len = inputStream.read(buf)) != -1) {
                bout.write(buf, 0, len);
            }

            data = bout.toByteArray();
        } catch (Throwable e) {
            i.a(e);
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bout != null) {
                    bout.close();
                }

            } catch (Throwable e1) {
                i.a(e1);
            }

        }

        return data;
    }

    /**
     * Shares the class lock with b(), so uploads and key exchanges made here never interleave.
     * While bb.ae is 0 (no key yet) every clock value exceeds it, so the first call always fetches
     * a key; a null data throws at getBytes before any request.
     */
    public static synchronized byte[] a(String format, String name, String data) throws UnsupportedEncodingException {
        if (System.currentTimeMillis() > bb.ae) {
            i.b("aes key is expired...");
            b();
        }
        return post(format, name, data.getBytes("UTF-8"));
    }

    private static byte[] post(String format, String name, byte[] data) {
        // Fetched once, so confirmServer or switchServer below names the host this attempt
        // actually used.
        String host = ServerManager.getServer(name);
        String urlStr = String.format(format, host);
        HttpURLConnection conn = null;
        InputStream is = null;
        byte[] resByte = null;

        try {
            conn = openConnection(urlStr, "POST");
            if (data != null) {
                i.b("【http request】 " + urlStr + "\n" + "sid:" + bb.ab + ", etype:" + bb.ad + "\n" + new String(data));
                // AES key is derived from the session id and the exchanged key material
                byte[] seed = (bb.ab + bb.ac).getBytes("UTF-8");
                // MD5 gives 16 bytes, SHA-1 of those gives 20, and copyOf keeps the first 16 as an
                // AES-128 key.
                byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(MessageDigest.getInstance("MD5").digest(seed)), 16);
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                // The gzip stream wraps the cipher stream, so data is compressed and then
                // encrypted. close() writes the gzip trailer and the cipher's final padded block;
                // without it the body arrives truncated.
                GZIPOutputStream cos = new GZIPOutputStream(new CipherOutputStream(conn.getOutputStream(), cipher));
                cos.write(data, 0, data.length);
                cos.flush();
                cos.close();
            }

            if (conn.getResponseCode() == 200) {
                byte[] seed = (bb.ab + bb.ac).getBytes("UTF-8");
                byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(MessageDigest.getInstance("MD5").digest(seed)), 16);
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
                cipher.init(Cipher.DECRYPT_MODE, key);
                is = new GZIPInputStream(new CipherInputStream(conn.getInputStream(), cipher));
                resByte = a(is);
                i.b("【http response】 " + (resByte != null ? new String(resByte) : "null"));
                ServerManager.confirmServer(name, host);
            } else if (conn.getResponseCode() == 401) {
                i.b("check auth failed, start fetch exchange key...");
                // Example: the first 401 sets the flag, runs b() and retries; if the retry also
                // gets 401 it returns null here, and the outer call clears the flag and returns
                // that null.
                if (keyExchanged) {
                    i.b("already exchanged key...");
                    return null;
                }

                keyExchanged = true;
                b();
                // The already-built URL is handed in as the format, and the new connection carries
                // the sid and etype that b() just stored.
                resByte = post(urlStr, name, data);
                keyExchanged = false;
                return resByte;
            } else {
                throw new IOException("http response code is " + conn.getResponseCode());
            }
        } catch (Throwable e) {
            i.a(e);
            // Only IOExceptions retry, and only while switchServer agrees; a non-200, non-401
            // status counts too, via the throw above. The retry starts over with the original
            // format, so it uses whichever server getServer now returns.
            if (e instanceof IOException && ServerManager.switchServer(name, host)) {
                i.b("gtc url change :: canTryAgain");
                return post(format, name, data);
            }
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Throwable e1) {
                i.a(e1);
            }

            if (conn != null) {
                conn.disconnect();
            }

        }

        return resByte;
    }

    /**
     * Fetches a new session through g.a, not post(), so the fetch itself needs no key. A result
     * replaces etype, expiry, key material and sid in bb and is handed to d. A reply that b.a
     * rejects switches the key server, and a failed fetch changes nothing, so the caller goes on
     * with the old session.
     */
    public static synchronized void b() {
        try {
            i.b("exchange aes key...");
            c rqinfo = new c();
            rqinfo.a(bb.e);
            byte[] response = g.a("%s/encryption/key/fetch", "gs.as.https", rqinfo.toString().getBytes(), null);
            if (response != null) {
                i.b("【http response】 " + new String(response));
                b result = b.a(response);
                if (result != null) {
                    i.b("response aes key received");
                    bb.ad = result.c();
                    bb.ae = result.b();
                    bb.ac = result.d();
                    bb.ab = result.a();
                    d.d().a(bb.ae);
                    d.d().a(bb.ac);
                    d.d().b(bb.ab);
                    d.d().c(bb.ad);
                } else {
                    ServerManager.switchServer("gs.as.https", ServerManager.getServer("gs.as.https"));
                }
            }
        } catch (Throwable e) {
            i.a(e);
        }

    }
}
