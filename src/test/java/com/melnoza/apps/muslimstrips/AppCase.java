/*
 * Sets up the ground all screen tests share. StubServer is started before a test class runs, each
 * test begins with FileProvider's root cache emptied, and each test ends with the API routed back
 * to the app's own client. serve points the app at another OkHttp client by writing
 * AppController's static service field through reflection, and offline uses it to make every call
 * fail with an IOException. Server answers arrive on OkHttp threads and are posted to the main
 * looper, so waitFor polls a condition while idling that looper. started and texts build on it to
 * read what a screen starts or shows.
 */
package com.melnoza.apps.muslimstrips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.internal.ac;
import com.google.android.play.core.internal.ae;
import com.melnoza.apps.muslimstrips.network.ApiInterface;
import com.melnoza.apps.muslimstrips.network.GsonHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import localserver.StubServer;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the screen tests: the app runs under Robolectric against the local server stand-in,
 * started once per JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    @BeforeClass
    public static void startServer() {
        // Retrofit posts its callbacks to the main looper only on Android, which it tells by this
        // name; Robolectric runs on a plain JVM.
        System.setProperty("java.vm.name", "Dalvik");
        // The server is started after the property is set, so any Retrofit client built during the
        // tests sees the Dalvik name.
        StubServer.start();
    }

    /** FileProvider caches the app's folders statically; Robolectric gives each test new ones. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is private and static, so it is reached by reflection; if the library renames
        // it, getDeclaredField throws NoSuchFieldException and every test fails in setup. Clearing
        // it makes the next lookup read the roots from this test's application.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The connection lost: the app's API calls fail (onFailure), each once gate lets it through,
     * so a test may act before the failure comes. Every test ends online.
     */
    static void offline(Semaphore gate) throws ReflectiveOperationException {
        // A null gate means online: serve(null) puts back the app's own service. Otherwise a copy
        // of the app's client gets an interceptor that takes one permit and then throws, so each
        // call reaches Retrofit's onFailure. With a gate of zero permits, calls wait on OkHttp's
        // threads until the test releases permits, one per call.
        serve(gate == null ? null : AppController.okHttpClient.newBuilder().addInterceptor(chain -> {
            // Enqueued calls block here on an OkHttp worker, not on the test thread, so the test
            // can keep driving the main looper meanwhile.
            gate.acquireUninterruptibly();
            throw new IOException("offline");
        }).build());
    }

    /** The app's API calls go through client from now on (null: the app's own again). */
    static void serve(OkHttpClient client) throws ReflectiveOperationException {
        // The field is static, so the change lasts across activities and tests until serve is
        // called again; online resets it to null after each test.
        Field service = AppController.class.getDeclaredField("service");
        service.setAccessible(true);
        // The base URL gets api/ appended and answers are converted by GsonHelper's Gson, so the
        // OkHttp client alone decides how calls behave.
        service.set(null, client == null ? null : new Retrofit.Builder().baseUrl(AppController.BASE_URL + "api/").client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson())).build().create(ApiInterface.class));
    }

    /**
     * With Integer.MAX_VALUE permits no call ever waits at the gate: each one fails at once.
     */
    static void offline() throws ReflectiveOperationException {
        offline(new Semaphore(Integer.MAX_VALUE));
    }

    /**
     * Runs after every test, a failing one included, so a service left offline does not carry into
     * the next test.
     */
    @After
    public void online() throws ReflectiveOperationException {
        offline(null);
    }

    /**
     * The Play Store's in-app review service, as Play core 1.9.0 binds it: it offers the review at
     * once. Without it the review flow never completes here.
     */
    public static void playStoreReview() {
        // Robolectric hands StoreReview out only when the app's bind intent matches this action
        // and package.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "com.google.android.finsky.inappreviewservice.InAppReviewService"),
                new StoreReview());
    }

    /**
     * Answers in-process: queryLocalInterface and asBinder return this object, so a caller asking
     * the binder for its local interface gets this class directly and calls c with no parcelling.
     */
    static class StoreReview extends Binder implements ac {
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return this;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void c(String packageName, Bundle options, ae callback) throws RemoteException {
            // The bundle holds an immutable PendingIntent over an empty Intent under
            // confirmation_intent, and it is given to the callback synchronously on the caller's
            // thread.
            Bundle answer = new Bundle();
            answer.putParcelable("confirmation_intent", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent(), PendingIntent.FLAG_IMMUTABLE));
            callback.b(answer);
        }
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Taps the home screen's section (0 comics, 1 story maker, 2 stickers, 3 Walad) and returns its row. */
    static RecyclerView homeSection(MainActivity home, int section) {
        RecyclerView sections = home.findViewById(R.id.home_recyclerview);
        waitFor(() -> sections.getChildCount() == 6);
        sections.getChildAt(section).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.main_layout).findViewById(R.id.recyclerView);
    }

    /** The next activity screen started, once it has started one. */
    static Intent started(Activity screen) {
        // peek leaves the intent queued, so this waits until one exists and then get removes it;
        // the next call of started sees the one after.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * The stand-in answers on OkHttp's threads and Retrofit posts the callbacks to the main
     * looper: idle it until done holds.
     */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is twenty seconds of wall time. done is checked first, so a condition
        // already true returns without idling at all.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            // Each round runs the main-looper tasks already posted, then sleeps 20 ms so OkHttp
            // threads can finish and post. Without idle the posted callbacks would never run;
            // without the sleep the loop would spin.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is INVISIBLE or GONE stops the descent: nothing below it is collected, even
        // a child marked visible.
        if (view.getVisibility() != View.VISIBLE)
            return out;
        // Empty texts are skipped. The walk is depth-first, a parent's text before its children's
        // in index order: a layout holding a title and a list of two rows gives title, row one,
        // row two.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
