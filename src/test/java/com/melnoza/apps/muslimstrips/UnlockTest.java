/*
 * Tests BuyPopupActivity, which unlocks a paid item by inviting a friend, rating the app or
 * buying, and MyPurchaseActivity, which lists what was unlocked. Helpers open the popup in one of
 * two ways. It can come from a locked sticker pack, with the intent kept in buyIntent so the
 * result can be handed back to that screen. Or it can come from a Buy built by hand. A popup is
 * used only after its progress dialog closes, once the can-unlock answer is shown. Login state and
 * the unlocks the server records carry through the steps of a test, so step order matters.
 */
package com.melnoza.apps.muslimstrips;

import static com.melnoza.apps.muslimstrips.GalleryTest.*;
import static com.melnoza.apps.muslimstrips.StickersTest.openPack;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.ResultReceiver;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.model.Buy;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Unlocking a paid item (BuyPopupActivity) and the list of what the user owns. */
public class UnlockTest extends AppCase {

    /**
     * Set by popupFromPack and read later to hand the popup's result back to the pack screen; it
     * holds only the latest popup's intent.
     */
    private static Intent buyIntent;

    /** The popup as a locked sticker pack's screen opens it, with the server's can-unlock answer shown. */
    static BuyPopupActivity popupFromPack(StickersActivity screen) {
        screen.findViewById(R.id.pack_payant_layout).performClick();
        buyIntent = started(screen);
        // The popup is started from copy(buyIntent), while buyIntent itself is kept for the later
        // receiveResult.
        BuyPopupActivity popup = start(BuyPopupActivity.class, copy(buyIntent));
        // The dialog stays up until the can-unlock answer arrives; waiting for it to close means
        // the options already reflect that answer.
        waitFor(() -> !popup.progressDialog.isShowing());
        return popup;
    }

    /** The popup as the comics (type episodes) and the scenes screens fill it. */
    static BuyPopupActivity popup(int type, int id) {
        Buy buy = new Buy();
        buy.setId(id);
        buy.setName("Pack");
        // The type is the resource string for the kind, such as R.string.episodes or
        // R.string.scenes, as the tests pass it.
        buy.setType(string(type));
        buy.setPrice(2.99);
        // Each id gets its own key, so two popups in one test refer to different items.
        buy.setInappkey("key" + id);
        BuyPopupActivity popup = start(BuyPopupActivity.class, copy(intent(BuyPopupActivity.class).putExtra("buy", buy)));
        waitFor(() -> !popup.progressDialog.isShowing());
        return popup;
    }

    static void assertOffered(View option, boolean offered) {
        assertEquals(offered, option.isEnabled());
        // An option that is not offered is both disabled and dimmed to alpha 0.3; an offered one
        // is enabled at full alpha.
        assertEquals(offered ? 1f : .3f, option.getAlpha(), 0);
    }

    @Test
    public void invitingAFriendUnlocksThePackThenInvitingWaitsForTheInterval() throws Exception {
        login();
        StickersActivity screen = openPack(2);
        BuyPopupActivity popup = popupFromPack(screen);
        assertEquals("0.99", popup.priceTv.getText().toString());
        assertEquals("€", popup.priceUnitTv.getText().toString());
        assertOffered(popup.inviteLayout, true);
        assertOffered(popup.ratingLayout, true);
        popup.inviteLayout.performClick();
        Intent chooser = started(popup);
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // RESULT_OK from the share chooser counts as an invitation sent, and the popup then
        // finishes with RESULT_OK and the invite_success toast.
        shadowOf(popup).receiveResult(chooser, Activity.RESULT_OK, null);
        waitFor(popup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        assertEquals(string(R.string.invite_success), ShadowToast.getTextOfLatestToast());

        // The popup's result is delivered to the pack screen against buyIntent, which removes the
        // lock and offers installing.
        shadowOf(screen).receiveResult(buyIntent, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        assertFalse(shown(screen, R.id.lock_image));
        assertTrue(shown(screen, R.id.install_layout));
        row(screen.findViewById(R.id.stickers_recyclerview), 0).performClick();
        assertTrue(shown(screen, R.id.sticker_detail_layout));
        // Kept by the server: the pack opens unlocked.
        assertFalse(shown(openPack(2), R.id.lock_image));

        // Another pack: inviting is used up for the interval, rating is still offered.
        popup = popupFromPack(openPack(4));
        assertOffered(popup.inviteLayout, false);
        assertOffered(popup.ratingLayout, true);
        // The interval text joins invite_valable, the number of days and the days string with
        // spaces; here the wait is 7 days.
        assertEquals(string(R.string.invite_valable) + " 7 " + string(R.string.days), popup.unlockIntervalText.getText().toString());
    }

    @Test
    public void ratingUnlocksOnceTheStoreReviewCompletesThenRatingIsUsedUp() throws Exception {
        login();
        playStoreReview();
        BuyPopupActivity popup = popup(R.string.episodes, 1);
        assertEquals(string(R.string.mshow_popup_title), popup.titleTv.getText().toString());
        popup.ratingLayout.performClick();
        ((ResultReceiver) started(popup).getParcelableExtra("result_receiver")).send(0, null);
        waitFor(popup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());

        popup = popup(R.string.scenes, 2);
        // Rating once covers every kind: a scenes popup after an episodes rating shows rating used
        // up with note_already, while inviting is still offered.
        assertOffered(popup.ratingLayout, false);
        assertTrue(shown(popup, R.id.note_already));
        assertOffered(popup.inviteLayout, true);
    }

    @Test
    public void ratingWithoutTheStoreShowsAnErrorAndUnlocksNothing() throws Exception {
        login();
        // Making the in-app review service unbindable leaves no store to review in, so the popup
        // shows api_error and stays open.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        BuyPopupActivity popup = popup(R.string.scenes, 2);
        popup.ratingLayout.performClick();
        waitFor(() -> string(R.string.api_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isFinishing());
        // A fresh popup still offers rating, since nothing was recorded.
        assertOffered(popup(R.string.scenes, 2).ratingLayout, true);
    }

    @Test
    public void buyingGoesToPlayBillingWhichUnlocksNothing() throws Exception {
        // Logged out: no unlock check; buying and inviting ask for a login first.
        StickersActivity screen = openPack(4);
        BuyPopupActivity popup = popupFromPack(screen);
        settle(1000); // the buy button ignores taps within a second of the clock's start
        popup.buyCardView.performClick();
        assertEquals(string(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        // Logged out, both buying and inviting start the login-or-sign-up screen instead of their
        // flows.
        opens(LoginSignupActivity.class, started(popup));
        popup.inviteLayout.performClick();
        opens(LoginSignupActivity.class, started(popup));

        login();
        // After login the popup is opened again from the same screen, which replaces buyIntent.
        popup = popupFromPack(screen);
        popup.buyCardView.performClick();
        // Without Play Billing the buy fails with buy_pack_error; the popup stays open and the
        // pack stays locked.
        assertEquals(string(R.string.buy_pack_error), ShadowToast.getTextOfLatestToast());
        settle(500);
        assertFalse(popup.isFinishing());
        assertTrue(shown(openPack(4), R.id.lock_image));
    }

    @Test
    public void myPurchasesListWhatWasUnlockedWithItsTypeAndHowItWasPaid() throws Exception {
        MyPurchaseActivity screen = start(MyPurchaseActivity.class, intent(MyPurchaseActivity.class));
        // Logged out, the server refuses: the error screen opens.
        opens(ErrorServerActivity.class, started(screen));
        assertTrue(shown(screen, R.id.packs_emptyview));

        login();
        MyPurchaseActivity empty = start(MyPurchaseActivity.class, intent(MyPurchaseActivity.class));
        waitFor(() -> !shown(empty, R.id.progress_bar));
        assertTrue(shown(empty, R.id.packs_emptyview));

        // Recorded by the server's unlock and purchase endpoints, called as the popup calls them.
        String token = AppController.getSharedPreferences().getString("token", "");
        // Each call records an unlock the way the popup would. The last argument tells an invite
        // from a rating, and purchase also carries the store order and the displayed price.
        AppController.getAPIService().invitePurchase(token, 6, "stickers", "invite_purchase_1").execute();
        AppController.getAPIService().invitePurchase(token, 1, "cartoons", "rating_purchase_1").execute();
        AppController.getAPIService().purchase(token, 2, "scenes", "token", "GPA.1", "2,99 €").execute();
        RecyclerView list = start(MyPurchaseActivity.class, intent(MyPurchaseActivity.class)).recyclerView;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Every row is dated the day it was recorded, which is today in dd/MM/yyyy.
        String date = string(R.string.purchase_date) + " " + new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // Rows come newest first: the scenes purchase recorded last is row 0, and the invite
        // recorded first is row 2. The cartoons type is shown with the episodes label.
        String[][] rows = {{string(R.string.scenes), string(R.string.purchase) + " 2,99 €"},
                {string(R.string.episodes), string(R.string.note_btn)}, {string(R.string.stickers), string(R.string.invite_btn)}};
        for (int i = 0; i < 3; i++) {
            assertEquals(rows[i][0], text(row(list, i), R.id.purchase_type));
            assertEquals(string(R.string.purchase_type) + " " + rows[i][1], text(row(list, i), R.id.purchase_type_pay));
            assertEquals(date, text(row(list, i), R.id.purchase_date));
        }
        // A rating unlock is titled with the app's name; an invite unlock's title ends with the
        // pack id, 6.
        assertEquals(string(R.string.ms_app), text(row(list, 1), R.id.purchase_title));
        assertTrue(text(row(list, 2), R.id.purchase_title).endsWith(" 6"));
    }
}
