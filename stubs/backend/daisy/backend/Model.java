// The stand-in for the app's backend: the records it keeps in memory.
package daisy.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The records of the backend stand-in. Seed entries are read into the same classes with Gson, so
 * field names follow seed.json; runtime-only fields have defaults.
 */
final class Model {

    /** Roles (DaisyUserInfo.role): the app's users call with callerRole 1. */
    static final int COMMON = 1;
    static final int ANCHOR = 2;

    /** Online states, as DaisyOnlineEnum. */
    static final int ONLINE = 0;
    static final int BUSY = 1;
    static final int OFFLINE = 2;

    private Model() {
    }

    /** A user of the app or a seeded anchor. */
    static final class User {
        long uid;
        int role = COMMON;
        String nickName, avatar, country, lang, appInfo;
        String intro = "";
        int age, gender, chargePerMin;
        int online = OFFLINE;
        long balance, totalCost, birthday, vipUntil;
        List<String> topics = new ArrayList<>();
        List<String> photos = new ArrayList<>();
        /** Seed only: a Google sign-in id (openId) that logs in as this user. */
        String openId;
        Map<String, String> prefs = new HashMap<>();
        Map<String, Integer> giftWall = new LinkedHashMap<>();
        long lastCheckInDay = -1;
        int checkInDays, matchesAsked, mockVideosShown;
    }

    /** One video call, from ringing to its end. */
    static final class Call {
        static final String CALLING = "calling";
        static final String ACCEPTED = "accepted";
        static final String REJECTED = "rejected";
        static final String CANCELLED = "cancelled";
        static final String COMPLETED = "completed";

        long id, callerId, calleeId, payerId, hangUpId;
        int type, rate, callDiamond, giftDiamond;
        String status = CALLING;
        long createdAt, acceptedAt, endedAt;
        /** Seconds talked. */
        long duration;
    }

    /** A moment (discover feed post). */
    static final class Feed {
        long id, uid, publishTime, likedTimes;
        String content = "";
        String resUrl = "";
        int type, status;
        Set<Long> likers = new LinkedHashSet<>();
    }

    /** A photo of a user's album. */
    static final class Media {
        long id, uid;
        String resUrl;
        int type, locked, diamonds;
    }

    /** One line of a user's diamond flow; direction 0 is income, 1 spending. */
    static final class Flow {
        long id, uid, finishedTime;
        String categoryId, title;
        int diamond, direction;
    }

    /** A gift of the gift panel; serialised as DaisyGiftResource. */
    static final class Gift {
        String giftId, name, remark, iconUrl, resUrl;
        Integer diamond, orderNo;
    }

    /** A diamond package or VIP membership; serialised as DaisyProductInfo. */
    static final class Product {
        String productId, currency, localPrice, title, shortTitle, subTitle, promotion, iconUrl;
        Integer type, diamond, bonus, vipDays, orderNo;
        Long currentPrice;
        String paySuccessfulTips = "";
    }

    /** A country; serialised as DaisyCountryBean (region is extra). */
    static final class Country {
        String name, LocalName, iconUrl, region;
    }

    /** An order created for a product, paid through Google or the web page. */
    static final class Order {
        String orderId, productId, channelId;
        long uid;
        boolean paid;
    }

    /** A completed purchase; the app reports it back by id (report/trade). */
    static final class Trade {
        long id, uid;
        String productId;
        boolean reported;
    }
}
