package scratch11;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.welvoza.electronicscalculatorpro.Activities.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class Smoke11Test {
    private void dump(FragmentActivity a, Fragment f, String ind) {
        System.out.println(ind + f.getClass().getName() + " view=" + (f.getView() != null));
        for (Fragment c : f.getChildFragmentManager().getFragments()) dump(a, c, ind + "  ");
    }
    private void open(Class<? extends FragmentActivity> c, int p) {
        try {
            FragmentActivity a = Screens.openPhone(c, p);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            System.out.println("== " + c.getSimpleName() + " " + p);
            for (Fragment f : a.getSupportFragmentManager().getFragments()) dump(a, f, "  ");
        } catch (Throwable t) {
            System.out.println("== " + c.getSimpleName() + " " + p + " FAIL " + t);
            Throwable x = t; while (x.getCause() != null) x = x.getCause();
            System.out.println("   root: " + x);
            for (StackTraceElement e : x.getStackTrace()) if (!e.getClassName().startsWith("android") && !e.getClassName().startsWith("org.robo") && !e.getClassName().startsWith("java") && !e.getClassName().startsWith("jdk") && !e.getClassName().startsWith("sun")) System.out.println("     at " + e);
        }
    }
    @Test public void all() {
        for (int p = 0; p < 6; p++) open(IdentificationPhoneActivity.class, p);
        for (int p = 0; p < 10; p++) open(ConverterPhoneActivity.class, p);
    }
}
