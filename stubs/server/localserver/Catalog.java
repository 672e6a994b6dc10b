/*
 * Part of the local stand-in for the servers the app talks to (see StubServer): its content.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * The content the stand-in serves, built once from stubs/data.json: the file holds compact
 * templates (names, counts, prices) and this class expands them into the items (comics, news,
 * scenes, packs, stickers, emoticons, products, ...). Localised texts are kept as "key_fr" and
 * "key_en"; {@link #out} picks one language, and keys starting with "_" stay on the server.
 */
class Catalog {
    static final String[] LANGS = {"fr", "en"};
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JsonObject data;
    final List<JsonObject> comics = new ArrayList<>(), news = new ArrayList<>(), categories = new ArrayList<>(),
            scenePacks = new ArrayList<>(), scenes = new ArrayList<>(), hommes = new ArrayList<>(), femmes = new ArrayList<>(),
            emoticons = new ArrayList<>(), stickerPacks = new ArrayList<>(), stickerPersons = new ArrayList<>(),
            stickers = new ArrayList<>(), products = new ArrayList<>(), avatars = new ArrayList<>();
    final int expressionsPerPerson;

    Catalog(JsonObject data) {
        this.data = data;
        JsonObject c = data.getAsJsonObject("comics");
        int images = c.get("images").getAsInt();
        for (int n = 1; n <= c.get("count").getAsInt(); n++) {
            final int fn = n;
            JsonObject theme = pick(c.getAsJsonArray("themes"), n);
            JsonObject o = item(n);
            loc(o, "title", c, l -> new Object[]{fn, theme.get(l).getAsString()});
            loc(o, "description", c, l -> new Object[]{images, theme.get(l).getAsString()});
            loc(o, "content", c, l -> new Object[]{images});
            o.addProperty("thumbnail", "comics/" + n + "/thumbnail.png");
            o.addProperty("thumbnail_hd", "comics/" + n + "/thumbnail_hd.png");
            o.addProperty("publication_date", LocalDate.parse(c.get("start").getAsString()).plusDays((long) (n - 1) * c.get("every_days").getAsInt()).toString());
            o.addProperty("price", n <= c.get("free").getAsInt() ? 0 : c.get("price").getAsDouble());
            o.addProperty("inappkey", c.get("inappkey").getAsString());
            JsonArray pages = new JsonArray();
            for (int k = 1; k <= images; k++) {
                JsonObject p = item(n * 100 + k);
                p.addProperty("image", "comics/" + n + "/" + k + ".png");
                p.addProperty("image_hd", "comics/" + n + "/" + k + "_hd.png");
                p.addProperty("cartoon_id", n);
                p.addProperty("order", k);
                pages.add(p);
            }
            o.add("images", pages);
            comics.add(o);
        }

        JsonObject nw = data.getAsJsonObject("news");
        for (int n = 1; n <= nw.get("count").getAsInt(); n++) {
            final int fn = n;
            JsonObject theme = pick(nw.getAsJsonArray("themes"), n);
            JsonObject o = item(n);
            loc(o, "title", nw, l -> new Object[]{theme.get(l).getAsString(), fn});
            loc(o, "content", nw, l -> new Object[]{theme.get(l).getAsString()});
            o.addProperty("date", LocalDateTime.parse(nw.get("start").getAsString(), DATE_TIME).plusDays((long) (n - 1) * nw.get("every_days").getAsInt()).format(DATE_TIME));
            o.addProperty("image", "news/" + n + ".png");
            o.addProperty("thumbnail", "news/" + n + "_thumbnail.png");
            o.addProperty("_views", n * 7919 % 1000);
            news.add(o);
        }

        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject o = item(e.getAsJsonObject().get("id").getAsInt());
            for (String l : LANGS)
                o.addProperty("name_" + l, e.getAsJsonObject().getAsJsonObject("name").get(l).getAsString());
            categories.add(o);
        }

        JsonObject ps = data.getAsJsonObject("persons");
        expressionsPerPerson = ps.get("expressions").getAsInt();
        for (String sex : new String[]{"homme", "femme"})
            for (JsonElement e : ps.getAsJsonArray(sex)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                int id = o.get("id").getAsInt();
                o.addProperty("image", "persons/" + id + ".png");
                o.add("expression1", expressions(id).get(0));
                o.add("expression2", expressions(id).get(expressionsPerPerson / 2));
                (sex.equals("homme") ? hommes : femmes).add(o);
            }

        JsonObject sc = data.getAsJsonObject("scenes");
        int packCount = data.getAsJsonObject("scene_packs").get("count").getAsInt();
        for (int n = 1; n <= sc.get("count").getAsInt(); n++) {
            final int round = (n - 1) / sc.getAsJsonArray("names").size() + 1;
            JsonObject name = pick(sc.getAsJsonArray("names"), n);
            JsonArray colors = sc.getAsJsonArray("colors").get((n - 1) % sc.getAsJsonArray("colors").size()).getAsJsonArray();
            JsonObject o = item(n);
            loc(o, "name", sc, l -> new Object[]{name.get(l).getAsString(), round});
            o.addProperty("thumbnail", "scenes/" + n + "/thumbnail.png");
            o.addProperty("category_id", (n - 1) % categories.size() + 1);
            o.addProperty("pack_id", (n - 1) % packCount + 1);
            o.addProperty("typo", sc.getAsJsonArray("typos").get((n - 1) % sc.getAsJsonArray("typos").size()).getAsString());
            o.addProperty("count_persons", n % sc.get("two_persons_every").getAsInt() == 0 ? 2 : 1);
            o.add("color_fond", colors.get(0));
            o.add("color_typo", colors.get(1));
            o.addProperty("decor_image1", "scenes/" + n + "/decor1.png");
            o.addProperty("decor_image2", n % 2 == 0 ? "scenes/" + n + "/decor2.png" : null);
            o.addProperty("decor_image3", n % 4 == 0 ? "scenes/" + n + "/decor3.png" : null);
            o.addProperty("_femme_only", n % sc.get("femme_only_every").getAsInt() == 0);
            o.addProperty("_uses", n * 17 % 40);
            scenes.add(o);
        }

        JsonObject sp = data.getAsJsonObject("scene_packs");
        for (int n = 1; n <= packCount; n++) {
            final int fn = n, count = (int) scenes.stream().filter(s -> s.get("pack_id").getAsInt() == fn).count();
            JsonObject name = pick(sp.getAsJsonArray("names"), n);
            JsonObject o = item(n);
            loc(o, "name", sp, l -> new Object[]{name.get(l).getAsString(), fn});
            loc(o, "content", sp, l -> new Object[]{count});
            o.addProperty("thumbnail", "packs/" + n + "/thumbnail.png");
            o.addProperty("price", sp.getAsJsonArray("prices").get((n - 1) % sp.getAsJsonArray("prices").size()).getAsDouble());
            o.addProperty("inappkey", String.format(sp.get("inappkey").getAsString(), n));
            o.addProperty("_sales", n * 13 % 20);
            scenePacks.add(o);
        }

        JsonObject em = data.getAsJsonObject("emoticons");
        for (String cat : em.keySet()) {
            JsonObject t = em.getAsJsonObject(cat);
            for (int k = 1; k <= t.get("count").getAsInt(); k++) {
                JsonObject o = item(emoticons.size() + 1);
                o.addProperty("category", cat);
                for (String l : LANGS)
                    o.addProperty("name_" + l, t.get(l).getAsString() + " " + k);
                String path = "https://media.example/emoticons/" + cat.toLowerCase(Locale.ROOT) + "/" + k;
                o.addProperty("image", path + ".png");
                o.addProperty("image_hd", path + "_hd.png");
                o.addProperty("width", cat.equals("Bulles") ? 240 : 128 + k % 3 * 32);
                o.addProperty("height", cat.equals("Bulles") ? 160 : 128);
                emoticons.add(o);
            }
        }

        JsonObject st = data.getAsJsonObject("sticker_packs");
        for (JsonElement e : st.getAsJsonArray("persons")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("image", "stickers/persons/" + o.get("id").getAsInt() + ".png");
            stickerPersons.add(o);
        }
        int perPack = st.get("persons_per_pack").getAsInt(), perPerson = st.get("stickers_per_person").getAsInt();
        for (int n = 1; n <= st.get("count").getAsInt(); n++) {
            final int fn = n;
            JsonObject name = pick(st.getAsJsonArray("names"), n);
            JsonObject o = item(n);
            loc(o, "name", st, l -> new Object[]{name.get(l).getAsString(), fn});
            loc(o, "content", st, l -> new Object[]{perPack * perPerson, perPack});
            o.addProperty("thumbnail", "stickers/" + n + "/tray.png");
            o.addProperty("price", st.getAsJsonArray("prices").get((n - 1) % st.getAsJsonArray("prices").size()).getAsDouble());
            o.addProperty("inappkey", String.format(st.get("inappkey").getAsString(), n));
            o.addProperty("_downloads", n * 29 % 50);
            JsonArray persons = new JsonArray();
            for (int p = 0; p < perPack; p++) {
                int pid = stickerPersons.get((n - 1 + p) % stickerPersons.size()).get("id").getAsInt();
                persons.add(pid);
                for (int k = 1; k <= perPerson; k++) {
                    JsonObject s = item(stickers.size() + 1);
                    s.addProperty("sticker_pack_id", n);
                    s.addProperty("person_id", pid);
                    s.addProperty("sticker", "stickers/" + n + "/" + pid + "_" + k + ".png");
                    stickers.add(s);
                }
            }
            o.add("_persons", persons);
            stickerPacks.add(o);
        }

        JsonObject pr = data.getAsJsonObject("products");
        JsonArray names = pr.getAsJsonArray("names");
        String host = pr.get("image_host").getAsString();
        for (int n = 1; n <= pr.get("count").getAsInt(); n++) {
            int i = (n - 1) % names.size(), edition = (n - 1) / names.size() + 1;
            JsonObject o = item(n);
            o.addProperty("name", names.get(i).getAsString() + (edition > 1 ? " (" + edition + ")" : ""));
            o.addProperty("price", pr.getAsJsonArray("prices").get(i).getAsDouble() + edition - 1);
            o.addProperty("image_default", host + "shop/products/" + n + "/default.jpg");
            JsonArray imgs = new JsonArray();
            for (int k = 1; k <= 3; k++)
                imgs.add(host + "shop/products/" + n + "/" + k + ".jpg");
            o.add("images", imgs);
            o.addProperty("description", String.format(pr.get("description").getAsString(), names.get(i).getAsString(), edition));
            o.addProperty("link", String.format(pr.get("link").getAsString(), n));
            products.add(o);
        }

        JsonObject av = data.getAsJsonObject("avatars");
        for (String type : av.keySet())
            for (int k = 1; k <= av.get(type).getAsInt(); k++) {
                JsonObject o = item(avatars.size() + 1);
                o.addProperty("image", "https://images.example/avatars/" + type + "/" + k + ".png");
                o.addProperty("_type", type);
                avatars.add(o);
            }
    }

    static Catalog load(String path) throws IOException {
        return new Catalog(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The expressions of a person: the first half for the first person of a scene (is_primary 1), the rest for the second. */
    List<JsonObject> expressions(int personId) {
        List<JsonObject> list = new ArrayList<>();
        for (int k = 1; k <= expressionsPerPerson; k++) {
            String base = "persons/" + personId + "/expressions/" + k + "/";
            JsonObject o = item(personId * 100 + k);
            o.addProperty("image1", base + "1.png");
            o.addProperty("image2", base + "2.png");
            o.addProperty("image3", base + "3.png");
            o.addProperty("is_primary", k <= expressionsPerPerson / 2 ? 1 : 0);
            o.addProperty("expression", base + "icon.png");
            list.add(o);
        }
        return list;
    }

    static JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject o : list)
            if (o.get("id").getAsInt() == id)
                return o;
        return null;
    }

    /** A copy of item in one language: "x_fr"/"x_en" become "x", "_" keys are dropped. */
    static JsonObject out(JsonObject item, String lang) {
        JsonObject o = new JsonObject();
        for (String k : item.keySet()) {
            if (k.startsWith("_"))
                continue;
            if (k.endsWith("_fr") || k.endsWith("_en")) {
                if (k.endsWith("_" + lang))
                    o.add(k.substring(0, k.length() - 3), item.get(k));
            } else
                o.add(k, item.get(k).deepCopy());
        }
        return o;
    }

    static String text(JsonObject item, String key, String lang) {
        return item.has(key + "_" + lang) ? item.get(key + "_" + lang).getAsString() : "";
    }

    private static JsonObject item(int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private static JsonObject pick(JsonArray a, int n) {
        return a.get((n - 1) % a.size()).getAsJsonObject();
    }

    /** Fills key_fr and key_en from the template template[key][lang] and its arguments in that language. */
    private static void loc(JsonObject o, String key, JsonObject template, Function<String, Object[]> args) {
        for (String l : LANGS)
            o.addProperty(key + "_" + l, String.format(Locale.ROOT, template.getAsJsonObject(key).get(l).getAsString(), args.apply(l)));
    }
}
