/*
 * Launches MainActivity under Robolectric, drains its main looper and prints the app name followed
 * by the visible screen as text. print walks the window's view tree depth first: input fields show
 * in square brackets, other text as it is, spinners in angle brackets, and hidden views with
 * everything under them are left out.
 */
package com.brasatia.santaprinter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: launches MainActivity under Robolectric, the app's host here, runs its main looper
 * and prints what the screen shows. Not part of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // setup() takes the activity through create, start and resume; the controller is closed
        // when the block ends.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Runs posted work so the screen is fully drawn before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + controller.get().getString(R.string.app_name) + " ==");
            print(controller.get().getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            // An empty field prints its hint instead, so blank inputs still show what they ask
            // for.
            System.out.println("[" + (field.length() > 0 ? field.getText() : field.getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof Spinner) {
            System.out.println("<" + ((Spinner) view).getSelectedItem() + ">");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
