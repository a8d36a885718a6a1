// Stand-in server (stubs/server): the streams scheme of the app's config/secure, server side.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlano.sisterforstudent.BuildConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A streams value is Base64 of {"iv", "value", "mac"}: value is AES-CBC of s:N:"Base64 of the JSON";
 * and mac the hex HMAC-SHA256 of iv + value, both as Base64 text. The key is the setting
 * streams.key, the same that the app uses.
 */
public final class Streams {
    private static final byte[] KEY = Base64.getMimeDecoder().decode(BuildConfig.STREAMS_KEY);

    private Streams() {
    }

    public static String encrypt(String json) throws Exception {
        String b64 = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        byte[] plain = ("s:" + b64.length() + ":\"" + b64 + "\";").getBytes(StandardCharsets.UTF_8);
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        JsonObject envelope = new JsonObject();
        envelope.addProperty("iv", Base64.getEncoder().encodeToString(iv));
        envelope.addProperty("value", Base64.getEncoder().encodeToString(cipher.doFinal(plain)));
        envelope.addProperty("mac", mac(envelope.get("iv").getAsString(), envelope.get("value").getAsString()));
        return Base64.getEncoder().encodeToString(envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The JSON text inside a streams value; a wrong MAC is refused. */
    public static String decrypt(String streams) throws Exception {
        JsonObject envelope = JsonParser.parseString(
                new String(Base64.getMimeDecoder().decode(streams), StandardCharsets.UTF_8)).getAsJsonObject();
        String iv = envelope.get("iv").getAsString();
        String value = envelope.get("value").getAsString();
        if (!MessageDigest.isEqual(mac(iv, value).getBytes(StandardCharsets.US_ASCII),
                envelope.get("mac").getAsString().getBytes(StandardCharsets.US_ASCII))) {
            throw new SecurityException("mac tidak cocok");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
                new IvParameterSpec(Base64.getMimeDecoder().decode(iv)));
        String plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        String b64 = plain.substring(plain.indexOf('"') + 1, plain.lastIndexOf('"'));
        return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
    }

    private static String mac(String iv, String value) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal((iv + value).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
