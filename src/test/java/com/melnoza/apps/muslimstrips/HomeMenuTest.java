/*
 * Tests the launch, home screen and the screens reached from it under Robolectric, with the login,
 * typing and tapping helpers from AccountTest. prefs exposes the app's shared preferences, so
 * tests can seed or read the token, lang, banner and topic keys. next and nextOf pop activity
 * intents started anywhere in the application. idle advances the main looper's clock for delayed
 * work. serverOutput captures what the test server prints, such as a reset code or a saved push
 * device, while an action runs. menuRow reaches side-menu rows by adapter position.
 */
package com.melnoza.apps.muslimstrips;

import static com.melnoza.apps.muslimstrips.AccountTest.clearStarted;
import static com.melnoza.apps.muslimstrips.AccountTest.freshEmail;
import static com.melnoza.apps.muslimstrips.AccountTest.logIn;
import static com.melnoza.apps.muslimstrips.AccountTest.nextForResult;
import static com.melnoza.apps.muslimstrips.AccountTest.serverUser;
import static com.melnoza.apps.muslimstrips.AccountTest.signUp;
import static com.melnoza.apps.muslimstrips.AccountTest.start;
import static com.melnoza.apps.muslimstrips.AccountTest.tap;
import static com.melnoza.apps.muslimstrips.AccountTest.toastAfter;
import static com.melnoza.apps.muslimstrips.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melnoza.apps.muslimstrips.network.ApiCall;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen and what hangs off it: push alert and reset link at launch, side menu, language,
 * banner, contact, error screens, notifications and the push device registration.
 */
public class HomeMenuTest extends AppCase {

    static SharedPreferences prefs() {
        return AppController.getSharedPreferences();
    }

    /**
     * Pops the next started intent for the whole application, or null when none is queued; tests
     * rely on that null to prove nothing started.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent nextOf(Class<?> type) {
        // When nothing was started, next is null and getComponent throws, failing the test.
        Intent next = next();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static void idle(int seconds) {
        // idleFor moves the looper's clock forward, so posts delayed up to that many seconds run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** What the stand-in writes to its output (the mail it cannot send) while action runs, once seen holds. */
    static String serverOutput(Runnable action, Predicate<String> seen) {
        // The original stream is kept so it can be restored in the finally block, even when
        // waitFor fails.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before the predicate reads it.
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
            // waitFor polls until the printed text satisfies seen, so the result is never read
            // before the server has written it.
            waitFor(() -> seen.test(buffer.toString()));
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    /** A picture of a shown page. */
    static final WebResourceRequest PICTURE = new WebResourceRequest() {
        // A picture URL with isForMainFrame false marks a subresource request, unlike a page load.
        public Uri getUrl() { return Uri.parse("https://media.example/pages/missing.png"); }
        public boolean isForMainFrame() { return false; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return false; }
        public String getMethod() { return "GET"; }
        public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
    };

    static View menuRow(MainActivity home, int position) {
        RecyclerView menu = home.findViewById(R.id.menu_recyclerview);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // visible rows can be reached.
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pushMessageAtLaunchShowsTheAlertThenTheHome() {
        // The title and description extras are one push format; the alert shows them with its
        // picture hidden.
        start(SplashActivity.class, new Intent().putExtra("title", "Nouveau").putExtra("description", "Un épisode"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Nouveau", shadowOf(alert).getTitle().toString());
        assertEquals("Un épisode", ((TextView) alert.findViewById(R.id.dialog_body)).getText().toString());
        assertEquals(View.GONE, alert.findViewById(R.id.dialog_imageview).getVisibility());
        // Two seconds pass without any start while the alert is up; only the positive button, one
        // second later, opens MainActivity.
        idle(2);
        assertNull(next());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        nextOf(MainActivity.class);

        // The other format, with a picture.
        start(SplashActivity.class, new Intent().putExtra("notification_title", "Titre").putExtra("notification_body", "Corps")
                .putExtra("notification_image", "https://media.example/push.png"));
        AlertDialog other = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Titre", shadowOf(other).getTitle().toString());
        assertEquals("Corps", ((TextView) other.findViewById(R.id.dialog_body)).getText().toString());
        assertEquals(View.VISIBLE, other.findViewById(R.id.dialog_imageview).getVisibility());
    }

    @Test
    public void resetLinkOpensUpdatePassWhichSetsTheNewPassword() {
        // an e-mail holding "link": only a link parameter is unwrapped
        String email = "belinka" + freshEmail();
        nextForResult(signUp(email, "Lina", "abcdef"));
        // The callback ignores the answer; the code is taken from the mail the server prints for
        // this e-mail.
        String sent = serverOutput(() -> ApiCall.resetPass(email, "en", new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        }), s -> s.contains(email));
        // The mail line has the form "<email>: <digits>", with the e-mail quoted so its dots match
        // literally.
        Matcher m = Pattern.compile(Pattern.quote(email) + ": (\\d+)").matcher(sent);
        assertTrue(m.find());
        String code = m.group(1);

        String link = "https://comics.example/resetpass/" + code + "?email=" + Uri.encode(email);
        clearStarted();
        // The same link arrives both bare and wrapped in a link= parameter; both must open
        // UpdatePassActivity with the same code and e-mail.
        for (String url : new String[]{link, "https://go.example/?link=" + Uri.encode(link)}) {
            start(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            idle(1);
            Intent open = nextOf(UpdatePassActivity.class);
            assertEquals(code, open.getStringExtra("code"));
            assertEquals(email, open.getStringExtra("email"));
        }

        Intent open = new Intent().putExtra("code", code).putExtra("email", email);
        // Appending 9 makes a code the server does not know.
        UpdatePassActivity wrong = start(UpdatePassActivity.class, new Intent(open).putExtra("code", code + "9"));
        assertEquals(View.GONE, wrong.findViewById(R.id.old_pass_layout).getVisibility());
        // An empty password is refused with verify_new_pass_msg before any request is sent.
        tap(wrong, R.id.send_button);
        assertEquals(wrong.getString(R.string.verify_new_pass_msg), ShadowToast.getTextOfLatestToast());
        type(wrong, R.id.password_edittext, "newpass1");
        // The server refuses the wrong code, and the screen stays open.
        assertEquals(wrong.getString(R.string.new_pass_sent_error), toastAfter(() -> tap(wrong, R.id.send_button)));
        assertFalse(wrong.isFinishing());

        UpdatePassActivity update = start(UpdatePassActivity.class, open);
        type(update, R.id.password_edittext, "newpass1");
        assertEquals(update.getString(R.string.new_pass_sent_success), toastAfter(() -> tap(update, R.id.send_button)));
        assertTrue(update.isFinishing());
        // The new password now logs in and the old one no longer does.
        assertNotNull(serverUser(email, "newpass1"));
        assertNull(serverUser(email, "abcdef"));
    }

    @Test
    public void sideMenuOpensPurchasesAfterLoginThePagesAndContact() {
        MainActivity home = start(MainActivity.class, new Intent());
        tap(home, R.id.menu_btn);
        clearStarted();
        // Row 0 is purchases; logged out, it toasts not_connected and starts the login with
        // request code 1.
        menuRow(home, 0).performClick();
        assertEquals(home.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginSignupActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
        logIn("test@example.com", "secret");
        clearStarted();
        // RESULT_OK from that login carries on to MyPurchaseActivity; once logged in, the row
        // opens it directly.
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        nextOf(MyPurchaseActivity.class);
        menuRow(home, 0).performClick();
        nextOf(MyPurchaseActivity.class);

        // Rows 1, 2 and 4 open WebViewActivity pages by slug; the expected HTML of each sits at
        // the same index.
        int[] rows = {1, 2, 4};
        String[] slugs = {"who_is_melnoza", "what_is_hoopow", "confidentialite"};
        String[] contents = {"<h2>Who is Melnoza?</h2>", "<h2>What is Hoopow?</h2>", "<h2>Privacy</h2>"};
        for (int i = 0; i < 3; i++) {
            menuRow(home, rows[i]).performClick();
            Intent page = nextOf(WebViewActivity.class);
            assertEquals(slugs[i], page.getStringExtra("slug"));
            WebViewActivity web = start(WebViewActivity.class, page);
            WebView view = web.findViewById(R.id.webview);
            ShadowWebView shown = shadowOf(view);
            // The page content arrives asynchronously through loadDataWithBaseURL, wrapped as a
            // full HTML document.
            waitFor(() -> shown.getLastLoadDataWithBaseURL() != null);
            assertTrue(shown.getLastLoadDataWithBaseURL().data.startsWith("<!DOCTYPE html>"));
            assertTrue(shown.getLastLoadDataWithBaseURL().data.contains(contents[i]));
            // A picture of the page that fails to load leaves the page shown.
            shown.getWebViewClient().onReceivedError(view, PICTURE, null);
            assertEquals(View.VISIBLE, view.getVisibility());
            assertEquals(page.getStringExtra("title"), ((TextView) web.findViewById(R.id.page_title)).getText().toString());
        }
        menuRow(home, 6).performClick();
        nextOf(ContactActivity.class);
    }

    @Test
    public void languageSwitchWhenLoggedOutRestartsTheAppInThatLanguage() {
        MainActivity home = start(MainActivity.class, new Intent());
        // Logged out with no lang stored, the home shows English.
        assertEquals("EN", ((TextView) home.findViewById(R.id.lang_active_btn)).getText().toString());
        assertEquals("Login", ((TextView) home.findViewById(R.id.login_btn)).getText().toString());
        tap(home, R.id.lang_active_btn);
        TextView other = home.findViewById(R.id.lang_des_btn);
        assertEquals(View.VISIBLE, other.getVisibility());
        assertEquals("FR", other.getText().toString());
        tap(home, R.id.lang_des_btn);
        // Logged out, the new language is stored at once and MainActivity restarts with
        // FLAG_ACTIVITY_CLEAR_TOP.
        assertEquals("fr", prefs().getString("lang", ""));
        Intent restart = nextOf(MainActivity.class);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity french = start(MainActivity.class, restart);
        assertEquals("FR", ((TextView) french.findViewById(R.id.lang_active_btn)).getText().toString());
        // The restarted home reads French resources.
        assertEquals("Nous contacter", french.getString(R.string.contact_us));
        assertEquals("Connexion", ((TextView) french.findViewById(R.id.login_btn)).getText().toString());
    }

    @Test
    public void languageSwitchWhenLoggedInWaitsForTheServer() {
        logIn("yusuf@example.com", "yusuf123");
        String token = prefs().getString("token", "");

        // A token the server no longer knows: the switch is refused and nothing changes.
        prefs().edit().putString("token", "expired").commit();
        MainActivity refused = start(MainActivity.class, new Intent());
        // the comics row is refused too: its answer comes first
        waitFor(() -> ((RecyclerView) refused.findViewById(R.id.main_layout).findViewById(R.id.recyclerView)).getAdapter() != null);
        tap(refused, R.id.lang_active_btn);
        clearStarted();
        // The refusal toasts api_error, leaves lang empty and starts nothing.
        assertEquals(refused.getString(R.string.api_error), toastAfter(() -> tap(refused, R.id.lang_des_btn)));
        assertEquals("", prefs().getString("lang", ""));
        assertNull(next());

        prefs().edit().putString("token", token).commit();
        MainActivity home = start(MainActivity.class, new Intent());
        tap(home, R.id.lang_active_btn);
        clearStarted();
        tap(home, R.id.lang_des_btn);
        // Logged in, lang is not stored until the server answers; then the restart happens, lang
        // becomes fr and the French banner path is saved.
        assertEquals("", prefs().getString("lang", ""));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        nextOf(MainActivity.class);
        assertEquals("fr", prefs().getString("lang", ""));
        assertEquals("pub/banner_portrait_fr.png", prefs().getString("banner_image_portrait", ""));
    }

    @Test
    public void bannerShowsOnceLoggedInAndOpensItsLink() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        View banner = home.findViewById(R.id.banner_image);
        // Logged out, the banner stays hidden.
        assertEquals(View.GONE, banner.getVisibility());

        logIn("test@example.com", "secret");
        // pause and resume make the home re-read the login state, which shows the banner and hides
        // the login layout.
        controller.pause().resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.login_layout).getVisibility());
        // banner_link is filled asynchronously, so the click waits for it.
        waitFor(() -> !prefs().getString("banner_link", "").isEmpty());
        clearStarted();
        banner.performClick();
        Intent open = next();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.store.example/?lang=en", open.getDataString());
    }

    @Test
    public void contactRefusesEmptyOrInvalidFieldsAndSendsAValidMessage() {
        ContactActivity contact = start(ContactActivity.class, new Intent());
        // With every field empty, the send asks for a message.
        tap(contact, R.id.send_btn);
        assertEquals(contact.getString(R.string.enter_message), ShadowToast.getTextOfLatestToast());
        // An e-mail without @ is refused with empty_fields, even though every field holds text.
        type(contact, R.id.email_edittext, "me-at-example.com");
        type(contact, R.id.subject_edittext, "Question");
        type(contact, R.id.message_edittext, "Salam");
        tap(contact, R.id.send_btn);
        assertEquals(contact.getString(R.string.empty_fields), ShadowToast.getTextOfLatestToast());

        // The server refuses a message of blanks.
        type(contact, R.id.email_edittext, "me@example.com");
        // A message of blanks passes the app's checks, so the error comes from the server's
        // answer.
        type(contact, R.id.message_edittext, "   ");
        assertEquals(contact.getString(R.string.error_send_msg), toastAfter(() -> tap(contact, R.id.send_btn)));
        assertFalse(contact.isFinishing());

        type(contact, R.id.message_edittext, "Salam");
        assertEquals(contact.getString(R.string.success_send_msg), toastAfter(() -> tap(contact, R.id.send_btn)));
        assertTrue(contact.isFinishing());
    }

    @Test
    public void errorScreensGoBackOrRetry() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling lets the first section fragment attach before it is captured.
        shadowOf(Looper.getMainLooper()).idle();
        Object section = controller.get().getSupportFragmentManager().findFragmentById(R.id.main_layout);
        assertNotNull(section);

        clearStarted();
        // An unknown slug makes WebViewActivity finish and start ErrorServerActivity.
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("slug", "no_such_page").putExtra("title", "?"));
        waitFor(web::isFinishing);
        Intent error = nextOf(ErrorServerActivity.class);
        ErrorServerActivity retry = start(ErrorServerActivity.class, error);
        // Back is ignored on both error screens; only their buttons leave.
        retry.onBackPressed();
        assertFalse(retry.isFinishing());
        // Retry finishes with RESULT_OK and leaves isBack false.
        tap(retry, R.id.retry_button);
        assertTrue(retry.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(retry).getResultCode());
        assertFalse(prefs().getBoolean("isBack", false));

        NoInternetActivity offline = start(NoInternetActivity.class, new Intent());
        offline.onBackPressed();
        assertFalse(offline.isFinishing());
        tap(offline, R.id.retry_button);
        assertEquals(Activity.RESULT_OK, shadowOf(offline).getResultCode());

        // Back returns to the home, which keeps the section it showed.
        ErrorServerActivity back = start(ErrorServerActivity.class, error);
        // The back button finishes and sets isBack true; the home, resumed afterwards, keeps the
        // very same fragment instance.
        tap(back, R.id.back_button);
        assertTrue(back.isFinishing());
        assertTrue(prefs().getBoolean("isBack", false));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(section, controller.get().getSupportFragmentManager().findFragmentById(R.id.main_layout));
    }

    @Test
    public void notificationsSwitchFollowsTheNewsTopic() {
        NotificationsActivity screen = start(NotificationsActivity.class, new Intent());
        CheckBox news = screen.findViewById(R.id.option3_checkbox);
        // Subscribed at the first launch.
        assertTrue(news.isChecked());
        // Unchecking stores false for FB_TOPIC3 and removes its _android key; checking again
        // stores true for both.
        news.performClick();
        assertFalse(prefs().getBoolean(AppController.FB_TOPIC3, true));
        assertFalse(prefs().contains(AppController.FB_TOPIC3 + "_android"));
        CheckBox again = start(NotificationsActivity.class, new Intent()).findViewById(R.id.option3_checkbox);
        assertFalse(again.isChecked());
        again.performClick();
        assertTrue(prefs().getBoolean(AppController.FB_TOPIC3, false));
        assertTrue(prefs().getBoolean(AppController.FB_TOPIC3 + "_android", false));
    }

    @Test
    public void homeSendsThePushTokenToSaveDevice() {
        logIn("amina@example.com", "amina123");
        // What the app stores once Firebase has given it the token.
        String device = "fcm-" + System.nanoTime();
        prefs().edit().putString("device_token", device).commit();
        // Starting the home sends the stored token, and the server prints "push device of <email>:
        // <token>".
        String out = serverOutput(() -> start(MainActivity.class, new Intent()), s -> s.contains(device));
        // The captured output is passed as the assertion message, so a failure shows what the
        // server printed.
        assertTrue(out, out.contains("push device of amina@example.com: " + device));
    }
}
