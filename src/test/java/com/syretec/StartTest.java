/*
 * Checks the first start: after its delay the splash opens the three-page guide, which keeps its
 * pictures through a screen rebuild, and a tap on the last page's picture leads to login. A second
 * start runs the splash again and expects Welcome to pass straight on to login.
 */
package com.syretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.syretec.activity.LoginActivity;
import com.syretec.activity.StartActivity;
import com.syretec.activity.Welcome;
import com.syretec.fanaizhong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends JobTest {

    /**
     * Idling the main looper 2.5 seconds of simulated time runs whatever the splash posted with a
     * delay, so the next started activity can be read as soon as this returns.
     */
    private static StartActivity splash() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return start;
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageLeadsToLogin() {
        Intent guide = shadowOf(splash()).getNextStartedActivity();
        assertEquals(Welcome.class.getName(), guide.getComponent().getClassName());
        ActivityController<Welcome> screen = Robolectric.buildActivity(Welcome.class, guide).setup();
        // a turn of the screen rebuilds the pages with their pictures
        screen.recreate();
        Welcome welcome = screen.get();
        assertNotNull(((ImageView) welcome.findViewById(R.id.fragment_welcome_img)).getDrawable());
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Idling lets the pager create and attach the page for item 2; otherwise getView on it
        // below would return null.
        shadowOf(Looper.getMainLooper()).idle();
        // getItem must return the same fragment the pager attached, since a fresh fragment would
        // have no view to click.
        Fragment last = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        last.getView().findViewById(R.id.fragment_welcome_img).performClick();
        next(welcome, LoginActivity.class);
        // the guide is shown once: the next start goes to login
        next(next(splash(), Welcome.class), LoginActivity.class);
    }
}
