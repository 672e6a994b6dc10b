/*
 * Robolectric tests that drive the account screens through their real views and check the state
 * each screen leaves behind: the stored token, the connected user, toasts, results and started
 * activities. Server answers arrive asynchronously, so after each tap the tests block in the
 * inherited waitFor until a toast, a started activity or a finishing screen appears. The token,
 * the user, the toast shadow and the started-activity queue are all shared across steps. That is
 * why helpers reset the toasts or clear the queue before the action whose outcome they read.
 * Robolectric does not link a parent screen to the child it starts, so each child's answer is
 * handed back by hand with receiveResult.
 */
package com.melnoza.apps.muslimstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melnoza.apps.muslimstrips.model.User;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Accounts: login (also as the Hoopow dialog), login-or-sign-up, sign-up, profile, logout and
 * forgot password, against the stand-in.
 */
public class AccountTest extends AppCase {

    /**
     * setup() runs the full create, start and resume sequence, so the returned screen has laid-out
     * views that can be clicked. The intent's extras are what the screen reads while it is
     * created.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * setText notifies the field's TextWatchers just as typing does, so checks that enable or
     * disable a button react to it.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Runs the click listener synchronously on the test thread. Anything that depends on a server
     * answer must still be awaited afterwards.
     */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the toast the screen shows after the server's answer. */
    static String toastAfter(Runnable action) {
        // Resets first so that a toast left over from an earlier step cannot satisfy the wait
        // below and hand back the old text straight away.
        ShadowToast.reset();
        action.run();
        // Stops at the first toast shown after the action. A second toast shown later would not be
        // waited for.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Started activities are kept app-wide: forget those of earlier steps. */
    static void clearStarted() {
        // The application shadow queues every started intent. Without clearing it, a peek could
        // return an intent left by an earlier login instead of the one the next step starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static String token() {
        // An empty string means no token is stored, which is how the tests recognise a logged-out
        // state.
        return AppController.getSharedPreferences().getString("token", "");
    }

    static String freshEmail() {
        return "u" + System.nanoTime() + "@example.com";
    }

    /** The next screen activity a started for a result, once it has started one. */
    static IntentForResult nextForResult(Activity a) {
        // The peek leaves the queue intact while waiting. The get then removes the entry, so a
        // later call sees the next one.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Logs in through LoginSignupActivity's login half, started by caller. */
    static LoginSignupActivity logInBoth(Intent caller, String email, String password) {
        // Fills the login half's fields, not the sign-up half's email_signin and password_signin
        // fields. Does not wait, so callers wait for either a started activity or a finishing
        // screen.
        LoginSignupActivity screen = start(LoginSignupActivity.class, caller);
        type(screen, R.id.email_edittext, email);
        type(screen, R.id.password_edittext, password);
        tap(screen, R.id.submit_button);
        return screen;
    }

    /** Logs in through LoginActivity; returns the screen once the user is stored. */
    static LoginActivity logIn(String email, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.email_edittext, email);
        type(login, R.id.password_edittext, password);
        // Cleared just before the tap, so the wait below can only be ended by an activity this
        // login starts.
        clearStarted();
        tap(login, R.id.login_button);
        // Either outcome ends the wait. A returning account finishes the screen, while an
        // account's first login starts the success screen instead.
        waitFor(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** Signs up through SignupActivity. */
    static SignupActivity signUp(String email, String name, String password) {
        SignupActivity signup = start(SignupActivity.class, new Intent());
        type(signup, R.id.username_edittext, name);
        type(signup, R.id.email_edittext, email);
        type(signup, R.id.password_edittext, password);
        tap(signup, R.id.signup_button);
        return signup;
    }

    /** The user as the server now gives it (a login through the app's own call). */
    static JsonObject serverUser(String email, String password) {
        // The callback may run on another thread, so the AtomicReference is what hands its
        // response to the test thread.
        AtomicReference<Response<JsonObject>> answer = new AtomicReference<>();
        ApiCall.login(email, password, "normal", "", new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> answer.get() != null);
        // On a 2xx answer this returns the data.user object, and otherwise null. A successful body
        // without that shape would fail here with an exception.
        return answer.get().isSuccessful() ? answer.get().body().getAsJsonObject("data").getAsJsonObject("user") : null;
    }

    @Test
    public void loginStoresTheUserAndShowsTheSuccessScreenOnlyTheFirstTime() {
        // The home screen's Hoopow button opens the same screen as a dialog.
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("isHoopow", true));
        // The isHoopow extra alone is what makes the Hoopow logo visible.
        assertEquals(View.VISIBLE, login.findViewById(R.id.hoopow_logo).getVisibility());
        type(login, R.id.email_edittext, "test@example.com");
        type(login, R.id.password_edittext, "secret");
        tap(login, R.id.login_button);
        // This account's first login opens the success screen for a result instead of finishing.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);

        IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginSuccessActivity.class.getName(), next.intent.getComponent().getClassName());
        assertFalse(token().isEmpty());
        User user = Utils.getConnectedUser();
        assertEquals("test@example.com", user.getEmail());
        assertTrue(user.getCreatedAt().startsWith("2021-09-12"));

        LoginSuccessActivity success = start(LoginSuccessActivity.class, next.intent);
        tap(success, R.id.continue_button);
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());
        // Stands in for onActivityResult: the success screen's RESULT_OK is what makes the login
        // screen finish with RESULT_OK.
        shadowOf(login).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The second login of the same user goes straight back.
        LoginActivity again = logIn("test@example.com", "secret");
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
        // The returning path shows the success toast instead of opening any screen.
        assertEquals(again.getString(R.string.login_success_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnInvalidForm() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.email_edittext, "not-an-email");
        type(login, R.id.password_edittext, "secret");
        tap(login, R.id.login_button);
        // The malformed email is rejected before any server call, so the toast is already there
        // right after the tap and no wait is needed.
        assertEquals(login.getString(R.string.check_login_msg), ShadowToast.getTextOfLatestToast());

        type(login, R.id.email_edittext, "test@example.com");
        type(login, R.id.password_edittext, "wrong!");
        assertEquals(login.getString(R.string.login_error_msg), toastAfter(() -> tap(login, R.id.login_button)));
        assertFalse(login.isFinishing());
        // A refused login stores neither a token nor a user.
        assertTrue(token().isEmpty());
        assertNull(Utils.getConnectedUser());
    }

    @Test
    public void loginSignupScreenSignsUpAndLogsIn() {
        String email = freshEmail();
        // The caller's pack comes back after a sign-up, a first login and a later one.
        Intent caller = new Intent().putExtra("pack_id", 7).putExtra("image", "p.png");
        LoginSignupActivity screen = start(LoginSignupActivity.class, caller);
        type(screen, R.id.username_edittext, "Nour");
        type(screen, R.id.email_signin_edittext, email);
        type(screen, R.id.password_signin_edittext, "12345");
        // A five-character password keeps submit disabled, and six characters enable it, so the
        // minimum length is six.
        assertFalse(screen.findViewById(R.id.submit_button).isEnabled());
        type(screen, R.id.password_signin_edittext, "123456");
        tap(screen, R.id.submit_button);
        IntentForResult welcome = nextForResult(screen);
        assertEquals(SignupSuceessActivity.class.getName(), welcome.intent.getComponent().getClassName());
        assertEquals("Nour", Utils.getConnectedUser().getName());
        assertFalse(token().isEmpty());
        // A successful sign-up leaves the screen open until the welcome screen answers.
        assertFalse(screen.isFinishing());
        shadowOf(screen).receiveResult(welcome.intent, Activity.RESULT_OK, new Intent());
        assertTrue(screen.isFinishing());
        // The pack_id 7 from the caller's intent comes back in the result intent.
        assertEquals(7, shadowOf(screen).getResultIntent().getIntExtra("pack_id", 0));

        // Then the same account logs in from the login half.
        Utils.removeConnectedUser();
        clearStarted();
        LoginSignupActivity again = logInBoth(caller, email, "123456");
        IntentForResult next = nextForResult(again);
        assertEquals(LoginSuccessActivity.class.getName(), next.intent.getComponent().getClassName());
        start(LoginSuccessActivity.class, next.intent);
        shadowOf(again).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        assertEquals(7, shadowOf(again).getResultIntent().getIntExtra("pack_id", 0));
        assertEquals(email, Utils.getConnectedUser().getEmail());

        LoginSignupActivity later = logInBoth(caller, email, "123456");
        // By now the account has logged in before, so the screen simply finishes with no screen
        // started.
        waitFor(later::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(later).getResultCode());
        assertEquals(7, shadowOf(later).getResultIntent().getIntExtra("pack_id", 0));
    }

    @Test
    public void loginSignupScreenShowsTheServersRefusals() {
        LoginSignupActivity screen = start(LoginSignupActivity.class, new Intent());
        type(screen, R.id.username_edittext, "Nour");
        type(screen, R.id.email_signin_edittext, "test@example.com");
        type(screen, R.id.password_signin_edittext, "123456");
        // A taken address is refused by the server with the social-failure message, not the
        // form-check message.
        assertEquals(screen.getString(R.string.login_fail_social_msg), toastAfter(() -> tap(screen, R.id.submit_button)));

        // A password of blanks passes the screen's length check; the server refuses it.
        type(screen, R.id.email_signin_edittext, freshEmail());
        type(screen, R.id.password_signin_edittext, "       ");
        assertEquals(screen.getString(R.string.check_login_msg), toastAfter(() -> tap(screen, R.id.submit_button)));

        LoginSignupActivity login = start(LoginSignupActivity.class, new Intent());
        type(login, R.id.email_edittext, "test@example.com");
        type(login, R.id.password_edittext, "wrong!");
        assertEquals(login.getString(R.string.login_error_msg), toastAfter(() -> tap(login, R.id.submit_button)));
        // Neither refusal closes its screen or stores a token.
        assertFalse(screen.isFinishing() || login.isFinishing());
        assertTrue(token().isEmpty());
    }

    @Test
    public void signupOpensTheWelcomeScreenAndRefusesATakenEmail() {
        SignupActivity signup = signUp(freshEmail(), "Samir", "abcdef");
        // Waits until the sign-up's server call has stored the user and opened the welcome screen.
        Intent next = nextForResult(signup).intent;
        assertEquals(SignupSuceessActivity.class.getName(), next.getComponent().getClassName());
        SignupSuceessActivity welcome = start(SignupSuceessActivity.class, next);
        // The welcome title includes the name given at sign-up.
        assertTrue(((TextView) welcome.findViewById(R.id.title_textview)).getText().toString().contains("Samir"));
        tap(welcome, R.id.continue_button);
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
        // The sign-up screen waits for the welcome screen's answer and passes it on.
        assertFalse(signup.isFinishing());
        shadowOf(signup).receiveResult(next, Activity.RESULT_OK, new Intent());
        assertTrue(signup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());

        // Logs the new account out, so that the token check after the refused sign-up proves that
        // refusal stored nothing.
        AppController.getSharedPreferences().edit().clear().commit();
        // Reset before signUp, because signUp taps by itself and the wait below is done by hand.
        ShadowToast.reset();
        SignupActivity taken = signUp("amina@example.com", "Amina", "abcdef");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(taken.getString(R.string.login_fail_social_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(taken.isFinishing());
        assertTrue(token().isEmpty());
    }

    @Test
    public void profilePicksAnAvatarByTypeAndChangesTheName() {
        String email = freshEmail();
        // Used only to wait until the sign-up has stored the user. The welcome screen is never
        // opened.
        nextForResult(signUp(email, "Karim", "abcdef"));
        ProfileActivity profile = start(ProfileActivity.class, new Intent());
        RecyclerView grid = profile.findViewById(R.id.recyclerView);
        assertEquals("Karim", ((EditText) profile.findViewById(R.id.username_edittext)).getText().toString());
        // The avatar grid fills asynchronously. It shows 4 cells before a type is picked and 3
        // after the girl type.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        tap(profile, R.id.avatar_girl);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);

        // Picking an avatar saves it at once.
        assertEquals(profile.getString(R.string.edit_profile_success),
                toastAfter(() -> grid.findViewHolderForAdapterPosition(1).itemView.performClick()));
        String avatar = Utils.getConnectedUser().getAvatar();
        // Clicking position 1, the second cell, saved the URL ending in girl/2.png.
        assertEquals("https://images.example/avatars/girl/2.png", avatar);
        // A fresh login reads the avatar back from the server, showing it was saved there and not
        // only locally.
        assertEquals(avatar, serverUser(email, "abcdef").get("avatar").getAsString());

        // An empty name is refused; a new one is saved on the server and in the stored user.
        View submit = profile.findViewById(R.id.submit_button);
        type(profile, R.id.username_edittext, "");
        tap(profile, R.id.submit_button);
        assertEquals(profile.getString(R.string.empty_username_msg), ShadowToast.getTextOfLatestToast());
        type(profile, R.id.username_edittext, "Karim B");
        // Changing the name enables submit, and a successful save disables it again.
        assertTrue(submit.isEnabled());
        assertEquals(profile.getString(R.string.edit_profile_success), toastAfter(() -> tap(profile, R.id.submit_button)));
        assertFalse(submit.isEnabled());
        assertEquals("Karim B", Utils.getConnectedUser().getName());
        // Saving the name keeps the avatar picked earlier.
        assertEquals(avatar, Utils.getConnectedUser().getAvatar());
        JsonObject onServer = serverUser(email, "abcdef");
        assertEquals("Karim B", onServer.get("name").getAsString());
        assertEquals(avatar, onServer.get("avatar").getAsString());
    }

    @Test
    public void logoutClearsTheAccountAndTheHomeShowsLoggedOut() {
        logIn("yusuf@example.com", "yusuf123");
        MainActivity home = start(MainActivity.class, new Intent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.user_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.login_layout).getVisibility());
        assertEquals("Yusuf", ((TextView) home.findViewById(R.id.username_textview)).getText().toString());

        tap(home, R.id.logout_btn);
        // Logout clears the token and the user synchronously within the tap, so no wait is needed.
        assertTrue(token().isEmpty());
        assertNull(Utils.getConnectedUser());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The home screen restarts itself with CLEAR_TOP, and the new instance shows the
        // logged-out layouts.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity after = start(MainActivity.class, restart);
        assertEquals(View.VISIBLE, after.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.VISIBLE, after.findViewById(R.id.menu_login_layout).getVisibility());
        assertEquals(View.GONE, after.findViewById(R.id.user_layout).getVisibility());
    }

    @Test
    public void forgotPasswordOpensTheResetPage() {
        // The language is stored before the screen starts, and it becomes the URL's lang
        // parameter.
        AppController.getSharedPreferences().edit().putString("lang", "fr").commit();
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login, R.id.forgot_pass_textview);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/embedded/resetpassword?lang=fr"));
        WebViewActivity web = start(WebViewActivity.class, page);
        // The WebView loads exactly the url extra it was given.
        assertEquals(page.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        LoginSignupActivity both = start(LoginSignupActivity.class, new Intent());
        tap(both, R.id.forgot_pass_textview);
        // The login-and-sign-up screen builds the same reset URL.
        assertTrue(shadowOf(both).getNextStartedActivity().getStringExtra("url").endsWith("/embedded/resetpassword?lang=fr"));
    }
}
