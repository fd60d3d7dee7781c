// Stand-in for the app's remote servers, for running and testing the app here:
// the data files it answers from, stubs/server/data/*.json, each a top-level object,
// read with Gson at start. The folder can be set with -Dstandin.data=DIR.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

public final class Data {

    private static final Map<String, JsonObject> FILES = new TreeMap<>();

    private Data() {
    }

    static synchronized void load() throws IOException {
        Path dir = Paths.get(System.getProperty("standin.data", "stubs/server/data"));
        FILES.clear();
        if (!Files.isDirectory(dir)) {
            System.err.println("standin: no data folder at " + dir.toAbsolutePath());
            return;
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path f : files) {
                String name = f.getFileName().toString();
                try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                    FILES.put(name.substring(0, name.length() - 5), JsonParser.parseReader(r).getAsJsonObject());
                } catch (RuntimeException e) {
                    throw new IOException("standin: bad data file " + f + ": " + e.getMessage(), e);
                }
            }
        }
    }

    /** The object of data/NAME.json (NAME without ".json"); an empty object if there is none. */
    public static synchronized JsonObject file(String name) {
        JsonObject o = FILES.get(name);
        return o == null ? new JsonObject() : o;
    }

    /** The value under KEY in data/NAME.json, or null. */
    public static JsonElement get(String name, String key) {
        return file(name).get(key);
    }

    /** The value under KEY in data/NAME.json as JSON text, or null. */
    public static String json(String name, String key) {
        JsonElement e = get(name, key);
        return e == null ? null : Response.GSON.toJson(e);
    }
}
