package com.example.maimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;

import com.example.maimai.activity.MainActivity;
import com.example.maimai.activity.ShopActivity;
import com.example.maimai.activity.SpalashActivity;
import com.example.maimai.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Http.server();
    }

    @Test
    public void mainActivityShowsHomeFragmentWithItsGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Http.settle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home.isVisible());
        GridView grid = home.getView().findViewById(R.id.gv_function);
        assertEquals(12, grid.getAdapter().getCount());
    }
}
