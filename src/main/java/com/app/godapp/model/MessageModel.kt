package com.app.godapp.model

/**
 * One chat message as the chat socket sends it (Gson maps the JSON keys onto these names).
 * user_id is the author, contact_id the addressee; body is URL-encoded text; created_at is
 * UTC in the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
 */
class MessageModel {
    var id: String? = null
    var user_id: String? = null
    var contact_id: String? = null
    var booking_id: String? = null
    var body: String? = null
    var created_at: String? = null
    var delivered_at: String? = null
}
