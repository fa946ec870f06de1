/*
 * Stands in for the account part of the app's backend: the calls login, forgot_password, sign_up,
 * social_media/(google_signup|facebook_signup) and user/* (profile and its photo, the time-slot catalogue,
 * the payout-account check and the saved cards).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static standin.Backend.*;

final class AccountOps {

    static JsonObject handle(String op, Map<String, String> f) {
        String uid = v(f, "user_id");
        JsonObject u = row("users", uid);
        JsonObject byEmail = rows("users", "email", v(f, "email").trim()).findFirst().orElse(null);
        switch (op) {
            case "login": {
                if (byEmail == null || s(byEmail, "password").isEmpty() || !s(byEmail, "password").equals(v(f, "password"))) {
                    return fail("Invalid email or password");
                }
                update(byEmail, "device_token", v(f, "device_token"), "device", v(f, "device"), "last_login_time", now());
                return ok("user", user(s(byEmail, "id")));
            }
            case "forgot_password":
                // No mail leaves this machine; the account is only looked up.
                return byEmail == null ? fail("No account uses this email")
                        : ok("message", "Password reset instructions were sent to " + v(f, "email").trim());
            case "sign_up":
                if (byEmail != null) return fail("This email is already registered");
                if (v(f, "email").isBlank() || v(f, "password").isEmpty()) return fail("Email and password are required");
                return ok("user", user(s(newUser(f, v(f, "password")), "id")));
            case "google_signup":
            case "facebook_signup": {
                String idKey = op.startsWith("google") ? "google_id" : "facebook_id";
                JsonObject x = v(f, idKey).isEmpty() ? null : rows("users", idKey, v(f, idKey)).findFirst().orElse(null);
                if (x == null) x = byEmail;
                if (x == null && v(f, "email").isBlank()) return fail("Email is required");
                if (x == null) x = newUser(f, "");
                update(x, idKey, v(f, idKey), "device_token", v(f, "device_token"), "last_login_time", now());
                return ok("user", user(s(x, "id")));
            }
            case "get_profile":
                return u == null ? fail("User not found") : ok("userdata", user(uid));
            case "edit_profile_service_seeker":
            case "edit_profile_service_provider": {
                if (u == null) return fail("User not found");
                String newPassword = v(f, "new_password");
                if (!newPassword.isEmpty() && !s(u, "password").equals(v(f, "old_password"))) {
                    return fail("The old password is not correct");
                }
                update(u, "name", v(f, "name"), "phone", v(f, "phone"), "address", v(f, "address"));
                if (!newPassword.isEmpty()) put(u, "password", newPassword);
                if (op.endsWith("provider")) put(u, "about", v(f, "about"), "provider_type_id", v(f, "provider_type_id"));
                location(u, v(f, "location"));
                String pic = saveImage(v(f, "profile_pic"), "profile/" + uid);
                if (pic != null) put(u, "profile_pic", pic);
                return ok("data", user(uid), "message", "Profile updated");
            }
            case "get_timeslot":
                return ok("timeslot_data", arr(t("time_slots").values().stream().map(x -> put(x.deepCopy(), "is_book", "0"))));
            case "check_account":
                return u != null && !s(u, "stripe_account").isEmpty() ? ok("data", obj("email", s(u, "payout_email")))
                        : fail("No payout account is linked");
            case "add_card": {
                if (u == null) return fail("User not found");
                if (v(f, "card_number").length() < 4) return fail("Card number is required");
                JsonObject card = insert("cards", "user_id", uid, "card_number", v(f, "card_number"), "exp_month",
                        v(f, "exp_month"), "exp_year", v(f, "exp_year"), "brand", v(f, "brand"), "token", v(f, "token"));
                return ok("card", card, "message", "Card saved");
            }
            case "get_card_details": {
                List<JsonObject> cards = rows("cards", "user_id", uid).toList();
                return ok("isCardAdded", cards.isEmpty() ? "0" : "1", "user_card_detail", arr(cards.stream()));
            }
            case "delete_card": {
                JsonObject card = row("cards", v(f, "card_id"));
                if (card == null || !s(card, "user_id").equals(uid)) return fail("Card not found");
                t("cards").remove(v(f, "card_id"));
                return ok("message", "Card removed");
            }
            default:
                return null;
        }
    }

    /** A new account; sign-up's type "service provider" makes role "3" (provider), any other type role "2". */
    static JsonObject newUser(Map<String, String> f, String password) {
        String type = v(f, "type");
        JsonObject u = insert("users", "name", v(f, "name"), "email", v(f, "email").trim(), "password", password,
                "type", type, "role", type.equals("service provider") ? "3" : "2", "phone", v(f, "phone"),
                "address", v(f, "address"), "timezone", v(f, "timezone"), "device_token", v(f, "device_token"),
                "device", v(f, "device"), "google_id", v(f, "google_id"), "facebook_id", v(f, "facebook_id"),
                "about", "", "profile_pic", "", "latitude", "", "longitude", "", "daily_hourly_charges", "0",
                "total_earning", "0", "provider_type_id", "", "stripe_account", "", "last_login_time", now());
        location(u, v(f, "location"));
        return u;
    }

    /** The app sends its geocoded "lat,lng" (or "null" when the address did not geocode). */
    static void location(JsonObject u, String latLng) {
        String[] p = latLng.split(",");
        if (p.length == 2 && p[0].trim().matches("-?[0-9.]+") && p[1].trim().matches("-?[0-9.]+")) {
            put(u, "latitude", p[0].trim(), "longitude", p[1].trim());
        }
    }
}
