/*
 * Renders the first screen a user meets and records it for inspection. start() launches StubServer
 * and builds the Login activity through its full lifecycle. It then draws the window's decor view
 * into a bitmap saved as PNG, and write() walks the same view tree to dump each visible text. Both
 * outputs go under target/start, which is created first so the file streams can open.
 */
package com.ixlano.sisterforstudent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlano.sisterforstudent.activity.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Starts the app as its users start it (README): the stand-in server, then the launcher activity;
 * writes target/start/screen.png and the text of the screen's views to target/start/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Support.server();
        Activity activity = Robolectric.buildActivity(Login.class).setup().get();
        View root = activity.getWindow().getDecorView();
        new java.io.File("target/start").mkdirs();
        // Sized to the decor view as setup() laid it out; Bitmap.createBitmap rejects a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/start/screen.png");
             PrintWriter text = new PrintWriter("target/start/screen.txt", "UTF-8")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            write(root, text);
        }
    }

    private static void write(View view, PrintWriter out) {
        // An invisible or gone view is skipped together with all its children, so hidden texts
        // never reach the dump.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            // Each line reads "id: text". An empty text prints its hint in parentheses, and a view
            // without an id prints an empty name, giving ": (hint)".
            out.println(id + ": " + (textView.getText().length() > 0 ? textView.getText() : "(" + textView.getHint() + ")"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                write(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
