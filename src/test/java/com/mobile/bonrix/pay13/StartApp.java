/*
 * Opens MainActivity via startApp and prints every shown text view and input field hint from its
 * window's view tree, depth first, one line each.
 */
package com.mobile.bonrix.pay13;

import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.mobile.bonrix.pay13.activity.MainActivity;

import org.junit.Test;

/** Starts the app as a user would here (README): the stand-in backend runs, MainActivity opens, its screen is printed. */
public class StartApp extends AppTest {

    @Test
    public void start() {
        MainActivity main = startApp();
        System.out.println("Stand-in backend on port " + server.port() + "; MainActivity shows:");
        print(main.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // isShown is false if this view or any ancestor is hidden, so returning here skips the
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextInputLayout) {
            System.out.println(indent + "Field: " + ((TextInputLayout) view).getHint());
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText());
        }
        // A TextInputLayout is itself a layout, so its EditText child is printed here as well;
        // children keep the same indent, so the output is a flat list.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
