package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Stand-in server's data, in memory, seeded from seed.json. */
class Store {
    static final String HOST = "http://www.supplier.example";
    static final String UPLOADS = "/uploads/";
    static final String IMAGES = "/images/";

    final JSONObject data;
    final Map<String, JSONObject> tokens = new HashMap<>();
    final Map<String, String> checkCodes = new HashMap<>();
    // Served pictures by path: uploaded ones, and a placeholder for each picture the seed names
    final Map<String, byte[]> uploads = new HashMap<>();

    Store() throws IOException {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; )
            buffer.write(chunk, 0, n);
        in.close();
        String seed = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        data = JSON.parseObject(seed);
        Matcher picture = Pattern.compile(Pattern.quote(HOST) + "(" + IMAGES + "[^\"]+)").matcher(seed);
        while (picture.find()) {
            if (!uploads.containsKey(picture.group(1)))
                uploads.put(picture.group(1), placeholder(uploads.size(), picture.group(1)));
        }
    }

    /** A small picture of one solid colour, the hue its own for each index, in the path's format. */
    private static byte[] placeholder(int index, String path) throws IOException {
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, Color.HSBtoRGB(index * 0.618f % 1, 0.6f, 0.85f));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, path.substring(path.lastIndexOf('.') + 1), out);
        return out.toByteArray();
    }

    JSONArray list(String name) {
        if (data.getJSONArray(name) == null)
            data.put(name, new JSONArray());
        return data.getJSONArray(name);
    }

    /** The items of a list that belong to a user, in stored order. */
    List<JSONObject> owned(String list, JSONObject user) {
        List<JSONObject> items = new ArrayList<>();
        for (Object item : list(list)) {
            if (((JSONObject) item).getIntValue("userId") == user.getIntValue("id"))
                items.add((JSONObject) item);
        }
        return items;
    }

    /** The user's item whose key holds the value; a Failure with the message when there is none. */
    JSONObject own(String list, String key, Object value, JSONObject user, String missing)
            throws SupplierServer.Failure {
        for (JSONObject item : owned(list, user)) {
            if (String.valueOf(value).equals(item.getString(key)))
                return item;
        }
        throw new SupplierServer.Failure(missing);
    }

    /** A copy of an item as the app sees it, without the owner's id. */
    static JSONObject view(JSONObject item) {
        JSONObject view = new JSONObject(true);
        view.putAll(item);
        view.remove("userId");
        return view;
    }

    /** Money rounded to the cent. */
    static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The first item of a list whose key holds the value, or null. */
    JSONObject find(String list, String key, Object value) {
        for (Object item : list(list)) {
            if (String.valueOf(value).equals(((JSONObject) item).getString(key)))
                return (JSONObject) item;
        }
        return null;
    }

    /** One more than the largest id in a list. */
    int nextId(String list, String key) {
        int max = 0;
        for (Object item : list(list))
            max = Math.max(max, ((JSONObject) item).getIntValue(key));
        return max + 1;
    }

    JSONObject userByToken(String token) {
        return tokens.get(token);
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    String saveUpload(SupplierServer.Upload upload) {
        String path = UPLOADS + (uploads.size() + 1) + "-" + upload.fileName;
        uploads.put(path, upload.bytes);
        return HOST + path;
    }
}
