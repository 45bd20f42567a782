// The stand-in for the app's backend: its starting data.
package daisy.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import daisy.backend.Model.*;

/**
 * The starting data of the backend stand-in, read from seed.json on the class path. The text
 * "{imageDomain}" in the file becomes the server's URL for stored files, and each entry of
 * "files" (base64) is stored under that domain at start.
 */
final class Seed {

    Settings settings;
    JsonObject basicData;
    List<Country> countries;
    List<User> users;
    List<Feed> feeds;
    List<Media> album;
    List<Gift> gifts;
    Products products;
    List<JsonObject> paymentChannels;
    List<JsonObject> banners;
    List<JsonObject> questionAnswers;
    List<JsonObject> checkInRewards;
    List<JsonObject> mockVideos;
    Map<String, String> files;

    /** The numbers the backend works by. */
    static final class Settings {
        User newUser;
        int defaultChargePerMin;
        int anchorIncomePercent;
        int matchChargePerMin;
        int freeMatches;
        int ringSeconds;
        int tokenSeconds;
        int recommendCount;
        int detailFeedCount;
        List<String> giftSignSalts;
        /** Languages of the areas where sign-in is not open (LOGIN_AREA_NOT_OPEN). */
        List<String> closedAreaLangs;
    }

    /** The products on sale; firstRecharge is the one-time offer. */
    static final class Products {
        List<Product> diamonds;
        List<Product> vipMembers;
        Product firstRecharge;
    }

    /** Reads seed.json for a server at serverUrl; files live at serverUrl/bucket/key. */
    static Seed load(Gson gson, String serverUrl) {
        try (InputStream in = Seed.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("daisy/backend/seed.json is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String bucket = JsonParser.parseString(text).getAsJsonObject()
                    .getAsJsonObject("basicData").get("ossBucketName").getAsString();
            return gson.fromJson(text.replace("{imageDomain}", serverUrl + "/" + bucket), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }
}
