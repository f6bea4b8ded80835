package com.elmerio.fullscreencallerid;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see README): does the phone's part under Robolectric and no more. It registers the
 * contacts stand-in, starts the launcher as the phone does, follows the screens that it hands on
 * to and prints what each shows. The plain test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Device.contacts();
        Device.addContact(3, "Cy", "+44 7700 900123", null);
        Activity screen = show(Device.app().getPackageManager()
                .getLaunchIntentForPackage(Device.app().getPackageName()));
        while (screen.isFinishing()) {
            screen = show(Device.started());
        }
        System.out.println("-- back");
        screen.onBackPressed();
        screen = show(Device.started());
        System.out.println("-- Settings");
        screen.findViewById(R.id.btn_settings).performClick();
        show(Device.started());
    }

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("== " + screen.getSimpleName() + (activity.isFinishing() ? " (hands on)" : ""));
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace("\n", "\n   "));
        }
    }
}
