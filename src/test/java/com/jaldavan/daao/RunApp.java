/*
 * Starts the server and points the app at it, then builds LoadActivity from the package's launch
 * intent. It pumps the main looper until LoadActivity finishes, builds MainActivity from the
 * intent LoadActivity started, and gives io requests time to land. Finally it walks the visible
 * view tree, printing texts or hints, and renders the decor view into a PNG. The native graphics
 * mode and the fixed screen qualifiers make the rendered pixels and sizes match a 360x640dp xhdpi
 * screen.
 */
package com.jaldavan.daao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldavan.daao.ui.activity.LoadActivity;
import com.jaldavan.daao.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on the host (README "Start"): the server replacement, then LoadActivity as the
 * launcher would, then the MainActivity it opens; prints the visible texts and writes
 * target/screenshot.png. Not a test (surefire skips the name); run it with
 * mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        // start() returns the already running server if there is one and sets daao.api.url, which
        // is then printed.
        TestServer.start();
        System.out.println("server: " + System.getProperty("daao.api.url"));
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
        // Drains the main looper every 20 ms until LoadActivity calls finish, and fails after 10
        // s.
        TestUtil.waitFor(load::isFinishing);

        // The intent LoadActivity fired. Building MainActivity from it keeps any extras
        // LoadActivity added.
        Intent next = shadowOf(load).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Five rounds of a 300 ms sleep followed by a looper drain, about 1.5 s in all, for
        // background requests to post their results.
        for (int i = 0; i < 5; i++) TestUtil.idle();

        System.out.println("screen: " + main.getClass().getSimpleName());
        View root = main.getWindow().getDecorView();
        printTexts(root);
        // setup() has already laid out the decor view, so its width and height are the screen
        // size. A zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory, which is the module root under Maven.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown also checks ancestors, so a hidden container skips its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // getText never returns null. Empty text prints the hint in brackets, and a null hint
            // prints nothing.
            if (text.length() > 0) System.out.println("  " + text);
            else if (((TextView) view).getHint() != null) System.out.println("  [" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            // Depth-first, in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
