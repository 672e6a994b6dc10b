/*
 * Part of the local stand-in for the servers the app talks to (see StubServer): the answers.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import localserver.StubServer.Req;
import localserver.StubServer.Res;

/**
 * What every host answers, computed from the request, the catalog and the state kept here in
 * memory: users and tokens, reset codes, user scenes with their uploaded images, likes, comments,
 * purchases (API ones by user, type and id; Walad ones by Cognito id), carts by cookie session.
 * One request at a time (serve is synchronized).
 */
class Api {
    /** Thrown to answer at once with res. */
    static final class Http extends RuntimeException {
        final Res res;

        Http(Res res) {
            super(null, null, false, false);
            this.res = res;
        }
    }

    private static final Set<String> PICTURE_HOSTS = Set.of("media.example", "media-cdn.example", "cdn.example",
            "images.example", "images.comics-cdn.example", "assets.example");
    private static final long DAY = 86_400_000L;

    private final Catalog cat;
    private final List<JsonObject> users = new ArrayList<>(), purchases = new ArrayList<>(), waladPurchases = new ArrayList<>(),
            messages = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<Integer, JsonObject> userScenes = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();
    private final Map<Integer, List<JsonObject>> comments = new HashMap<>();
    private final Map<String, Map<Integer, Integer>> carts = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1, nextUserSceneId = 1, nextCommentId = 1;

    Api(Catalog cat) {
        this.cat = cat;
        for (JsonElement e : cat.data.getAsJsonArray("users")) {
            users.add(e.getAsJsonObject().deepCopy());
            nextUserId = Math.max(nextUserId, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject seed = cat.data.getAsJsonObject("user_scenes");
        JsonArray authors = seed.getAsJsonArray("authors");
        int every = seed.get("laureat_every").getAsInt();
        LocalDate start = LocalDate.parse(seed.get("start").getAsString());
        for (int n = 1; n <= seed.get("count").getAsInt(); n++) {
            JsonObject scene = cat.scenes.get((n * 5 - 1) % cat.scenes.size());
            JsonObject detail = sceneDetail(scene, null, "fr");
            JsonArray persons = new JsonArray();
            persons.add((detail.getAsJsonArray("homme").size() > 0 ? detail.getAsJsonArray("homme") : detail.getAsJsonArray("femme")).get(0));
            detail.add("persons", persons);
            detail.add("objets", new JsonArray());
            JsonObject us = obj("id", nextUserSceneId++, "_user", authors.get((n - 1) % authors.size()).getAsInt(),
                    "scene_id", scene.get("id").getAsInt(), "detail", detail.toString(), "status", 1, "participated", n % 2,
                    "image", "gallery/" + n + ".png", "_likes", n * 11 % 30, "created_at", start.plusDays(n).atTime(12, 0).format(Catalog.DATE_TIME),
                    "laureat_date", n % every == 0 ? start.plusMonths(n / every).atStartOfDay().format(Catalog.DATE_TIME) : null);
            userScenes.put(us.get("id").getAsInt(), us);
        }
    }

    synchronized Res serve(Req r) {
        if (r.host.equals("api.comics-backend.example") && r.path.startsWith("/api/"))
            return api(r, r.path.substring(5));
        switch (r.host) {
            case "www.store.example":
                return store(r);
            case "player.vimeo.com":
                return vimeo(r);
            case "melnoza-api.example":
            case "hoopow-api.example":
                return amplify(r);
        }
        if (PICTURE_HOSTS.contains(r.host) && r.method.equals("GET")) {
            byte[] uploaded = uploads.get(r.path.substring(1));
            return uploaded != null ? new Res(200, "image/jpeg", uploaded)
                    : new Res(200, "image/png", StubServer.png(0x404040 + (r.path.hashCode() & 0x7f7f7f)));
        }
        throw notFound();
    }

    // ---- main API ----

    private Res api(Req r, String p) {
        String lang = lang(r);
        if (p.startsWith("scene/"))
            return ok("scene", sceneDetail(scene(p.substring(6)), optionalUser(r), lang));
        if (p.startsWith("expressions/"))
            return expressions(r, scene(p.substring(12)));
        if (p.startsWith("Boutique/"))
            return boutique(r, p.substring(9));
        switch (p) {
            case "login":
                return login(r);
            case "register":
                return register(r);
            case "fblogin":
            case "gglogin":
                return social(r, p);
            case "reset-pass":
                return resetPass(r);
            case "update-pass":
                return updatePass(r);
            case "edit/profile":
                return editProfile(r);
            case "avatars":
                return ok("data", page(filter(cat.avatars, a -> r.p("type").isEmpty() || r.p("type").equals(a.get("_type").getAsString())), r, 100, "fr"));
            case "contact":
                return contact(r);
            case "save-device": {
                JsonObject u = auth(r);
                u.addProperty("_device", r.p("token_device"));
                System.out.println("[stub server] push device of " + u.get("email").getAsString() + ": " + r.p("token_device"));
                return ok("data", obj("status", true));
            }
            case "page":
                return page(r, lang);
            case "pub": {
                JsonObject pub = cat.data.getAsJsonObject("pub");
                return ok("pub", obj("image", String.format(pub.get("image").getAsString(), lang),
                        "image_portrait", String.format(pub.get("image_portrait").getAsString(), lang),
                        "link", String.format(pub.get("link").getAsString(), lang)));
            }
            case "home":
                return home(r, lang);
            case "cartoons":
            case "cartoons/auth":
                return ok("cartoons", page(comics(p.endsWith("auth") ? auth(r) : null), r, 20, lang));
            case "news":
                return news(r, lang);
            case "categories":
                return ok("categories", array(cat.categories, lang));
            case "scenes":
            case "scenes/auth":
                return scenes(r, p.endsWith("auth") ? auth(r) : null, lang);
            case "scenes/pack":
            case "scenes/pack_auth":
                return scenePack(r, p.endsWith("auth") ? auth(r) : null, lang);
            case "packs":
                return packs(r, lang);
            case "emoticones":
                return emoticons(r);
            case "stickers/packs":
            case "stickers/packs/auth":
            case "stickers/top_downloads":
                return stickerPacks(r, p.endsWith("auth") ? auth(r) : null, p.endsWith("top_downloads"), lang);
            case "persons/by_pack": {
                JsonArray ids = stickerPack(r).getAsJsonArray("_persons");
                return ok("persons", array(filter(cat.stickerPersons, o -> ids.contains(o.get("id"))), lang));
            }
            case "stickers/by_pack": {
                int pack = stickerPack(r).get("id").getAsInt(), person = r.i("person_id", 0);
                return ok("data", obj("stickers", array(filter(cat.stickers, s -> s.get("sticker_pack_id").getAsInt() == pack
                        && (person <= 0 || s.get("person_id").getAsInt() == person)), lang)));
            }
            case "sticker_download": {
                JsonObject sticker = Catalog.find(cat.stickers, r.i("sticker_id", -1));
                if (sticker == null)
                    throw notFound();
                JsonObject pack = Catalog.find(cat.stickerPacks, sticker.get("sticker_pack_id").getAsInt());
                pack.addProperty("_downloads", pack.get("_downloads").getAsInt() + 1);
                return ok("data", obj("status", true, "downloads", pack.get("_downloads").getAsInt()));
            }
            case "user/can-unlock":
                return ok("data", canUnlock(auth(r), r.p("type")));
            case "purchase":
            case "purchase_invite":
            case "purchases/pack":
                return purchase(r, p);
            case "user/packs":
                return myPurchases(auth(r), lang);
            case "add/scene":
            case "edit/scene":
                return saveUserScene(r, p.equals("edit/scene"));
            case "scenes/list": {
                JsonObject u = auth(r);
                return ok("data", page(userSceneList(us -> us.get("_user").getAsInt() == id(u), null, u), r, 20, lang));
            }
            case "detail/scene":
                return ok("data", userSceneOut(ownScene(r, r.i("id", -1)), auth(r)));
            case "delete/scene": {
                JsonObject us = ownScene(r, r.i("id", -1));
                userScenes.remove(id(us));
                uploads.remove(us.get("image").getAsString());
                return ok("data", obj("status", true));
            }
            case "users/scenes":
            case "users/scenes/like":
                return gallery(r, p.endsWith("like") ? auth(r) : null, lang);
            case "laureats":
                return ok("data", page(userSceneList(us -> published(us) && !us.get("laureat_date").isJsonNull(),
                        Comparator.comparing((JsonObject us) -> us.get("laureat_date").getAsString()).reversed(), null), r, 20, lang));
            case "comments":
                return comments(r);
            case "like": {
                JsonObject u = auth(r), us = userScenes.get(r.i("scene_id", -1));
                if (us == null || !published(us))
                    throw notFound();
                likes.computeIfAbsent(id(us), k -> new HashSet<>()).add(id(u));
                return ok("data", obj("status", true, "like", 1, "likes_count", likesCount(us)));
            }
        }
        throw notFound();
    }

    // ---- accounts ----

    private Res login(Req r) {
        JsonObject u = byEmail(r.p("email"));
        if (u == null || !u.get("password").getAsString().equals(r.p("password")))
            return Res.json(401, obj("data", obj("status", false, "message", "invalid_credentials")));
        if (!r.p("code").isEmpty())
            u.addProperty("lang", lang(r));
        return signedIn(u);
    }

    private Res register(Req r) {
        String email = r.p("email").trim(), name = r.p("name").trim();
        if (byEmail(email) != null)
            return ok("data", obj("status", false, "message", "Cet email existe d\u00e9j\u00e0"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || r.p("password").trim().length() < 6)
            return ok("data", obj("status", false, "message", "invalid_credentials"));
        if (name.isEmpty())
            return ok("data", obj("status", false, "message", "validation_error"));
        return signedIn(newUser(name, email, r.p("password"), lang(r), r.i("newsletter", 0), null));
    }

    /** Facebook and Google sign-in: no provider to ask here, so the access token itself names the account. */
    private Res social(Req r, String provider) {
        String key = provider + ":" + r.p("access_token");
        if (r.p("access_token").isEmpty())
            return ok("data", obj("status", false, "message", "invalid_credentials"));
        for (JsonObject u : users)
            if (string(u, "_social").equals(key))
                return signedIn(u);
        String who = provider.equals("fblogin") ? "Facebook" : "Google";
        return signedIn(newUser(who, UUID.nameUUIDFromBytes(key.getBytes()) + "@" + who.toLowerCase(Locale.ROOT) + ".invalid",
                UUID.randomUUID().toString(), lang(r), r.i("newsletter", 0), key));
    }

    private JsonObject newUser(String name, String email, String password, String lang, int newsletter, String social) {
        JsonObject u = obj("id", nextUserId++, "name", name, "email", email, "password", password, "avatar_id", 0, "lang", lang,
                "newsletter", newsletter, "cognito_user_id", "us-east-1:" + UUID.randomUUID(), "created_at", now(), "_social", social);
        users.add(u);
        return u;
    }

    private Res signedIn(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(u));
        return ok("token", token, "data", obj("status", true, "user", userOut(u)));
    }

    private JsonObject userOut(JsonObject u) {
        JsonObject avatar = Catalog.find(cat.avatars, u.get("avatar_id").getAsInt());
        return obj("id", id(u), "name", u.get("name").getAsString(), "email", u.get("email").getAsString(),
                "avatar", avatar == null ? null : avatar.get("image").getAsString(), "lang", u.get("lang").getAsString(),
                "cognito_user_id", u.get("cognito_user_id").getAsString(),
                "created_at", obj("date", u.get("created_at").getAsString() + ".000000", "timezone_type", 3, "timezone", "UTC"));
    }

    /** Sends a reset code; with no mail here, the code goes to the server's output. */
    private Res resetPass(Req r) {
        JsonObject u = byEmail(r.p("email"));
        if (u == null)
            return ok("status", 0, "message", "email_not_found");
        String code = String.format("%06d", random.nextInt(1_000_000));
        resetCodes.put(u.get("email").getAsString(), code);
        System.out.println("[stub server] password reset code for " + u.get("email").getAsString() + ": " + code);
        return ok("status", 1);
    }

    /** (password, code, email) after a reset, or (new_password, old_password, email). */
    private Res updatePass(Req r) {
        JsonObject u = byEmail(r.p("email"));
        boolean withOld = r.form.containsKey("new_password");
        String password = withOld ? r.p("new_password") : r.p("password");
        boolean allowed = u != null && (withOld ? u.get("password").getAsString().equals(r.p("old_password"))
                : !r.p("code").isEmpty() && r.p("code").equals(resetCodes.get(u.get("email").getAsString())));
        if (!allowed || password.length() < 6)
            return ok("status", 0);
        u.addProperty("password", password);
        resetCodes.remove(u.get("email").getAsString());
        return ok("status", 1);
    }

    private Res editProfile(Req r) {
        JsonObject u = auth(r);
        if (!r.p("name").trim().isEmpty())
            u.addProperty("name", r.p("name").trim());
        if (Catalog.find(cat.avatars, r.i("avatar_id", 0)) != null)
            u.addProperty("avatar_id", r.i("avatar_id", 0));
        if (!r.p("code").isEmpty())
            u.addProperty("lang", lang(r));
        return ok("data", obj("status", true, "user", userOut(u)));
    }

    private Res contact(Req r) {
        JsonObject u = optionalUser(r);
        if (!r.p("email").contains("@") || r.p("msg").trim().isEmpty())
            return Res.json(422, obj("data", obj("status", false, "message", "validation_error")));
        messages.add(obj("user_id", u == null ? null : id(u), "email", r.p("email"), "subject", r.p("subject"), "msg", r.p("msg"), "date", now()));
        return ok("data", obj("status", true));
    }

    // ---- content ----

    private Res page(Req r, String lang) {
        JsonObject pages = cat.data.getAsJsonObject("pages");
        if (!pages.has(r.p("slug")))
            throw notFound();
        JsonObject page = pages.getAsJsonObject(r.p("slug"));
        JsonArray list = new JsonArray();
        list.add(obj("slug", r.p("slug"), "content", page.get(lang).getAsString(), "thumbnail", page.get("thumbnail")));
        return ok("page", list);
    }

    private Res home(Req r, String lang) {
        JsonObject u = optionalUser(r);
        return ok("cartoons", array(comics(u).subList(0, 4), lang),
                "scenes", array(sorted(cat.scenes, null, byInt("id").reversed()).subList(0, 4).stream().map(s -> sceneItem(s, u)).collect(Collectors.toList()), lang),
                "stickers", array(sorted(cat.stickerPacks, null, byInt("id").reversed()).subList(0, 4).stream().map(p -> packItem(p, u, "stickers")).collect(Collectors.toList()), lang),
                "news", array(sorted(cat.news, null, byString("date").reversed()).subList(0, 3), lang));
    }

    /** Newest first; a paid comic is locked (payment 1) until the user has bought the episodes (type "cartoons"). */
    private List<JsonObject> comics(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : sorted(cat.comics, null, byString("publication_date").reversed())) {
            JsonObject o = c.deepCopy();
            o.addProperty("payment", c.get("price").getAsDouble() > 0 && !owns(u, "cartoons", -1) ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    /** news=1: newest first; tendances=1: most read first; term_search: in title or text. */
    private Res news(Req r, String lang) {
        String term = r.p("term_search").toLowerCase(Locale.ROOT);
        Comparator<JsonObject> order = r.p("tendances").equals("1") ? byInt("_views").reversed() : byString("date").reversed();
        return ok("news", page(sorted(cat.news, n -> (Catalog.text(n, "title", lang) + " " + Catalog.text(n, "content", lang))
                .toLowerCase(Locale.ROOT).contains(term), order), r, 20, lang));
    }

    /** news=1: newest first; tendances=1: most used first; else in order. Filters: category_id, termsearch. */
    private Res scenes(Req r, JsonObject u, String lang) {
        String category = r.p("category_id").trim(), term = r.p("termsearch").toLowerCase(Locale.ROOT);
        Comparator<JsonObject> order = r.p("tendances").equals("1") ? Comparator.comparingInt(this::sceneUses).reversed()
                : r.p("news").equals("1") ? byInt("id").reversed() : byInt("id");
        List<JsonObject> list = sorted(cat.scenes, s -> (category.isEmpty() || category.equals("0") || s.get("category_id").getAsString().equals(category))
                && Catalog.text(s, "name", lang).toLowerCase(Locale.ROOT).contains(term), order);
        return ok("scenes", page(list.stream().map(s -> sceneItem(s, u)).collect(Collectors.toList()), r, 20, lang));
    }

    private int sceneUses(JsonObject s) {
        return s.get("_uses").getAsInt() + (int) userScenes.values().stream().filter(us -> us.get("scene_id").getAsInt() == id(s)).count();
    }

    /** payment 0 = usable: the scene's pack is free or bought. */
    private JsonObject sceneItem(JsonObject s, JsonObject u) {
        JsonObject o = s.deepCopy();
        JsonObject pack = Catalog.find(cat.scenePacks, s.get("pack_id").getAsInt());
        o.addProperty("payment", pack.get("price").getAsDouble() > 0 && !owns(u, "scenes", id(pack)) ? 1 : 0);
        return o;
    }

    private JsonObject sceneDetail(JsonObject s, JsonObject u, String lang) {
        JsonObject o = Catalog.out(sceneItem(s, u), lang);
        JsonArray homme = new JsonArray(), femme = new JsonArray();
        if (!s.get("_femme_only").getAsBoolean())
            cat.hommes.forEach(p -> homme.add(p.deepCopy()));
        cat.femmes.forEach(p -> femme.add(p.deepCopy()));
        o.add("homme", homme);
        o.add("femme", femme);
        return o;
    }

    private JsonObject scene(String id) {
        try {
            JsonObject s = Catalog.find(cat.scenes, Integer.parseInt(id));
            if (s != null)
                return s;
        } catch (NumberFormatException ignored) {
        }
        throw notFound();
    }

    /** The expressions of person_id, if that person plays in the scene. */
    private Res expressions(Req r, JsonObject scene) {
        int person = r.i("person_id", -1);
        boolean inScene = cat.femmes.stream().anyMatch(p -> id(p) == person)
                || !scene.get("_femme_only").getAsBoolean() && cat.hommes.stream().anyMatch(p -> id(p) == person);
        return ok("expressions", page(inScene ? cat.expressions(person) : new ArrayList<>(), r, 20, "fr"));
    }

    private Res emoticons(Req r) {
        JsonObject u = optionalUser(r);
        String lang = u == null ? "fr" : u.get("lang").getAsString(), category = r.p("category"), term = r.p("term_search").toLowerCase(Locale.ROOT);
        return ok("emoticones", page(filter(cat.emoticons, e -> (category.isEmpty() || category.equalsIgnoreCase(e.get("category").getAsString()))
                && (Catalog.text(e, "name", "fr") + " " + Catalog.text(e, "name", "en")).toLowerCase(Locale.ROOT).contains(term)), r, 20, lang));
    }

    /** A pack as the lists show it: payment 1 = owned; is_purchased 1 = free or owned. */
    private JsonObject packItem(JsonObject p, JsonObject u, String type) {
        JsonObject o = p.deepCopy();
        boolean owned = owns(u, type, id(p));
        o.addProperty("payment", owned ? 1 : 0);
        o.addProperty("is_purchased", owned || p.get("price").getAsDouble() == 0 ? 1 : 0);
        if (p.has("_downloads"))
            o.addProperty("downloads", p.get("_downloads").getAsInt());
        return o;
    }

    /** Scene packs: top_sale=1 best sellers first, else newest first. */
    private Res packs(Req r, String lang) {
        Comparator<JsonObject> order = r.i("top_sale", 0) == 1
                ? Comparator.comparingInt((JsonObject p) -> p.get("_sales").getAsInt() + (int) purchases.stream()
                .filter(b -> b.get("type").getAsString().equals("scenes") && b.get("item_id").getAsInt() == id(p)).count()).reversed()
                : byInt("id").reversed();
        return ok("packs", page(sorted(cat.scenePacks, null, order).stream().map(p -> packItem(p, null, "scenes")).collect(Collectors.toList()), r, 20, lang));
    }

    private Res scenePack(Req r, JsonObject u, String lang) {
        JsonObject pack = Catalog.find(cat.scenePacks, r.i("pack_id", -1));
        if (pack == null)
            throw notFound();
        return ok("data", obj("pack", Catalog.out(packItem(pack, u, "scenes"), lang), "scenes",
                array(filter(cat.scenes, s -> s.get("pack_id").getAsInt() == id(pack)).stream().map(s -> sceneItem(s, u)).collect(Collectors.toList()), lang)));
    }

    /** home=1: newest first; populaire=1 or top downloads: most downloaded first; term: in the name. */
    private Res stickerPacks(Req r, JsonObject u, boolean top, String lang) {
        String term = r.p("term").toLowerCase(Locale.ROOT);
        Comparator<JsonObject> order = top || r.i("populaire", 0) == 1 ? byInt("_downloads").reversed()
                : r.i("home", 0) == 1 ? byInt("id").reversed() : byInt("id");
        List<JsonObject> list = sorted(cat.stickerPacks, p -> Catalog.text(p, "name", lang).toLowerCase(Locale.ROOT).contains(term), order);
        return ok("packs", page(list.stream().map(p -> packItem(p, u, "stickers")).collect(Collectors.toList()), r, top ? 3 : 20, lang));
    }

    private JsonObject stickerPack(Req r) {
        JsonObject pack = Catalog.find(cat.stickerPacks, r.i("pack_id", -1));
        if (pack == null)
            throw notFound();
        return pack;
    }

    // ---- unlocking and purchases ----

    private boolean owns(JsonObject u, String type, int id) {
        return u != null && purchases.stream().anyMatch(p -> p.get("user_id").getAsInt() == id(u)
                && p.get("type").getAsString().equals(type) && (id < 0 || p.get("item_id").getAsInt() == id));
    }

    /** Rating unlocks once per user; inviting unlocks once per interval and type. */
    private JsonObject canUnlock(JsonObject u, String type) {
        boolean rated;
        long lastInvite;
        if (type.equals("walad")) {
            String cognito = u.get("cognito_user_id").getAsString();
            rated = waladPurchases.stream().anyMatch(p -> p.get("userId").getAsString().equals(cognito) && p.get("paymentMethod").getAsString().equals("rating"));
            lastInvite = waladPurchases.stream().filter(p -> p.get("userId").getAsString().equals(cognito) && p.get("paymentMethod").getAsString().equals("invite"))
                    .mapToLong(p -> p.get("_at").getAsLong()).max().orElse(0);
        } else {
            rated = purchases.stream().anyMatch(p -> p.get("user_id").getAsInt() == id(u) && p.get("transaction_id").getAsString().startsWith("rating_purchase_"));
            lastInvite = purchases.stream().filter(p -> p.get("user_id").getAsInt() == id(u) && p.get("type").getAsString().equals(type)
                    && p.get("transaction_id").getAsString().startsWith("invite_purchase_")).mapToLong(p -> p.get("_at").getAsLong()).max().orElse(0);
        }
        long next = lastInvite + cat.data.get("unlock_interval_days").getAsInt() * DAY, left = next - System.currentTimeMillis();
        JsonObject o = obj("canUnlockByRating", !rated, "canUnlockByInvit", left <= 0);
        if (left > 0)
            o.addProperty("unlockInterval", String.valueOf((left + DAY - 1) / DAY));
        return o;
    }

    private JsonObject item(String type, int id) {
        switch (type) {
            case "stickers":
                return Catalog.find(cat.stickerPacks, id);
            case "scenes":
                return Catalog.find(cat.scenePacks, id);
            case "cartoons":
                return Catalog.find(cat.comics, id);
        }
        return null;
    }

    /** purchase (paid, any type), purchase_invite (invite_/rating_purchase_ transactions), purchases/pack (a scene pack). */
    private Res purchase(Req r, String kind) {
        JsonObject u = auth(r);
        String type = kind.equals("purchases/pack") ? "scenes" : r.p("type"), transaction = r.p("transaction_id");
        JsonObject item = item(type, r.i("pack_id", -1));
        if (item == null)
            return ok("state", 0, "message", "unknown_item");
        if (transaction.isEmpty())
            return ok("state", 0, "message", "missing_transaction");
        String price = r.p("price");
        if (kind.equals("purchase_invite")) {
            JsonObject can = canUnlock(u, type);
            boolean rating = transaction.startsWith("rating_purchase_");
            if (!rating && !transaction.startsWith("invite_purchase_") || !can.get(rating ? "canUnlockByRating" : "canUnlockByInvit").getAsBoolean())
                return ok("state", 0, "message", "unlock_not_allowed");
            price = "0";
        } else if (price.isEmpty())
            price = money(item.get("price").getAsDouble());
        if (!owns(u, type, id(item)) || kind.equals("purchase_invite"))
            purchases.add(obj("user_id", id(u), "type", type, "item_id", id(item), "transaction_id", transaction, "price", price,
                    "date", now(), "_at", System.currentTimeMillis()));
        return ok("state", 1, "data", obj("status", true));
    }

    private Res myPurchases(JsonObject u, String lang) {
        JsonArray list = new JsonArray();
        for (int i = purchases.size() - 1; i >= 0; i--) {
            JsonObject p = purchases.get(i);
            if (p.get("user_id").getAsInt() != id(u))
                continue;
            String type = p.get("type").getAsString();
            JsonObject item = item(type, p.get("item_id").getAsInt());
            boolean comic = type.equals("cartoons");
            list.add(obj("id", id(item), "name", Catalog.text(item, comic ? "title" : "name", lang), "type", type,
                    "content", Catalog.text(item, "content", lang), "state", "complet", "price_format", p.get("price").getAsString(),
                    "date", p.get("date").getAsString(), "thumbnail", item.get("thumbnail").getAsString(),
                    "purchase type", p.get("transaction_id").getAsString()));
        }
        return ok("packs", list);
    }

    // ---- user scenes, gallery, comments ----

    /** add/scene (multipart with image) and edit/scene (multipart, or form with participated/status in the query). */
    private Res saveUserScene(Req r, boolean edit) {
        JsonObject u = auth(r), us;
        byte[] image = r.files.get("image");
        if (edit) {
            us = ownScene(r, r.i("id", -1));
        } else {
            JsonObject scene = Catalog.find(cat.scenes, r.i("scene_id", -1));
            if (scene == null || image == null || r.p("detail").isEmpty())
                return Res.json(422, obj("data", obj("status", false, "message", scene == null ? "unknown_scene" : "missing_field")));
            us = obj("id", nextUserSceneId++, "_user", id(u), "scene_id", id(scene), "_likes", 0, "created_at", now(), "laureat_date", null, "_version", 0);
            userScenes.put(id(us), us);
        }
        if (!r.p("detail").isEmpty())
            us.addProperty("detail", r.p("detail"));
        us.addProperty("status", r.i("status", us.has("status") ? us.get("status").getAsInt() : 0));
        us.addProperty("participated", r.i("participated", us.has("participated") ? us.get("participated").getAsInt() : 0));
        if (image != null) {
            if (us.has("image"))
                uploads.remove(us.get("image").getAsString());
            int version = us.has("_version") ? us.get("_version").getAsInt() + 1 : 1;
            us.addProperty("_version", version);
            us.addProperty("image", "uploads/scenes/" + id(us) + "-" + version + ".jpg");
            uploads.put(us.get("image").getAsString(), image);
        }
        return ok("data", obj("id", id(us), "status", true));
    }

    private JsonObject ownScene(Req r, int id) {
        JsonObject u = auth(r), us = userScenes.get(id);
        if (us == null || us.get("_user").getAsInt() != id(u))
            throw new Http(Res.json(404, obj("data", obj("status", false, "message", "not_found"))));
        return us;
    }

    private boolean published(JsonObject us) {
        return us.get("status").getAsInt() == 1;
    }

    private int likesCount(JsonObject us) {
        return us.get("_likes").getAsInt() + likes.getOrDefault(id(us), Set.of()).size();
    }

    private List<JsonObject> userSceneList(Predicate<JsonObject> which, Comparator<JsonObject> order, JsonObject viewer) {
        return sorted(userScenes.values(), which, order == null ? byInt("id").reversed() : order).stream()
                .map(us -> userSceneOut(us, viewer)).collect(Collectors.toList());
    }

    private JsonObject userSceneOut(JsonObject us, JsonObject viewer) {
        JsonObject o = us.deepCopy(), author = Catalog.find(users, us.get("_user").getAsInt());
        o.addProperty("likes_count", likesCount(us));
        o.addProperty("like", viewer != null && likes.getOrDefault(id(us), Set.of()).contains(id(viewer)) ? 1 : 0);
        o.addProperty("name", author == null ? "" : author.get("name").getAsString());
        return Catalog.out(o, "fr");
    }

    /** Published scenes; action like_count: most liked first, search: by author or scene name, else newest first. */
    private Res gallery(Req r, JsonObject viewer, String lang) {
        String action = r.p("action"), term = r.p("search_term").toLowerCase(Locale.ROOT);
        Predicate<JsonObject> which = us -> published(us) && (!action.equals("search") || (Catalog.find(users, us.get("_user").getAsInt()).get("name").getAsString()
                + " " + Catalog.text(Catalog.find(cat.scenes, us.get("scene_id").getAsInt()), "name", "fr")
                + " " + Catalog.text(Catalog.find(cat.scenes, us.get("scene_id").getAsInt()), "name", "en")).toLowerCase(Locale.ROOT).contains(term));
        Comparator<JsonObject> order = action.equals("like_count")
                ? Comparator.comparingInt(this::likesCount).reversed().thenComparing(byInt("id").reversed()) : null;
        return ok("data", page(userSceneList(which, order, viewer), r, 20, lang));
    }

    private Res comments(Req r) {
        JsonObject us = userScenes.get(r.i("user_scene_id", -1));
        if (r.method.equals("GET")) {
            if (us == null || !published(us))
                throw notFound();
            JsonArray list = new JsonArray();
            comments.getOrDefault(id(us), List.of()).forEach(list::add);
            return ok("data", list);
        }
        JsonObject u = auth(r);
        if (us == null || !published(us) && us.get("_user").getAsInt() != id(u))
            throw notFound();
        if (r.p("content").trim().isEmpty())
            return ok("data", obj("status", false, "message", "empty_content"));
        JsonObject avatar = Catalog.find(cat.avatars, u.get("avatar_id").getAsInt());
        JsonObject c = obj("id", nextCommentId++, "user_scene_id", id(us), "content", r.p("content").trim(), "name", u.get("name").getAsString(),
                "avatar", avatar == null ? null : avatar.get("image").getAsString(), "created_at", now());
        comments.computeIfAbsent(id(us), k -> new ArrayList<>()).add(c);
        return ok("data", obj("status", true, "comment", c));
    }

    // ---- shop and cart ----

    /** products: sort id_desc|price_asc|price_desc|name_asc|name_desc, count, page (an empty list past the end); product/{id}. */
    private Res boutique(Req r, String p) {
        if (p.startsWith("product/")) {
            JsonObject product = null;
            try {
                product = Catalog.find(cat.products, Integer.parseInt(p.substring(8)));
            } catch (NumberFormatException ignored) {
            }
            if (product == null)
                throw notFound();
            return ok("produit", product);
        }
        if (!p.equals("products"))
            throw notFound();
        Map<String, Comparator<JsonObject>> orders = Map.of("price_asc", byDouble("price"), "price_desc", byDouble("price").reversed(),
                "name_asc", byString("name"), "name_desc", byString("name").reversed());
        List<JsonObject> list = sorted(cat.products, null, orders.getOrDefault(r.p("sort"), byInt("id").reversed()));
        int count = Math.max(1, r.i("count", 20)), from = (Math.max(1, r.i("page", 1)) - 1) * count;
        return ok("produits", array(list.subList(Math.min(from, list.size()), Math.min(from + count, list.size())), "fr"));
    }

    /** The cart of the cookie session: add=1 (op=down lowers), delete=true removes; answers the whole cart. */
    private Res store(Req r) {
        if (r.path.startsWith("/Boutique/"))
            return boutique(r, r.path.substring(10));
        if (!r.path.equals("/"))
            throw notFound();
        String session = r.cookies.get("store_session");
        boolean fresh = session == null || !carts.containsKey(session);
        if (fresh) {
            session = UUID.randomUUID().toString().replace("-", "");
            carts.put(session, new LinkedHashMap<>());
        }
        Map<Integer, Integer> cart = carts.get(session);
        Res res;
        int id = r.i("id_product", -1);
        if ((r.p("add").equals("1") || r.p("delete").equals("true") || r.p("delete").equals("1")) && Catalog.find(cat.products, id) == null) {
            res = Res.json(200, obj("hasError", true, "errors", new Gson().toJsonTree(List.of("product_not_found"))));
        } else {
            if (r.p("delete").equals("true") || r.p("delete").equals("1"))
                cart.remove(id);
            else if (r.p("add").equals("1")) {
                int qty = cart.getOrDefault(id, 0) + (r.p("op").equals("down") ? -1 : 1) * Math.max(1, r.i("qty", 1));
                if (qty > 0)
                    cart.put(id, qty);
                else
                    cart.remove(id);
            }
            res = Res.json(200, cartOut(cart));
        }
        if (fresh)
            res.headers.put("Set-Cookie", "store_session=" + session + "; Path=/; HttpOnly");
        return res;
    }

    private JsonObject cartOut(Map<Integer, Integer> cart) {
        JsonArray products = new JsonArray();
        double sum = 0;
        int count = 0;
        for (Map.Entry<Integer, Integer> e : cart.entrySet()) {
            JsonObject p = Catalog.find(cat.products, e.getKey());
            double price = p.get("price").getAsDouble();
            products.add(obj("id", e.getKey(), "idCombination", 0, "name", p.get("name").getAsString(), "price", money(price),
                    "quantity", e.getValue(), "total", money(price * e.getValue()), "image", p.get("image_default").getAsString()));
            sum += price * e.getValue();
            count += e.getValue();
        }
        JsonObject shop = cat.data.getAsJsonObject("shop");
        double shipping = sum == 0 || sum >= shop.get("free_from").getAsDouble() ? 0 : shop.get("shipping").getAsDouble();
        return obj("products", products, "nbTotalProducts", count, "productTotal", money(sum), "shippingCost", money(shipping), "total", money(sum + shipping));
    }

    // ---- Vimeo and the Amplify REST APIs ----

    private List<JsonObject> chapters() {
        List<JsonObject> list = new ArrayList<>();
        JsonObject walad = cat.data.getAsJsonObject("walad");
        for (String id : walad.keySet())
            walad.getAsJsonObject(id).getAsJsonArray("chapters").forEach(c -> list.add(c.getAsJsonObject()));
        return list;
    }

    /** GET /video/{id}/config: a playable file for a chapter's vimeoKey. */
    private Res vimeo(Req r) {
        String[] parts = r.path.split("/");
        if (parts.length != 4 || !parts[1].equals("video") || !parts[3].equals("config"))
            throw notFound();
        for (JsonObject c : chapters())
            if (!c.get("vimeoKey").isJsonNull() && c.get("vimeoKey").getAsString().equals(parts[2])) {
                JsonArray files = new JsonArray();
                // Vimeo's own player config lists several progressive qualities plus HLS and DASH
                // streams; this answer gives one 360p file.
                files.add(obj("url", "https://media.example/videos/" + parts[2] + ".mp4", "mime", "video/mp4", "quality", "360p", "width", 640, "height", 360));
                return ok("video", obj("id", Long.parseLong(parts[2]), "title", c.get("name").getAsString(), "duration", c.get("duration").getAsString()),
                        "request", obj("files", obj("progressive", files)));
            }
        throw notFound();
    }

    /**
     * melnozaAPI GET /prod/video/getFullObjectById/{id}; hoopowAPI GET /prod/purchase/getObjectsByParentId/{cognitoId}
     * and POST /prod/purchase/buyFromMobile (JSON body).
     */
    private Res amplify(Req r) {
        String p = r.path;
        if (r.host.startsWith("melnoza") && p.startsWith("/prod/video/getFullObjectById/")) {
            String id = p.substring("/prod/video/getFullObjectById/".length());
            JsonObject walad = cat.data.getAsJsonObject("walad");
            if (!walad.has(id))
                throw new Http(Res.json(404, obj("message", "not found")));
            return ok("id", id, "name", walad.getAsJsonObject(id).get("name").getAsString(), "chapter", walad.getAsJsonObject(id).get("chapters"));
        }
        if (r.host.startsWith("hoopow") && p.startsWith("/prod/purchase/getObjectsByParentId/")) {
            String user = p.substring("/prod/purchase/getObjectsByParentId/".length());
            JsonArray list = new JsonArray();
            waladPurchases.stream().filter(b -> b.get("userId").getAsString().equals(user)).forEach(b -> list.add(Catalog.out(b, "fr")));
            return Res.json(200, list);
        }
        if (r.host.startsWith("hoopow") && p.equals("/prod/purchase/buyFromMobile") && r.method.equals("POST")) {
            JsonObject b;
            try {
                b = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Http(Res.json(400, obj("message", "invalid body")));
            }
            String user = string(b, "userId"), id = string(b, "id"), type = string(b, "type"), method = string(b, "paymentMethod");
            if (user.isEmpty() || id.isEmpty() || type.isEmpty() || !List.of("payment", "rating", "invite").contains(method))
                throw new Http(Res.json(400, obj("message", "userId, id, type and paymentMethod (payment|rating|invite) are required")));
            if (type.equals("walad") && chapters().stream().noneMatch(c -> c.get("id").getAsString().equals(id)))
                throw new Http(Res.json(404, obj("message", "unknown item " + id)));
            JsonObject purchase = obj("itemId", id, "type", type, "userId", user, "parentId", user, "name", string(b, "name"),
                    "price", string(b, "price"), "purchaseKey", string(b, "purchaseKey"), "paymentMethod", method, "createdAt", now(),
                    "_at", System.currentTimeMillis());
            waladPurchases.add(purchase);
            return ok("status", "success", "purchase", Catalog.out(purchase, "fr"));
        }
        throw new Http(Res.json(404, obj("message", "not found")));
    }

    // ---- helpers ----

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private JsonObject auth(Req r) {
        JsonObject u = optionalUser(r);
        if (u == null)
            throw new Http(Res.error(401, "token_invalid"));
        return u;
    }

    private JsonObject optionalUser(Req r) {
        Integer id = tokens.get(r.p("token"));
        return id == null ? null : Catalog.find(users, id);
    }

    private JsonObject byEmail(String email) {
        for (JsonObject u : users)
            if (u.get("email").getAsString().equalsIgnoreCase(email.trim()))
                return u;
        return null;
    }

    /** code, language or lang: "en..." answers in English, anything else in French. */
    private static String lang(Req r) {
        String code = !r.p("code").isEmpty() ? r.p("code") : !r.p("language").isEmpty() ? r.p("language") : r.p("lang");
        return code.toLowerCase(Locale.ROOT).startsWith("en") ? "en" : "fr";
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static Http notFound() {
        return new Http(Res.error(404, "not_found"));
    }

    private static String now() {
        return LocalDateTime.now().format(Catalog.DATE_TIME);
    }

    private static String money(double value) {
        return String.format(Locale.FRANCE, "%.2f \u20ac", value);
    }

    private static Res ok(Object... keysAndValues) {
        return Res.json(200, obj(keysAndValues));
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonArray array(Collection<JsonObject> items, String lang) {
        JsonArray a = new JsonArray();
        items.forEach(o -> a.add(Catalog.out(o, lang)));
        return a;
    }

    /** {"current_page","last_page","per_page","total","data"} for page and count (count defaults to otherwise). */
    private static JsonObject page(List<JsonObject> items, Req r, int otherwise, String lang) {
        int count = r.i("count", otherwise) > 0 ? r.i("count", otherwise) : otherwise, page = Math.max(1, r.i("page", 1));
        int from = Math.min((page - 1) * count, items.size()), last = Math.max(1, (items.size() + count - 1) / count);
        return obj("current_page", page, "last_page", last, "per_page", count, "total", items.size(),
                "data", array(items.subList(from, Math.min(from + count, items.size())), lang));
    }

    private static List<JsonObject> filter(Collection<JsonObject> items, Predicate<JsonObject> which) {
        return sorted(items, which, null);
    }

    private static List<JsonObject> sorted(Collection<JsonObject> items, Predicate<JsonObject> which, Comparator<JsonObject> order) {
        List<JsonObject> list = items.stream().filter(which == null ? o -> true : which).collect(Collectors.toList());
        if (order != null)
            list.sort(order);
        return list;
    }

    private static Comparator<JsonObject> byInt(String key) {
        return Comparator.comparingInt(o -> o.get(key).getAsInt());
    }

    private static Comparator<JsonObject> byDouble(String key) {
        return Comparator.comparingDouble(o -> o.get(key).getAsDouble());
    }

    private static Comparator<JsonObject> byString(String key) {
        return Comparator.comparing(o -> o.get(key).getAsString());
    }
}
