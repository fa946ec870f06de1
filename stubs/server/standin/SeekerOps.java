/*
 * Stands in for the seeker part of the app's backend: the calls with action "seeker" (bookings, appointment
 * requests, cancel reasons, reviews, a provider's services list, and holding a provider's time slot).
 * An appointment's job_status is "pending" while it is an open request, "accept" once it has a provider,
 * then "completed" or "cancelled".
 */
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import static standin.Backend.*;

final class SeekerOps {

    static JsonObject handle(String op, Map<String, String> f) {
        String uid = v(f, "user_id");
        switch (op) {
            case "booking_list": {
                String party = "3".equals(v(f, "role")) ? "provider_id" : "user_id";
                return ok("booking_data", arr(rows("appointments", party, uid)
                        .filter(a -> !s(a, "provider_id").isEmpty() && !s(a, "job_status").equals("cancelled"))
                        .map(a -> booking(a, uid))));
            }
            case "customer_schedule_appointment": {
                LocalDate date = date(v(f, "date"));
                if (row("users", uid) == null) return fail("User not found");
                if (date == null) return fail("Choose a date");
                String category = v(f, "service_category_id");
                JsonObject a = insert("appointments", "user_id", uid, "provider_id", null, "date", date.toString(),
                        "time", "", "from_time", v(f, "from_time"), "to_time", v(f, "to_time"), "address", v(f, "address"),
                        "type", v(f, "type"), "message", v(f, "message"), "services_id", v(f, "services_id"),
                        "service_category_id", category, "job_status", "pending", "paid_status", "0");
                // The request goes to every provider who offers a service in the category.
                rows("services", "service_category_id", category).map(x -> s(x, "user_id")).distinct()
                        .filter(p -> !p.equals(uid)).forEach(p -> {
                            insert("requests", "seeker_id", uid, "provider_id", p, "schedule_appointment_id", s(a, "id"),
                                    "message", v(f, "message"));
                            addNotification(uid, p, s(a, "id"), v(f, "services_id"), "request", name(uid) + " asked for "
                                    + s(row("categories", category), "name") + " on " + date);
                        });
                return ok("data", arr(Stream.of(obj("success_msg", "Your appointment request has been sent"))));
            }
            case "my_appointment_request":
                return ok("data", arr(rows("appointments", "user_id", uid, "job_status", "pending").map(a -> {
                    JsonObject x = put(a.deepCopy(), "bidCount", requests(a).filter(r -> bidOf(r) != null).count());
                    JsonObject svc = row("services", s(a, "services_id"));
                    return svc == null ? x : put(x, "service_info", svc);
                })));
            case "delete_appointment_request": {
                JsonObject a = row("appointments", v(f, "schedule_appointment_id"));
                if (a == null || !s(a, "job_status").equals("pending")) return fail("Appointment request not found");
                requests(a).toList().forEach(r -> {
                    t("bids").values().removeIf(b -> s(b, "service_request_id").equals(s(r, "id")));
                    t("requests").remove(s(r, "id"));
                });
                t("appointments").remove(s(a, "id"));
                return ok("data", "Appointment request deleted");
            }
            case "get_cancel_reason_list":
                return ok("get_cancel_reason_list", arr(rows("cancel_reasons", "type", v(f, "type"))));
            case "cancel_booking": {
                JsonObject a = ownBooking(v(f, "schedule_appointment_id"), uid);
                if (a == null) return fail("Booking not found");
                if (!s(a, "job_status").equals("accept")) return fail("This booking can no longer be cancelled");
                JsonObject reason = row("cancel_reasons", v(f, "cancel_reason_id"));
                String note = v(f, "reason_msg").trim(), why = reason == null ? note
                        : note.isEmpty() ? s(reason, "name") : s(reason, "name") + " - " + note;
                update(a, "job_status", "cancelled", "cancel_reason_id", v(f, "cancel_reason_id"), "reason_msg", note);
                addNotification(uid, other(a, uid), s(a, "id"), s(a, "services_id"), "cancel",
                        name(uid) + " cancelled the booking of " + s(a, "date") + ": " + why);
                return ok("message", "Booking cancelled");
            }
            case "complete_booking": {
                // A booking made on a provider's page (update_timeslot_type) reaches payment without its id, as
                // "null": that is the seeker's slot booking held last.
                JsonObject a = v(f, "job_id").equals("null") ? rows("appointments", "user_id", uid, "job_status", "accept")
                        .filter(x -> !s(x, "time").isEmpty()).reduce((first, last) -> last).orElse(null)
                        : ownBooking(v(f, "job_id"), uid);
                if (a == null) return fail("Booking not found");
                if (!s(a, "job_status").equals("accept")) return fail("This booking is not open");
                boolean paid = !v(f, "payment_token").isEmpty();
                update(a, "job_status", "completed", "paid_status", paid ? "1" : "0", "payment_token", v(f, "payment_token"));
                JsonObject bid = acceptedBid(a), provider = row("users", s(a, "provider_id"));
                if (paid && bid != null) {
                    update(provider, "total_earning", new BigDecimal(s(provider, "total_earning"))
                            .add(new BigDecimal(s(bid, "bid_amount"))).setScale(2, RoundingMode.HALF_UP).toPlainString());
                }
                addNotification(uid, other(a, uid), s(a, "id"), s(a, "services_id"), "booking",
                        "The booking of " + s(a, "date") + " is completed" + (paid ? " and paid" : ""));
                return ok("message", "Booking completed");
            }
            case "get_service_list": {
                List<JsonObject> own = rows("services", "user_id", uid).toList();
                return own.isEmpty() ? fail("No service found.") : ok("subservice_list", arr(own.stream().map(Backend::service)));
            }
            case "review_list":
                return ok("review_list", newestFirst(rows("reviews", "provider_id", uid).map(SeekerOps::review)));
            case "add_review": {
                String subject = v(f, "provider_id");
                if (row("users", uid) == null || row("users", subject) == null) return fail("User not found");
                double rating;
                try {
                    rating = Double.parseDouble(v(f, "rating"));
                } catch (NumberFormatException e) {
                    rating = 0;
                }
                if (rating <= 0 || rating > 5) return fail("Choose a rating");
                JsonObject r = insert("reviews", "user_id", uid, "provider_id", subject, "rating", v(f, "rating"),
                        "text", v(f, "text"), "schedule_appointment_id", v(f, "schedule_appointment_id"));
                return ok("review_data", review(r), "message", "Review added");
            }
            case "update_timeslot_type":
                return ProviderOps.holdSlot(uid, f);
            default:
                return null;
        }
    }

    /** A booking as the booking lists read it, with is_review telling whether the viewer reviewed it. */
    static JsonObject booking(JsonObject a, String viewer) {
        String reviewed = String.valueOf(rows("reviews", "user_id", viewer, "schedule_appointment_id", s(a, "id"))
                .findAny().isPresent());
        JsonObject b = a.deepCopy(), bid = acceptedBid(a), svc = row("services", s(a, "services_id"));
        put(b, "seeker_info", arr(Stream.of(put(user(s(a, "user_id")), "is_review", reviewed))),
                "service_provider_info", arr(Stream.of(put(user(s(a, "provider_id")), "is_review", reviewed))),
                "subservice_info", arr(Stream.ofNullable(svc).map(Backend::service)),
                "timeslot_data", obj("time", s(a, "from_time")));
        return bid == null ? b : put(b, "serviceBid", bid);
    }

    static JsonObject review(JsonObject r) {
        return put(r.deepCopy(), "seeker_info", arr(Stream.of(obj("id", s(r, "user_id"), "name", name(s(r, "user_id"))))));
    }

    static Stream<JsonObject> requests(JsonObject appointment) {
        return rows("requests", "schedule_appointment_id", s(appointment, "id"));
    }

    static JsonObject acceptedBid(JsonObject appointment) {
        return requests(appointment).map(Backend::bidOf).filter(b -> b != null && s(b, "accepted").equals("1"))
                .findFirst().orElse(null);
    }

    /** A booking the user is a party to (as seeker or provider); null otherwise. */
    static JsonObject ownBooking(String id, String uid) {
        JsonObject a = row("appointments", id);
        return a != null && (s(a, "user_id").equals(uid) || s(a, "provider_id").equals(uid)) ? a : null;
    }

    static String other(JsonObject a, String uid) {
        return s(a, "user_id").equals(uid) ? s(a, "provider_id") : s(a, "user_id");
    }
}
