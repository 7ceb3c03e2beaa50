package com.lorvoro.audioguide_kiev;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvoro.audioguide_kiev.utils.VolleyUtil;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;
import standin.StandInServer;

/**
 * What the tests share: the app's process-wide state reset as in a new process, the stand-in
 * server on the proxy port of the surefire argLine, and ways to look at the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private HttpServer server;

    @Before
    public void newProcess() {
        Constants.isAppBuying = false;
        Constants.pos = "1";
        Constants.lang = "en";
        Constants.speed = "1";
        Constants.cityGuideArrayList.clear();
        Constants.textToSpeech = null;
        ReflectionHelpers.setStaticField(VolleyUtil.class, "requestQueue", null);
        // The device creates the providers of the manifest; Robolectric leaves this one to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        server = null;
    }

    void startServer() throws Exception {
        server = StandInServer.start(StandInServer.PORT);
    }

    /** Runs the main looper, with real time for the network and background threads, until condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper at least once, and for the given real time. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** The row at position as the list's adapter makes and fills it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String startedClass() {
        return nextStarted().getComponent().getClassName();
    }
}
