package com.welvoza.electronicscalculatorpro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Starts the app as Android does: MainMenuActivity, the launcher activity, hosted by Robolectric. It saves a picture of the
 * screen as screen.png in the build folder (target/). -Dstartup=n opens pager page n (0 index ... 16 info), as the startup
 * setting does; -Dqualifiers=large-land starts the two-pane layout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class StartApp {

    /** The header label of each pager page, as the startup setting stores it under "startupString". */
    private static final int[] LABELS = {R.string.index, R.string.search, R.string.favourites, R.string.dc_circuits,
            R.string.ac_circuits, R.string.power_supply, R.string.amplification, R.string.filters, R.string.semiconductors,
            R.string.identification, R.string.physics, R.string.converters, R.string.reference, R.string.pinout,
            R.string.calculator, R.string.action_settings, R.string.info};

    @Test
    public void startsTheMainMenu() throws Exception {
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers("+" + qualifiers);
        }
        int startup = Integer.parseInt(System.getProperty("startup", "0"));
        String label = RuntimeEnvironment.getApplication().getString(LABELS[startup]);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("startup", startup).putString("startupString", label).commit();

        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(startup, ((ViewPager) activity.findViewById(R.id.mainListContainer)).getCurrentItem());
        assertEquals(label, ((TextView) activity.findViewById(R.id.tvMainMenuLabel)).getText().toString());
        ViewGroup dots = activity.findViewById(R.id.viewPagerCountDots);
        assertEquals(17, dots.getChildCount());
        for (int i = 0; i < dots.getChildCount(); i++) {
            assertTrue("dot " + i + " has room", dots.getChildAt(i).getWidth() > 0);
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The build folder is where the build put res.apk, as test_config.properties tells Robolectric
        Properties config = new Properties();
        try (InputStream in = StartApp.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File file = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screen saved: " + file);
    }
}
