/*
 * Covers paying for an accepted booking and managing saved cards. Each test instance builds a
 * seeker, a provider and a booking, then reaches SavedCardActivity through the pending booking's
 * Complete button, and from there MakePaymentActivity. The static Stripe.paid flag decides whether
 * card operations succeed. It outlives the test instance, so the @After method clears it after
 * every test. Activity results are passed back by hand through Robolectric shadows in result,
 * which ProviderPageTest also calls after its own payment.
 */
package com.app.constructflowapp.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.constructflowapp.R;
import com.app.constructflowapp.activity.ServiceSeekerHomeActivity;
import com.app.constructflowapp.activity.seeker.PendingBookingFragment;
import com.app.constructflowapp.payment.MakePaymentActivity;
import com.app.constructflowapp.payment.SavedCardActivity;
import com.google.android.material.tabs.TabLayout;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** J17 pay for a booking through the Stripe stand-in; J18 saved cards: list, select, delete, add. */
public class PaymentTest extends SeekerTest {
    /**
     * The toast expected whenever Stripe.paid is false. It is shared with the tests that check a
     * refused payment or a refused card save.
     */
    static final String UNPAID = "Card payments are not available: the payment service is unpaid";

    private final String seeker = seeker();
    private final String booking;

    /**
     * The booking is made here, not in a field initialiser, because it needs the provider's id.
     * The seeker field is already set, since field initialisers run before the constructor body.
     */
    public PaymentTest() {
        String painter = signUp("Pat Painter", unique("p") + "@example.com", "service provider");
        booking = booking(seeker, painter, "4", service(painter, "4", unique("Fence painting ")));
    }

    @After
    public void unpaid() {
        // Without this reset, a test that sets the flag to true would leave later tests paying
        // successfully.
        Stripe.paid = false;
    }

    /** The Complete button of the pending booking opens the saved cards. */
    private SavedCardActivity savedCards() {
        ServiceSeekerHomeActivity home = home(seeker);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView pending = page(home, PendingBookingFragment.class).getView().findViewById(R.id.booking_list);
        row(pending, R.id.text_header, "You booked Pat Painter for ").findViewById(R.id.txt_complete).performClick();
        return next(home, SavedCardActivity.class);
    }

    /** Hands the payment screen's result back to the saved cards, as the system does once it has finished. */
    static void result(SavedCardActivity cards, MakePaymentActivity pay) {
        // The result code and intent are only final once the payment screen is finishing, so this
        // wait must come before they are read.
        waitUntil("the payment screen to finish", pay::isFinishing);
        // Takes the request that the saved cards screen started for a result. It then delivers the
        // payment screen's result code and data to it, the same way the system would.
        ShadowActivity.IntentForResult request = shadowOf(cards).getNextStartedActivityForResult();
        shadowOf(cards).receiveResult(request.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    private static void typeCard(MakePaymentActivity pay, String number, String expiry) {
        // Children 0, 1 and 2 of the card widget are filled as number, expiry and CVC, so this
        // depends on the widget's child order.
        LinearLayout widget = pay.findViewById(R.id.card_input_widget);
        ((EditText) widget.getChildAt(0)).setText(number);
        ((EditText) widget.getChildAt(1)).setText(expiry);
        ((EditText) widget.getChildAt(2)).setText("123");
    }

    private static int cards(String seekerId) {
        // The number of cards the server holds for the seeker. It is read from the server, not
        // from the list on screen.
        return array(call("action", "user", "passing_value", "get_card_details", "user_id", seekerId), "user_card_detail").length();
    }

    @Test
    public void whilePaymentsAreUnpaidTheAppSaysSoAndTheBookingStaysOpen() {
        card(seeker, "4242424242424242");
        SavedCardActivity cards = savedCards();
        row(cards.findViewById(R.id.saved_card_recycleview), R.id.cardNumber, "**** **** **** 4242").performClick();
        click(cards, R.id.payment);
        MakePaymentActivity pay = next(cards, MakePaymentActivity.class);
        waitForToast(UNPAID);
        assertTrue(pay.isFinishing());
        assertEquals("accept", listed(seeker, booking).optString("job_status"));
    }

    @Test
    public void paidCardCompletesTheBooking() {
        Stripe.paid = true;
        card(seeker, "5555555555554444");
        SavedCardActivity cards = savedCards();
        row(cards.findViewById(R.id.saved_card_recycleview), R.id.cardNumber, "**** **** **** 4444").performClick();
        click(cards, R.id.payment);
        // The payment screen's result is handed back first. Only then does the saved cards screen
        // move on to the home activity.
        result(cards, next(cards, MakePaymentActivity.class));
        next(cards, ServiceSeekerHomeActivity.class);
        assertEquals("completed", listed(seeker, booking).optString("job_status"));
        // A successful payment both completes the job and sets paid_status to "1".
        assertEquals("1", listed(seeker, booking).optString("paid_status"));
    }

    @Test
    public void savedCardsAreListedSelectedDeletedAndAdded() {
        card(seeker, "4000056655665556");
        SavedCardActivity cards = savedCards();
        RecyclerView list = cards.findViewById(R.id.saved_card_recycleview);
        View saved = row(list, R.id.cardNumber, "**** **** **** 5556");
        // The list shows the expiry month with a four-digit year. Selecting the card fills the
        // widget with the two-digit month/year form checked below.
        assertEquals("12 / 2031", text(saved, R.id.expDate));
        saved.performClick();
        // The row is looked up again after the click, so the checks read the row as it is shown
        // once selected.
        saved = row(list, R.id.cardNumber, "**** **** **** 5556");
        LinearLayout widget = cards.findViewById(R.id.card_input_widget);
        assertEquals("4000056655665556", ((EditText) widget.getChildAt(0)).getText().toString());
        assertEquals("12/31", ((EditText) widget.getChildAt(1)).getText().toString());
        // The selected card's checkbox image must come from ic_done.
        assertEquals(R.drawable.ic_done, shadowOf(((ImageView) saved.findViewById(R.id.cardcheckbox)).getDrawable()).getCreatedFromResId());

        saved.findViewById(R.id.iv_delete_button).performClick();
        dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the only card hides the whole list rather than leaving it empty.
        waitUntil("the card to go", () -> list.getVisibility() == View.GONE);
        assertEquals(0, cards(seeker));

        // The flag is set before saving, because a new card is refused while payments are unpaid,
        // as the last test shows.
        Stripe.paid = true;
        click(cards, R.id.add_card_layout);
        MakePaymentActivity add = next(cards, MakePaymentActivity.class);
        typeCard(add, "4242 4242 4242 4242", "08/35");
        click(add, R.id.save_card);
        result(cards, add);
        // The card type shown for the new row must be "Visa".
        assertEquals("Visa", text(row(list, R.id.cardNumber, "**** **** **** 4242"), R.id.cardType));
        assertEquals(1, cards(seeker));
    }

    @Test
    public void aNewCardMustBeValidAndIsNotSavedWhilePaymentsAreUnpaid() {
        SavedCardActivity cards = savedCards();
        click(cards, R.id.add_card_layout);
        MakePaymentActivity add = next(cards, MakePaymentActivity.class);
        // This number differs from the accepted one only in its last digit, and it is rejected as
        // invalid before any payment call.
        typeCard(add, "4242 4242 4242 4241", "08/35");
        click(add, R.id.save_card);
        waitForToast("Invalid card");
        typeCard(add, "4242 4242 4242 4242", "08/35");
        click(add, R.id.save_card);
        waitForToast(UNPAID);
        // A refused save leaves the add screen open and stores no card.
        assertFalse(add.isFinishing());
        assertEquals(0, cards(seeker));
    }
}
