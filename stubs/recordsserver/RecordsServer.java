// Stand-in for the game's records server, not part of the game: a small HTTP program holding the
// online records table. GET .../records.dat answers the table as RecordLoader parses it (ten
// records of eleven space-separated fields); POST .../check.php takes "data=" as RecordUploader
// sends it and keeps the best ten by score, one per player key.
// Start: java stubs/recordsserver/RecordsServer.java [port]   (the port defaults to 8377)
package recordsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RecordsServer {

    static final String PATH = "/android_data/spaceinvaders/";
    static final int FIELDS = 11;
    static final int ROWS = 10;
    /** The game's own placeholder row: its key marks a row that belongs to no player. */
    static final String[] EMPTY_ROW = {"ANONYMOUS", "0", "0", "0", "0", "0", "0", "0", "0", "0", "NONE"};

    private final HttpServer server;
    private final List<String[]> table = new ArrayList<>();

    public RecordsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH + "records.dat", this::serveTable);
        server.createContext(PATH + "check.php", this::takeRecords);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void serveTable(HttpExchange exchange) throws IOException {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ROWS; i++)
            rows.add(String.join(" ", i < table.size() ? table.get(i) : EMPTY_ROW));
        reply(exchange, 200, String.join(" ", rows));
    }

    private synchronized void takeRecords(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] words = body.startsWith("data=") ? body.substring(5).trim().split("\\s+") : new String[0];
        if (!exchange.getRequestMethod().equals("POST") || words.length == 0 || words.length % FIELDS != 0) {
            reply(exchange, 400, "bad request");
            return;
        }
        try {
            for (int i = 0; i < words.length; i += FIELDS) {
                String[] record = new String[FIELDS];
                System.arraycopy(words, i, record, 0, FIELDS);
                Integer.parseInt(record[1]);
                if (!record[10].equals("NONE"))
                    keep(record);
            }
        } catch (NumberFormatException e) {
            reply(exchange, 400, "bad score");
            return;
        }
        table.sort(Comparator.comparingInt((String[] r) -> Integer.parseInt(r[1])).reversed());
        while (table.size() > ROWS)
            table.remove(ROWS);
        reply(exchange, 200, "OK");
    }

    /** One row per player key: a better score replaces the player's row. */
    private void keep(String[] record) {
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i)[10].equals(record[10])) {
                if (Integer.parseInt(record[1]) > Integer.parseInt(table.get(i)[1]))
                    table.set(i, record);
                return;
            }
        }
        table.add(record);
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        RecordsServer server = new RecordsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8377);
        System.out.println("Records stand-in on http://127.0.0.1:" + server.getPort()
                + " (start the game with -Drecords.server=http://127.0.0.1:" + server.getPort() + ")");
    }
}
