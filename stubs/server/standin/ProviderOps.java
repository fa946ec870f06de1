/*
 * Stands in for the provider part of the app's backend: the calls with action "service_provider"
 * (categories, provider types, services, the provider page, available dates, service requests,
 * notifications, reminders) and "service_bid" (bids on a seeker's request and their acceptance).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import static standin.Backend.*;

final class ProviderOps {
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    /** Each provider's available time slots: date ("yyyy-MM-dd") to slot ids. */
    static final Map<String, TreeMap<String, List<String>>> available = new HashMap<>();

    static JsonObject handle(String op, Map<String, String> f) {
        String uid = v(f, "user_id"), category = v(f, "service_category_id");
        switch (op) {
            case "get_category":
                return ok("get_category", arr(t("categories").values().stream()));
            case "get_provider_type":
                return ok("provider_type", arr(t("provider_types").values().stream()));
            case "service_list":
                return ok("data", arr(t("services").values().stream()
                        .filter(x -> category.isEmpty() || s(x, "service_category_id").equals(category)).map(Backend::service)));
            case "service_screen_detail": {
                JsonObject c = row("categories", category);
                if (c == null) return fail("Category not found");
                return ok("service_category_detail", c, "vendor_info", arr(providersOf(category)
                        .filter(p -> !p.equals(uid) && (!v(f, "available").equals("1") || hasFreeSlot(p)))
                        .map(p -> put(user(p), "service_details",
                                rows("services", "user_id", p, "service_category_id", category).findFirst().get()))));
            }
            case "provider_detail_screen":
                return providerDetail(uid, v(f, "provider_id"), category, v(f, "time"));
            case "add_service": {
                if (row("users", uid) == null) return fail("User not found");
                if (row("categories", category) == null) return fail("Choose a type of service");
                if (v(f, "title").isBlank()) return fail("Enter a title");
                String image = saveImage(v(f, "image"), "service/" + uid);
                JsonObject svc = insert("services", "user_id", uid, "service_category_id", category, "title", v(f, "title"),
                        "description", v(f, "description"), "charges", v(f, "charges"), "image", image == null ? "" : image,
                        "type", "service");
                return ok("subservice_data", service(svc), "message", "Service added");
            }
            case "delete_service": {
                JsonObject svc = row("services", v(f, "service_id"));
                if (svc == null || !s(svc, "user_id").equals(uid)) return fail("Service not found");
                t("services").remove(s(svc, "id"));
                return ok("message", "Service deleted");
            }
            case "change_service_provider_charges": {
                JsonObject u = row("users", uid);
                String charges = v(f, "charges_per_hour").trim();
                if (u == null) return fail("User not found");
                if (!charges.matches("[0-9]+(\\.[0-9]+)?")) return fail("Enter your charges per hour");
                update(u, "daily_hourly_charges", charges);
                return ok("userdata", user(uid), "message", "Charges updated");
            }
            case "get_calendar":
                return ok("provider_available_date", calendar(uid));
            case "provider_available_date": {
                if (row("users", uid) == null) return fail("User not found");
                TreeMap<String, List<String>> days = new TreeMap<>();
                try {
                    for (JsonElement e : JsonParser.parseString(v(f, "date")).getAsJsonObject().getAsJsonArray("data")) {
                        LocalDate day = date(s(e.getAsJsonObject(), "date"));
                        List<String> ids = new ArrayList<>();
                        for (JsonElement id : e.getAsJsonObject().getAsJsonArray("time")) {
                            if (row("time_slots", id.getAsString().trim()) != null) ids.add(id.getAsString().trim());
                        }
                        if (day != null && !ids.isEmpty()) days.put(day.toString(), ids);
                    }
                } catch (RuntimeException e) {
                    return fail("Choose your dates and times again");
                }
                available.put(uid, days);
                return ok("provider_available_date", calendar(uid), "message", "Available dates saved");
            }
            case "service_request": {
                String provider = v(f, "users_id");
                return ok("data", arr(rows("requests", "provider_id", provider).filter(r -> isOpen(appointmentOf(r))).map(r -> {
                    JsonObject a = appointmentOf(r), bid = bidOf(r);
                    JsonObject x = put(r.deepCopy(), "schedule_appointment", a,
                            "service_info", arr(Stream.ofNullable(row("services", s(a, "services_id")))));
                    return bid == null ? x : put(x, "service_bid", bid);
                })));
            }
            case "notification_list":
                return ok("notification_list", newestFirst(rows("notifications", "to_id", uid)));
            case "add_remind_request": {
                String provider = v(f, "provider_id");
                if (row("users", uid) == null || row("users", provider) == null) return fail("User not found");
                JsonObject svc = row("services", v(f, "services_id"));
                addNotification(uid, provider, "", v(f, "services_id"), "reminder", name(uid) + " asked to be reminded when you are free for "
                        + (svc != null ? s(svc, "title") : v(f, "message")));
                return ok("message", "Request sent successfully");
            }
            case "service_bid": {
                JsonObject r = row("requests", v(f, "service_request_id")), a = r == null ? null : appointmentOf(r);
                // A request row is sent to one provider; only that provider (user_id) bids on it.
                if (r == null || !s(r, "provider_id").equals(uid)) return fail("Request not found");
                if (!isOpen(a)) return fail("This request is closed");
                BigDecimal amount;
                try {
                    amount = new BigDecimal(v(f, "bid_amount").trim());
                } catch (NumberFormatException e) {
                    amount = BigDecimal.ZERO;
                }
                if (amount.signum() <= 0) return fail("Enter your bid");
                JsonObject bid = bidOf(r);
                if (bid == null) {
                    insert("bids", "service_id", s(a, "id"), "bid_amount", amount.toPlainString(),
                            "service_request_id", s(r, "id"), "accepted", "0");
                } else {
                    update(bid, "bid_amount", amount.toPlainString());
                }
                addNotification(uid, s(r, "seeker_id"), s(a, "id"), s(a, "services_id"), "bid",
                        name(uid) + " bid " + amount.toPlainString() + " on your request of " + s(a, "date"));
                return ok("message", "Bid added");
            }
            case "list_of_bid":
                return ok("data", arr(rows("requests", "schedule_appointment_id", v(f, "schedule_appointment_id"))
                        .filter(r -> bidOf(r) != null)
                        .map(r -> put(r.deepCopy(), "service_bid", bidOf(r), "provider", user(s(r, "provider_id"))))));
            case "accept_bid": {
                JsonObject r = row("requests", v(f, "service_request_id"));
                JsonObject bid = r == null ? null : bidOf(r), a = r == null ? null : appointmentOf(r);
                if (bid == null || a == null) return fail("Bid not found");
                if (!isOpen(a)) return fail("This request is closed");
                update(a, "provider_id", s(r, "provider_id"), "job_status", "accept");
                update(bid, "accepted", "1");
                addNotification(s(a, "user_id"), s(r, "provider_id"), s(a, "id"), s(a, "services_id"), "booking",
                        name(s(a, "user_id")) + " accepted your bid of " + s(bid, "bid_amount") + " for " + s(a, "date"));
                return ok("message", "Bid accepted");
            }
            default:
                return null;
        }
    }

    /**
     * The provider page. service_provider_available_date has one entry per free slot of each day from today,
     * read two ways: ProviderDetailActivity takes its time (a slot id) and timeslot_data, while
     * SeekerScheduleAppoinmentNewActivity takes its date and timeSlot (all free slots of that day).
     * now is "active" with timeslot_id when a free slot of today covers the posted clock time.
     */
    static JsonObject providerDetail(String uid, String providerId, String category, String clock) {
        JsonObject p = user(providerId);
        if (p == null) return fail("Provider not found");
        List<JsonObject> services = rows("services", "user_id", providerId)
                .filter(x -> category.isEmpty() || s(x, "service_category_id").equals(category)).toList();
        String today = LocalDate.now().toString();
        JsonArray dates = new JsonArray();
        slots(providerId).tailMap(today).keySet().forEach(day -> {
            List<JsonObject> free = freeSlots(providerId, day);
            free.forEach(slot -> dates.add(obj("user_id", providerId, "date", day, "time", s(slot, "id"), "status", "1",
                    "timeslot_data", slot, "timeSlot", arr(free.stream()))));
        });
        String nowSlot = "";
        try {
            LocalTime time = LocalTime.parse(clock.trim(), CLOCK);
            for (JsonObject slot : freeSlots(providerId, today)) {
                LocalTime start = LocalTime.parse(s(slot, "time"), CLOCK);
                if (!time.isBefore(start) && time.isBefore(start.plusHours(1))) nowSlot = s(slot, "id");
            }
        } catch (RuntimeException e) {
            // no clock time posted: no "Now" slot
        }
        put(p, "all_service_details", arr(services.stream()), "service_provider_available_date", dates,
                "reviews", newestFirst(rows("reviews", "provider_id", providerId).map(r -> put(r.deepCopy(),
                        "seeker_review_info", obj("id", s(r, "user_id"), "name", name(s(r, "user_id")))))));
        if (!services.isEmpty()) put(p, "service_image", services.get(0));
        // A completed booking of this seeker with this provider that the seeker has not reviewed yet.
        JsonObject toReview = rows("appointments", "user_id", uid, "provider_id", providerId, "job_status", "completed")
                .filter(a -> rows("reviews", "user_id", uid, "schedule_appointment_id", s(a, "id")).findAny().isEmpty())
                .findFirst().orElse(null);
        JsonObject reply = ok("provider_detail", p, "now", nowSlot.isEmpty() ? "inactive" : "active",
                "timeslot_id", nowSlot, "is_review", String.valueOf(toReview != null));
        return toReview == null ? reply : put(reply, "get_schedule_appointment", obj("id", s(toReview, "id")));
    }

    /**
     * Holds a slot of the provider on the seeker's page (update_timeslot_type): a booking of the picked service
     * or repair at the confirmed address, at the provider's hourly charge, as an accepted bid, which the seeker
     * then pays like any other booking. The date is "yyyy-M-d", or the clock time in "Now" mode, which means today.
     */
    static JsonObject holdSlot(String uid, Map<String, String> f) {
        String provider = v(f, "provider_id");
        JsonObject slot = row("time_slots", v(f, "time_slot_id"));
        if (row("users", provider) == null || slot == null) return fail("Choose a provider and a time slot");
        LocalDate date = date(v(f, "date"));
        String day = (date == null ? LocalDate.now() : date).toString(), slotId = s(slot, "id");
        if (!freeSlots(provider, day).contains(slot)) return fail("This time slot is no longer available");
        JsonObject a = insert("appointments", "user_id", uid, "provider_id", provider, "date", day, "time", slotId,
                "from_time", s(slot, "time"), "to_time", LocalTime.parse(s(slot, "time"), CLOCK).plusHours(1).format(CLOCK),
                "address", v(f, "address"), "type", v(f, "type"), "message", v(f, "message"),
                "services_id", v(f, "services_id"), "service_category_id", v(f, "service_category_id"),
                "job_status", "accept", "paid_status", "0");
        JsonObject r = insert("requests", "seeker_id", uid, "provider_id", provider, "schedule_appointment_id", s(a, "id"),
                "message", v(f, "message"));
        insert("bids", "service_id", s(a, "id"), "bid_amount", s(row("users", provider), "daily_hourly_charges"),
                "service_request_id", s(r, "id"), "accepted", "1");
        addNotification(uid, provider, s(a, "id"), v(f, "services_id"), "booking",
                name(uid) + " booked you on " + day + " at " + s(slot, "time"));
        return ok("message", "Time slot booked");
    }

    static JsonArray calendar(String provider) {
        return arr(slots(provider).entrySet().stream().map(e -> obj("user_id", provider, "date", e.getKey(),
                "times", String.join(",", e.getValue()), "timeSlot", arr(e.getValue().stream().map(id ->
                        put(row("time_slots", id).deepCopy(), "is_book", booked(provider, e.getKey(), id) ? "1" : "0"))))));
    }

    static TreeMap<String, List<String>> slots(String provider) {
        return available.getOrDefault(provider, new TreeMap<>());
    }

    static List<JsonObject> freeSlots(String provider, String day) {
        return slots(provider).getOrDefault(day, List.of()).stream().filter(id -> !booked(provider, day, id))
                .map(id -> row("time_slots", id)).toList();
    }

    static boolean booked(String provider, String day, String slotId) {
        return rows("appointments", "provider_id", provider, "date", day, "time", slotId)
                .anyMatch(a -> !s(a, "job_status").equals("cancelled"));
    }

    static boolean hasFreeSlot(String provider) {
        return slots(provider).tailMap(LocalDate.now().toString()).keySet().stream()
                .anyMatch(day -> !freeSlots(provider, day).isEmpty());
    }

    static Stream<String> providersOf(String category) {
        return rows("services", "service_category_id", category).map(x -> s(x, "user_id")).distinct();
    }

    static JsonObject appointmentOf(JsonObject request) {
        return row("appointments", s(request, "schedule_appointment_id"));
    }

    /** An appointment request that still takes bids. */
    static boolean isOpen(JsonObject appointment) {
        return appointment != null && s(appointment, "job_status").equals("pending");
    }
}
