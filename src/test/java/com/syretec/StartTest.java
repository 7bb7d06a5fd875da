package com.syretec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.syretec.activity.LoginActivity;
import com.syretec.activity.StartActivity;
import com.syretec.activity.Welcome;
import com.syretec.fanaizhong.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends JobTest {

    private static StartActivity splash() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return start;
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageLeadsToLogin() {
        Welcome welcome = next(splash(), Welcome.class);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment last = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        last.getView().findViewById(R.id.fragment_welcome_img).performClick();
        next(welcome, LoginActivity.class);
        // the guide is shown once: the next start goes to login
        next(next(splash(), Welcome.class), LoginActivity.class);
    }
}
