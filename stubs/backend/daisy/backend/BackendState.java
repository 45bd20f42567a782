// The stand-in for the app's backend: the state it keeps and what the endpoints do with it.
package daisy.backend;

import static daisy.backend.Model.ANCHOR;
import static daisy.backend.Model.BUSY;
import static daisy.backend.Model.ONLINE;
import static daisy.backend.Refusal.badIf;

import com.google.gson.*;
import com.valdevia.chat.bean.bean.common.CheckInResult;
import com.valdevia.chat.bean.bean.dparams.*;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.valdevia.chat.bean.bean.enums.common.DaisyFollowEnum;
import com.valdevia.chat.bean.bean.enums.common.DaisyPreferenceEnum;
import com.valdevia.chat.bean.bean.paymsg.GooglePaymentOrder;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import daisy.backend.Model.*;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The state of the backend stand-in - users, sign-ins and access tokens, balances and the diamond
 * flow, follows, moments, albums, preferences, check-ins, orders and trades - and what each
 * endpoint does with it. Calls and matching are in {@link CallDesk}. Answers are JSON objects with
 * the field names of the app's beans. All ids (users aside) come from one increasing sequence, so
 * "pageId" paging means "older than the last id seen".
 */
final class BackendState {

    /** DaisyDiamondFlow.categoryId values. */
    static final String FLOW_RECHARGE = "1";
    static final String FLOW_GIFT_SENT = "2";
    static final String FLOW_GIFT_RECEIVED = "3";
    static final String FLOW_CALL = "4";
    static final String FLOW_CALL_INCOME = "5";
    static final String FLOW_CHECK_IN = "6";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE_SIZE = 20;
    private static final long DAY_MS = 86_400_000L;

    final String url;
    final Seed seed;
    final Seed.Settings settings;
    final CallDesk calls;

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> signIns = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final List<Flow> flows = new ArrayList<>();
    private final List<Feed> feeds = new ArrayList<>();
    private final List<Media> media = new ArrayList<>();
    /** follower uid -> (followed uid -> id of the follow). */
    private final Map<Long, Map<Long, Long>> follows = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Trade> trades = new ArrayList<>();
    private final Set<String> receipts = new HashSet<>();
    private final Map<String, Long> googleOrders = new HashMap<>();
    private final Set<String> robotAnswers = new HashSet<>();
    private long lastId;
    private long lastUid;

    BackendState(String url) {
        this.url = url;
        this.seed = Seed.load(GSON, url);
        this.settings = seed.settings;
        for (User u : seed.users) {
            users.put(u.uid, u);
            lastUid = Math.max(lastUid, u.uid);
            if (u.openId != null) {
                signIns.put("google:" + u.openId, u.uid);
            }
            if (u.role == ANCHOR && u.chargePerMin <= 0) {
                u.chargePerMin = settings.defaultChargePerMin;
            }
        }
        for (Feed f : seed.feeds) {
            f.id = newId();
            feeds.add(f);
        }
        for (Media m : seed.album) {
            m.id = newId();
            media.add(m);
        }
        calls = new CallDesk(this);
    }

    long newId() {
        return ++lastId;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String iso(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value != null) {
                o.add((String) keysAndValues[i],
                        value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
            }
        }
        return o;
    }

    /** The items older than pageId (all when pageId is 0 or absent), at most pageSize of them. */
    static <T> List<T> page(Stream<T> newestFirst, ToLongFunction<T> id, Long pageId, Integer pageSize) {
        long before = pageId == null || pageId <= 0 ? Long.MAX_VALUE : pageId;
        return newestFirst.filter(t -> id.applyAsLong(t) < before)
                .limit(pageSize == null || pageSize <= 0 ? PAGE_SIZE : pageSize)
                .collect(Collectors.toList());
    }

    static String md5(String text) {
        return md5Bytes(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5Bytes(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "a#b#" as sent by the app, cleaned to "a#b". */
    private static List<String> urls(String joined) {
        return joined == null ? List.of() : Arrays.stream(joined.split("#"))
                .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    private static <T> T found(T thing, String what) {
        badIf(thing == null, what + " not found");
        return thing;
    }

    User userByToken(String token) {
        Long uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    User user(Long uid) {
        return uid == null ? null : users.get(uid);
    }

    User existing(Long uid) {
        return found(user(uid), "user " + uid);
    }

    Collection<User> users() {
        return users.values();
    }

    String bucket() {
        return seed.basicData.get("ossBucketName").getAsString();
    }

    String imageDomain() {
        return url + "/" + bucket();
    }

    /** Online state as others see it: busy while in a call. */
    int online(User u) {
        return calls.busy(u) ? BUSY : u.online;
    }

    boolean vip(User u) {
        return u.vipUntil > now();
    }

    private Country country(String code) {
        return seed.countries.stream().filter(c -> c.name.equals(code)).findFirst()
                .orElse(seed.countries.get(0));
    }

    private List<String> topics(User u) {
        String chosen = u.prefs.get(DaisyPreferenceEnum.CHAT_TOPIC.getName());
        return chosen == null ? u.topics : urls(chosen);
    }

    private int followed(User viewer, User u) {
        return follows.getOrDefault(viewer.uid, Map.of()).containsKey(u.uid) ? 1 : 0;
    }

    /** DaisyUserInfo. */
    JsonObject userInfo(User u) {
        return obj("uid", u.uid, "nickName", u.nickName, "age", u.age, "gender", u.gender,
                "avatar", u.avatar, "balance", u.balance, "country", u.country, "online", online(u),
                "totalCost", u.totalCost, "role", u.role, "vipMember", vip(u),
                "vipExpiredDate", u.vipUntil > 0 ? iso(u.vipUntil) : null);
    }

    /** DaisyUserShowBean. */
    private JsonObject userShow(User viewer, User u, long pageId) {
        Country c = country(u.country);
        return obj("uid", u.uid, "nickName", u.nickName, "age", u.age, "gender", u.gender,
                "avatar", u.avatar, "role", u.role, "chargePerMin", u.role == ANCHOR ? u.chargePerMin : null,
                "countryCode", u.country, "countryIcon", c.iconUrl, "region", c.region,
                "followed", followed(viewer, u), "online", online(u), "pageId", pageId);
    }

    /**
     * Finds or creates the user of a Google (source 1: the id token's subject, else openId) or
     * Facebook (source 0, the access token) sign-in. Sign-ins in a closed area's language are refused.
     */
    Object login(DaisyLoginParams p) {
        if (p.getLang() != null && settings.closedAreaLangs.contains(p.getLang())) {
            throw new Refusal(DaisyErrorCodeEnum.LOGIN_AREA_NOT_OPEN);
        }
        String id = p.getSource() == null ? null : p.getSource() == 1 ? googleSubject(p) : p.getSource() == 0 ? p.getToken() : null;
        badIf(id == null || id.isEmpty(), "sign-in without an id");
        String signIn = (p.getSource() == 1 ? "google:" : "facebook:") + id;
        User u = user(signIns.get(signIn));
        if (u == null) {
            u = GSON.fromJson(GSON.toJson(settings.newUser), User.class);
            u.uid = ++lastUid;
            u.nickName = settings.newUser.nickName + u.uid;
            users.put(u.uid, u);
            signIns.put(signIn, u.uid);
        }
        u.lang = p.getLang();
        u.online = ONLINE;
        String token = newToken();
        tokens.put(token, u.uid);
        return obj("accessToken", token);
    }

    /** The account a Google id token (a JWT) was issued for; it must be the openId sent with it. */
    private static String googleSubject(DaisyLoginParams p) {
        if (p.getToken() == null) {
            return p.getOpenId();
        }
        String[] parts = p.getToken().split("\\.");
        badIf(parts.length < 2, "id token is not a JWT");
        JsonElement sub = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                StandardCharsets.UTF_8)).getAsJsonObject().get("sub");
        badIf(sub == null || (p.getOpenId() != null && !p.getOpenId().equals(sub.getAsString())), "id token of another account");
        return sub.getAsString();
    }

    /** DaisyCommonDataBean. */
    Object commonData(User u, String lang) {
        if (lang != null) {
            u.lang = lang;
        }
        JsonObject basic = seed.basicData.deepCopy();
        basic.addProperty("ossEndpoint", url);
        basic.addProperty("imageDomain", imageDomain());
        basic.addProperty("rongCloudToken", RongServer.issueToken("global-yame" + u.uid));
        basic.addProperty("dontDisturbMode", u.prefs.getOrDefault(DaisyPreferenceEnum.DONT_DISTURB.getName(),
                DaisyPreferenceEnum.DONT_DISTURB_VALUE_CLOSED));
        basic.addProperty("serverTime", now());
        Country c = country(u.country);
        return obj("userInfo", userInfo(u), "basicData", basic, "gifts", seed.gifts, "banners", seed.banners,
                "countryInfo", obj("country", u.country, "countries", seed.countries, "iconUrl", c.iconUrl, "region", c.region),
                "productInfo", obj("diamonds", seed.products.diamonds, "vipMembers", seed.products.vipMembers));
    }

    Object questionAnswers() {
        return obj("questionAnswers", seed.questionAnswers);
    }

    Object robotAnswered(User u, String msgId, Long sid) {
        badIf(msgId == null, "msgId missing");
        return robotAnswers.add(u.uid + "/" + msgId + "/" + sid);
    }

    Object mockVideo(User u) {
        if (seed.mockVideos.isEmpty()) {
            return null;
        }
        JsonObject video = seed.mockVideos.get(u.mockVideosShown++ % seed.mockVideos.size()).deepCopy();
        User anchor = existing(video.get("uid").getAsLong());
        video.addProperty("nickName", anchor.nickName);
        video.addProperty("avatar", anchor.avatar);
        video.addProperty("age", anchor.age);
        video.addProperty("gender", anchor.gender);
        return video;
    }

    void credit(User u, int diamonds, String category, String title) {
        if (diamonds > 0) {
            u.balance += diamonds;
            addFlow(u, category, diamonds, title, 0);
        }
    }

    void debit(User u, int diamonds, String category, String title) {
        if (diamonds > 0) {
            u.balance -= diamonds;
            addFlow(u, category, diamonds, title, 1);
        }
    }

    private void addFlow(User u, String category, int diamonds, String title, int direction) {
        Flow f = new Flow();
        f.id = newId();
        f.uid = u.uid;
        f.categoryId = category;
        f.diamond = diamonds;
        f.title = title;
        f.finishedTime = now();
        f.direction = direction;
        flows.add(f);
    }

    private void extendVip(User u, int days) {
        u.vipUntil = Math.max(now(), u.vipUntil) + days * DAY_MS;
    }

    Object flows(User u, Long pageId, Integer pageSize) {
        List<JsonObject> list = page(newestFirst(flows).filter(f -> f.uid == u.uid), f -> f.id, pageId, pageSize)
                .stream().map(f -> obj("pageId", f.id, "categoryId", f.categoryId, "diamond", f.diamond,
                        "title", f.title, "finishedTime", f.finishedTime, "direction", f.direction))
                .collect(Collectors.toList());
        return obj("flows", list);
    }

    private static <T> Stream<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy.stream();
    }

    /** The gift's diamonds go from the sender; the receiver earns anchorIncomePercent of them. */
    Object sendGift(User u, DaisyGiftParams p) {
        Gift gift = found(seed.gifts.stream().filter(g -> g.giftId.equals(p.getGiftId())).findFirst().orElse(null), "gift");
        User to = existing(p.getRecvId());
        badIf(to == u, "a gift to yourself");
        if (settings.giftSignSalts.stream().noneMatch(salt ->
                md5(p.getRecvId() + "*" + salt + "*" + p.getGiftId()).equalsIgnoreCase(String.valueOf(p.getSign())))) {
            throw Refusal.bad("bad sign");
        }
        if (u.balance < gift.diamond) {
            throw new Refusal(DaisyErrorCodeEnum.BALANCE_NOT_ENOUGH);
        }
        int income = gift.diamond * settings.anchorIncomePercent / 100;
        debit(u, gift.diamond, FLOW_GIFT_SENT, "Gift " + gift.name + " to " + to.nickName);
        credit(to, income, FLOW_GIFT_RECEIVED, "Gift " + gift.name + " from " + u.nickName);
        to.giftWall.merge(gift.giftId, 1, Integer::sum);
        calls.addGift(p.getChannelId(), u, gift.diamond);
        return obj("giftId", gift.giftId, "userConsumed", gift.diamond, "anchorIncome", income);
    }

    /** type 0 asks (canCheckIn 0 = may check in, with today's reward), type 1 checks in once a day. */
    Object checkIn(User u, Integer type) {
        long today = LocalDate.now(ZoneOffset.UTC).toEpochDay();
        boolean can = u.lastCheckInDay != today;
        JsonObject reward = seed.checkInRewards.get(u.checkInDays % seed.checkInRewards.size());
        String rewardId = can ? reward.get("rewardId").getAsString() : CheckInResult.REWARD_NOT;
        int amount = can ? reward.get("amount").getAsInt() : 0;
        if (can && type != null && type == 1) {
            u.lastCheckInDay = today;
            u.checkInDays++;
            can = false;
            if (CheckInResult.REWARD_DIAMOND.equals(rewardId)) {
                credit(u, amount, FLOW_CHECK_IN, "Daily check-in");
            } else if (CheckInResult.REWARD_VIP.equals(rewardId)) {
                extendVip(u, amount);
            }
        }
        return obj("canCheckIn", can ? 0 : 1, "rewardId", rewardId, "amount", amount, "totalCheckInDays", u.checkInDays);
    }

    Object editUserInfo(User u, DaisyUserInfoParams p) {
        if (p.getNickName() != null) {
            String nick = p.getNickName().trim();
            badIf(nick.isEmpty(), "empty nickname");
            if (users.values().stream().anyMatch(o -> o != u && nick.equalsIgnoreCase(o.nickName))) {
                throw new Refusal(DaisyErrorCodeEnum.DUPLICATE_NICKNAME);
            }
            u.nickName = nick;
        }
        if (p.getAvatar() != null) {
            u.avatar = p.getAvatar();
        }
        if (p.getIntro() != null) {
            u.intro = p.getIntro();
        }
        if (p.getGender() != null) {
            u.gender = p.getGender();
        }
        if (p.getBirthday() != null) {
            u.birthday = p.getBirthday();
            LocalDate born = Instant.ofEpochMilli(u.birthday).atZone(ZoneOffset.UTC).toLocalDate();
            u.age = Period.between(born, LocalDate.now(ZoneOffset.UTC)).getYears();
        }
        return true;
    }

    Object userExtra(User u) {
        return obj("birthday", u.birthday, "intro", u.intro, "topics", topics(u));
    }

    Object savePreference(User u, String name, String value) {
        badIf(name == null, "name missing");
        u.prefs.put(name, value);
        return true;
    }

    Object heartbeat(User u, DaisyHeartbeatParams p) {
        if (p.getOnline() != null) {
            u.online = p.getOnline();
        }
        u.appInfo = p.getAppInfo();
        return true;
    }

    Object searchUser(Long uid) {
        return userInfo(existing(uid));
    }

    Object follow(User u, Long followUid, Integer type) {
        User target = existing(followUid);
        badIf(target == u, "following yourself");
        Map<Long, Long> mine = follows.computeIfAbsent(u.uid, k -> new LinkedHashMap<>());
        if (type != null && type == DaisyFollowEnum.UNFOLLOW.getValue()) {
            mine.remove(target.uid);
        } else if (!mine.containsKey(target.uid)) {
            mine.put(target.uid, newId());
        }
        return true;
    }

    Object checkFollow(User u, Long followUid) {
        return followed(u, existing(followUid));
    }

    Object followList(User u, Long pageId, Integer pageSize) {
        Stream<Map.Entry<Long, Long>> newest = follows.getOrDefault(u.uid, Map.of()).entrySet().stream()
                .sorted(Map.Entry.<Long, Long>comparingByValue().reversed());
        return obj("userShows", page(newest, Map.Entry::getValue, pageId, pageSize).stream()
                .map(e -> userShow(u, users.get(e.getKey()), e.getValue())).collect(Collectors.toList()));
    }

    /** Anchors of a region (all when none), online first; pageNo counts from 1. */
    Object anchors(User u, String region, Integer pageNo, Integer pageSize) {
        int size = pageSize == null || pageSize <= 0 ? PAGE_SIZE : pageSize;
        int skip = (pageNo == null || pageNo < 1 ? 0 : pageNo - 1) * size;
        return obj("userShows", users.values().stream()
                .filter(a -> a.role == ANCHOR && a != u)
                .filter(a -> region == null || region.isEmpty() || region.equals(country(a.country).region))
                .sorted(Comparator.comparingInt(this::online))
                .skip(skip).limit(size).map(a -> userShow(u, a, a.uid)).collect(Collectors.toList()));
    }

    Object recommendAnchors(User u) {
        return obj("anchors", users.values().stream()
                .filter(a -> a.role == ANCHOR && a != u && online(a) == ONLINE)
                .limit(settings.recommendCount).map(a -> userShow(u, a, a.uid)).collect(Collectors.toList()));
    }

    /** DaisyUserDetailBean. */
    Object userDetail(User viewer, Long viewedId) {
        User u = existing(viewedId);
        Country c = country(u.country);
        List<JsonObject> recent = newestFirst(feeds).filter(f -> f.uid == u.uid)
                .limit(settings.detailFeedCount).map(f -> feedView(viewer, f)).collect(Collectors.toList());
        List<JsonObject> giftWalls = u.giftWall.entrySet().stream()
                .map(e -> obj("giftId", e.getKey(), "count", e.getValue())).collect(Collectors.toList());
        List<String> album = media.stream().filter(m -> m.uid == u.uid).map(m -> m.resUrl).collect(Collectors.toList());
        long fans = follows.values().stream().filter(m -> m.containsKey(u.uid)).count();
        return obj("uid", u.uid, "nickName", u.nickName, "age", u.age, "gender", u.gender, "intro", u.intro,
                "topics", topics(u), "countryCode", u.country, "countryIcon", c.iconUrl, "region", c.region,
                "followed", followed(viewer, u), "fansNumber", fans, "online", online(u),
                "imgUrls", u.photos.isEmpty() ? List.of(u.avatar) : u.photos, "albumResUrls", album,
                "feeds", recent, "giftWalls", giftWalls);
    }

    /** DaisyDiscoverBean. */
    private JsonObject feedView(User viewer, Feed f) {
        User a = users.get(f.uid);
        return obj("id", f.id, "uid", a.uid, "nickName", a.nickName, "avatar", a.avatar, "age", a.age,
                "gender", a.gender, "country", a.country, "online", online(a), "followed", followed(viewer, a),
                "content", f.content, "resUrl", f.resUrl, "type", f.type, "status", f.status,
                "likedTimes", f.likedTimes, "publishTime", f.publishTime);
    }

    /** Publishing a moment is for VIP members. */
    Object postFeed(User u, DaisyFeedParams p) {
        if (!vip(u)) {
            throw new Refusal(DaisyErrorCodeEnum.NOT_VIP);
        }
        Feed f = new Feed();
        f.content = p.getContent() == null ? "" : p.getContent().trim();
        f.resUrl = String.join("#", urls(p.getResUrl()));
        badIf(f.content.isEmpty() && f.resUrl.isEmpty(), "an empty moment");
        f.id = newId();
        f.uid = u.uid;
        f.type = p.getType() == null ? 0 : p.getType();
        f.publishTime = now();
        feeds.add(f);
        return true;
    }

    private Feed feed(Long id) {
        return found(feeds.stream().filter(f -> id != null && f.id == id).findFirst().orElse(null), "moment");
    }

    /** true for a new like, false when this user liked it already. */
    Object likeFeed(User u, Long feedId) {
        Feed f = feed(feedId);
        boolean added = f.likers.add(u.uid);
        f.likedTimes += added ? 1 : 0;
        return added;
    }

    Object deleteFeed(User u, Long feedId) {
        Feed f = feed(feedId);
        badIf(f.uid != u.uid, "not your moment");
        feeds.remove(f);
        return true;
    }

    /** Moments of authors in a region (all when none), as DaisyDiscoverResult. */
    Object feeds(User u, String region, Long pageId, Integer pageSize) {
        return feedPage(u, f -> region == null || region.isEmpty()
                || region.equals(country(users.get(f.uid).country).region), pageId, pageSize);
    }

    Object personalFeeds(User u, Long viewedId, Long pageId, Integer pageSize) {
        User viewed = existing(viewedId);
        return feedPage(u, f -> f.uid == viewed.uid, pageId, pageSize);
    }

    private JsonObject feedPage(User viewer, Predicate<Feed> which, Long pageId, Integer pageSize) {
        return obj("feeds", page(newestFirst(feeds).filter(which), f -> f.id, pageId, pageSize).stream()
                .map(f -> feedView(viewer, f)).collect(Collectors.toList()));
    }

    Object uploadAlbum(User u, DaisyUploadAlbumParams p) {
        List<String> urls = urls(p.getResUrl());
        badIf(urls.isEmpty(), "no photo");
        for (String resUrl : urls) {
            Media m = new Media();
            m.id = newId();
            m.uid = u.uid;
            m.resUrl = resUrl;
            m.type = p.getType() == null ? 0 : p.getType();
            m.locked = p.getLocked() == null ? 0 : p.getLocked();
            m.diamonds = p.getDiamond() == null ? 0 : p.getDiamond();
            media.add(m);
        }
        return true;
    }

    /** DaisyUserAlbumBean of a user, newest first. */
    Object album(Long uid, Long pageId, Integer pageSize) {
        User owner = existing(uid);
        return obj("media", page(newestFirst(media).filter(m -> m.uid == owner.uid), m -> m.id, pageId, pageSize).stream()
                .map(m -> obj("id", m.id, "resUrl", m.resUrl, "type", m.type, "locked", m.locked, "diamonds", m.diamonds))
                .collect(Collectors.toList()));
    }

    Object deleteMedia(User u, Long imgId) {
        Media m = found(media.stream().filter(x -> imgId != null && x.id == imgId && x.uid == u.uid)
                .findFirst().orElse(null), "photo");
        media.remove(m);
        return true;
    }

    Product product(String productId) {
        return Stream.concat(Stream.concat(seed.products.diamonds.stream(), seed.products.vipMembers.stream()),
                        Stream.of(seed.products.firstRecharge))
                .filter(p -> p.productId.equals(productId)).findFirst().orElse(null);
    }

    /** Payment channels for a product (type 1 VIP, 0 diamonds), priced as the product. */
    Object paymentChannels(String country, String productId, Integer type) {
        Product p = found(product(productId), "product " + productId);
        badIf(type != null && !type.equals(p.type), "product " + productId + " is not of type " + type);
        JsonObject price = GSON.toJsonTree(p).getAsJsonObject();
        return obj("channels", seed.paymentChannels.stream().map(channel -> {
            JsonObject c = channel.deepCopy();
            for (String field : List.of("currency", "currentPrice", "localPrice", "bonus", "promotion")) {
                c.add(field, price.get(field));
            }
            return c;
        }).collect(Collectors.toList()));
    }

    Object firstRecharge(User u) {
        Product p = seed.products.firstRecharge;
        if (p == null || trades.stream().anyMatch(t -> t.uid == u.uid)) {
            return null;
        }
        return obj("productId", p.productId, "title", p.title, "diamond", p.diamond,
                "currency", p.currency, "currentPrice", p.currentPrice);
    }

    Object createOrder(User u, DaisyOrderParams p) {
        Product product = found(product(p.getProductId()), "product " + p.getProductId());
        found(seed.paymentChannels.stream().filter(c -> c.get("channelId").getAsString().equals(p.getChannelId()))
                .findFirst().orElse(null), "channel " + p.getChannelId());
        Order o = new Order();
        o.orderId = "DO" + newId();
        o.uid = u.uid;
        o.productId = product.productId;
        o.channelId = p.getChannelId();
        orders.put(o.orderId, o);
        return obj("orderId", o.orderId, "channelName", o.channelId, "pageUrl", url + "/pay/" + o.orderId);
    }

    Order order(String orderId) {
        return orders.get(orderId);
    }

    /** The web payment page's "pay": credits the order's product once. */
    void payOnWeb(Order o) {
        if (!o.paid) {
            o.paid = true;
            fulfil(users.get(o.uid), product(o.productId), o.channelId);
        }
    }

    /** A paid product: its diamonds and VIP days, and its price added to what the user has paid (totalCost). */
    private void fulfil(User u, Product p, String channel) {
        u.totalCost += p.currentPrice == null ? 0 : p.currentPrice;
        credit(u, (p.diamond == null ? 0 : p.diamond) + (p.bonus == null ? 0 : p.bonus), FLOW_RECHARGE, p.title);
        boolean vip = p.vipDays != null && p.vipDays > 0;
        if (vip) {
            extendVip(u, p.vipDays);
        }
        Trade t = new Trade();
        t.id = newId();
        t.uid = u.uid;
        t.productId = p.productId;
        trades.add(t);
        // The official account (100001) tells the user over IM, with the trade to report back.
        officialSays(u, obj("type", vip ? 1 : 0, "tradeId", t.id, "channelName", channel, "productId", p.productId,
                "amount", p.currentPrice, "fbAmount", p.currentPrice, "currency", p.currency).toString());
    }

    private RongIMClient official;

    /** A text from the official account to the user, through the IM stand-in. */
    private void officialSays(User u, String text) {
        if (official == null) {
            official = RongIMClient.createClient(seed.basicData.get("rongAppKey").getAsString());
            official.connectClient(RongServer.issueToken("global-yame100001"), new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                }
            });
        }
        official.sendMessage(Message.obtain("global-yame" + u.uid, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)),
                null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /** Records a pending Google order; true the first time it is reported. */
    Object reportGoogleOrder(User u, GooglePaymentOrder o) {
        badIf(o.getOrderId() == null, "orderId missing");
        return googleOrders.putIfAbsent(o.getOrderId(), u.uid) == null;
    }

    /**
     * A Google purchase (its original JSON) for the SKU "daisy_" + productId: the product is
     * credited once per purchase token; the same receipt again is accepted without credit.
     */
    Object submitReceipt(User u, DaisyReceiptParams p) {
        JsonObject receipt;
        try {
            receipt = JsonParser.parseString(String.valueOf(p.getReceipt())).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw Refusal.bad("receipt is not a purchase");
        }
        String sku = text(receipt, "productId");
        Product product = found(product(sku != null && sku.startsWith("daisy_") ? sku.substring(6) : sku), "product " + sku);
        String key = text(receipt, "purchaseToken") != null ? text(receipt, "purchaseToken") : p.getReceipt();
        if (receipts.add(key)) {
            fulfil(u, product, "google");
            Order o = orders.get(p.getOrderId() != null ? p.getOrderId() : text(receipt, "obfuscatedAccountId"));
            if (o != null && o.uid == u.uid) {
                o.paid = true;
            }
        }
        return true;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }

    /** Marks a trade of this user reported; true the first time. */
    Object reportTrade(User u, Long tradeId) {
        Trade t = trades.stream().filter(x -> tradeId != null && x.id == tradeId && x.uid == u.uid).findFirst().orElse(null);
        if (t == null || t.reported) {
            return false;
        }
        t.reported = true;
        return true;
    }
}
