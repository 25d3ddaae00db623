/*
 * Stand-in for the web services that the app calls, served on this machine: Google's mobile
 * translation page (/m, HTTPS on port 443), its speech endpoint (/translate_tts, HTTP on port 80)
 * and the ad-location list (/get_ads.php, HTTP on port 80). The host names are pointed here by
 * stubs/hosts, and the HTTPS certificate is trusted through stubs/truststore.p12 (see README).
 * Translations are made word by word from stubs/words.tsv; ad locations come from stubs/ads.json.
 *
 * Run: java -cp target/test-classes webservice.WebServiceStub [stubs folder]
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebServiceStub {
    private static final char[] KEYSTORE_PASSWORD = "stubpass".toCharArray();
    private static final Pattern WORD = Pattern.compile("\\p{L}+");
    private static boolean started;

    private final Map<String, String> englishToSpanish = new HashMap<>();
    private final Map<String, String> spanishToEnglish = new HashMap<>();
    private final byte[] adLocations;

    WebServiceStub(Path stubs) throws IOException {
        for (String line : Files.readAllLines(stubs.resolve("words.tsv"), StandardCharsets.UTF_8)) {
            String[] pair = line.split("\t");
            englishToSpanish.put(pair[0], pair[1]);
            spanishToEnglish.put(pair[1], pair[0]);
        }
        adLocations = Files.readAllBytes(stubs.resolve("ads.json"));
    }

    /** Starts the stand-in once for this process. */
    public static synchronized void start(Path stubs) throws Exception {
        if (started) return;
        WebServiceStub stub = new WebServiceStub(stubs);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(stubs.resolve("server.p12"))) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/m", stub::translatePage);
        https.start();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/translate_tts", stub::speech);
        http.createContext("/get_ads.php", exchange -> send(exchange, 200, "application/json", stub.adLocations));
        http.start();
        started = true;
    }

    public static void main(String[] args) throws Exception {
        start(Paths.get(args.length > 0 ? args[0] : "stubs"));
        System.out.println("Serving /m on 127.0.0.1:443, /translate_tts and /get_ads.php on 127.0.0.1:80");
    }

    /**
     * Only en to es and es to en are covered; any other pair, and any word missing from words.tsv,
     * comes back as it was, while the real service translates whole sentences between many
     * languages.
     */
    String translate(String text, String source, String target) {
        Map<String, String> words = source.equals("en") && target.equals("es") ? englishToSpanish
                : source.equals("es") && target.equals("en") ? spanishToEnglish : new HashMap<String, String>();
        Matcher matcher = WORD.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String word = matcher.group();
            String translated = words.get(word.toLowerCase());
            matcher.appendReplacement(result, Matcher.quoteReplacement(translated == null ? word : translated));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    private void translatePage(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String translation = translate(query.getOrDefault("q", ""), query.getOrDefault("sl", ""),
                query.getOrDefault("tl", ""));
        // The page holds nothing but the translation, while the real mobile page carries much more
        // around it.
        String page = "<html><head><meta content=\"text/html; charset=UTF-8\" http-equiv=\"Content-Type\">"
                + "</head><body><div class=\"t0\">" + escapeHtml(translation) + "</div></body></html>";
        send(exchange, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private void speech(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String language = query.getOrDefault("tl", "");
        // Speech exists here only for en and es and is always a short silence, while the real
        // endpoint speaks the text in many languages.
        if (query.getOrDefault("q", "").isBlank() || !(language.equals("en") || language.equals("es"))) {
            send(exchange, 404, "text/plain", "no speech for this text".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "audio/wav", silence());
        }
    }

    /** A tenth of a second of silence as an 8 kHz, 8-bit mono WAV file. */
    private static byte[] silence() {
        int samples = 800;
        byte[] wav = new byte[44 + samples];
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        Arrays.fill(wav, 44, wav.length, (byte) 128);
        return wav;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return values;
        for (String part : raw.split("&")) {
            int equals = part.indexOf('=');
            if (equals > 0) {
                values.put(part.substring(0, equals),
                        URLDecoder.decode(part.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
