package com.melnoza.apps.muslimstrips;

import static com.melnoza.apps.muslimstrips.GalleryTest.copy;
import static com.melnoza.apps.muslimstrips.GalleryTest.login;
import static com.melnoza.apps.muslimstrips.GalleryTest.settle;
import static com.melnoza.apps.muslimstrips.GalleryTest.start;
import static com.melnoza.apps.muslimstrips.GalleryTest.string;
import static com.melnoza.apps.muslimstrips.StickersTest.openPack;
import static com.melnoza.apps.muslimstrips.StickersTest.row;
import static com.melnoza.apps.muslimstrips.StickersTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.internal.ac;
import com.google.android.play.core.internal.ae;
import com.melnoza.apps.muslimstrips.model.Buy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Unlocking a paid item (BuyPopupActivity) and the list of what the user owns. */
public class UnlockTest extends AppCase {

    private static Intent buyIntent;

    /** The popup as a locked sticker pack's screen opens it, with the server's can-unlock answer shown. */
    static BuyPopupActivity popupFromPack(StickersActivity screen) {
        screen.findViewById(R.id.pack_payant_layout).performClick();
        buyIntent = started(screen);
        return popup(buyIntent);
    }

    static BuyPopupActivity popup(Intent intent) {
        BuyPopupActivity popup = start(BuyPopupActivity.class, copy(intent));
        waitFor(() -> !popup.progressDialog.isShowing());
        return popup;
    }

    /** The popup as the comics (type episodes) or the scenes screens open it. */
    static BuyPopupActivity popup(int type, int id, double price) {
        Buy buy = new Buy();
        buy.setId(id);
        buy.setName("Pack");
        buy.setContent("");
        buy.setType(string(type));
        buy.setPrice(price);
        buy.setInappkey("key" + id);
        return popup(new Intent(RuntimeEnvironment.getApplication(), BuyPopupActivity.class).putExtra("buy", buy));
    }

    static void assertOffered(View option, boolean offered) {
        assertEquals(offered, option.isEnabled());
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
        shadowOf(popup).receiveResult(chooser, Activity.RESULT_OK, null);
        waitFor(popup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        assertEquals(string(R.string.invite_success), ShadowToast.getTextOfLatestToast());

        shadowOf(screen).receiveResult(buyIntent, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        assertEquals(View.GONE, screen.findViewById(R.id.lock_image).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.install_layout).getVisibility());
        row(screen.findViewById(R.id.stickers_recyclerview), 0).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sticker_detail_layout).getVisibility());
        // The server keeps it: the pack opens unlocked.
        assertEquals(View.GONE, openPack(2).findViewById(R.id.lock_image).getVisibility());

        // A second pack: inviting is used up for the interval, rating is still offered.
        popup = popupFromPack(openPack(4));
        assertOffered(popup.inviteLayout, false);
        assertOffered(popup.ratingLayout, true);
        assertEquals(string(R.string.invite_valable) + " 7 " + string(R.string.days), popup.unlockIntervalText.getText().toString());
    }
}
