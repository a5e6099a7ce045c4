/*
 * Robolectric tests for the base module's dialogs, custom views and activity helpers, hosted in a
 * LoginRegister screen. The test class implements the three dialog listener interfaces itself, and
 * each callback appends to calls, so a single assertion checks which choices were reported and in
 * what order. Helpers show a dialog and tap a button, read a view's solid fill colour, and build
 * multi-touch events for a pinch.
 */
package com.base.basemodule;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allelia.forgiveit.ServerTestBase;
import com.allelia.forgiveit.login.LoginRegister;
import com.base.basemodule.dialogs.CustomDialog1;
import com.base.basemodule.dialogs.CustomDialog2;
import com.base.basemodule.dialogs.CustomDialogEdit;
import com.base.basemodule.network.NwErrorDialog;
import com.base.basemodule.views.CustomLinearLayout;
import com.base.basemodule.views.CustomTextView;
import com.base.basemodule.views.CustomZoomTextView;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseModuleTest extends ServerTestBase implements CustomDialog1.CustomDialog1Listener,
        CustomDialog2.CustomDialogListener, CustomDialogEdit.CustomDialogListener {

    /**
     * Callbacks in the order the dialogs report them; the first test compares the whole list at
     * once.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own
     * LoginRegister screen.
     */
    private final LoginRegister screen = Robolectric.buildActivity(LoginRegister.class).setup().get();

    public void onOk() { calls.add("ok"); }
    public void onOk(String text) { calls.add("ok " + text); }
    public void onCancel() { calls.add("cancel"); }

    /**
     * Trace of calls: the first dialog's ok gives "ok". The second has a null listener and records
     * nothing. Then "ok" and "cancel" come from the two CustomDialog2 instances, and "ok Ann" from
     * the edit dialog.
     */
    @Test
    public void dialogsShowTitleAndReportTheChoice() {
        Dialog d = new CustomDialog1(screen, false, "One", this);
        d.show();
        // With false as the boolean, back does not close the dialog; with true, below, it does.
        d.onBackPressed();
        assertTrue(d.isShowing());
        click(d, "One", R.id.ok);
        d = new CustomDialog1(screen, true, "One", null);
        d.show();
        d.onBackPressed();
        assertFalse(d.isShowing());
        d = new CustomDialog2(screen, false, "Two", this);
        click(d, "Two", R.id.ok);
        d = new CustomDialog2(screen, false, "Two", this);
        click(d, "Two", R.id.cancel);
        d = new CustomDialogEdit(screen, false, "Name", this);
        d.show();
        ((TextView) d.findViewById(R.id.custom_name_et)).setText("Ann");
        click(d, "Name", R.id.ok);
        assertEquals("[ok, ok, cancel, ok Ann]", calls.toString());

        d = new NwErrorDialog(screen, "Offline", "Try later");
        d.show();
        d.onBackPressed();
        // The network error dialog ignores back as well.
        assertTrue(d.isShowing());
        assertEquals("Try later", text(d, R.id.message));
        assertEquals("Offline", text(d, R.id.title));
    }

    @Test
    public void viewsDrawTheirShapes() {
        TextView button = screen.findViewById(R.id.login_bt);
        // Normal and pressed states fill with different colours, primary and primary_dark.
        assertEquals(color(R.color.primary), fill(button));
        button.setPressed(true);
        assertEquals(color(R.color.primary_dark), fill(button));
        assertEquals(Color.WHITE, fill(screen.findViewById(R.id.email_et)));

        // Without the bg attribute the view gets no background at all, rather than a default fill.
        assertNull(new CustomTextView(screen, Robolectric.buildAttributeSet().build()).getBackground());
        assertEquals(Color.RED, fill(new CustomTextView(screen, Robolectric.buildAttributeSet().addAttribute(R.attr.bg, "#ff0000").build())));
        CustomLinearLayout layout = new CustomLinearLayout(screen, Robolectric.buildAttributeSet().build());
        layout.setBg(Color.GREEN);
        assertEquals(Color.GREEN, fill(layout));
    }

    @Test
    public void zoomTextViewPinchesOnlyWithScaleFactor() {
        CustomZoomTextView plain = new CustomZoomTextView(screen, Robolectric.buildAttributeSet().build());
        // The pinch below spreads the fingers from 200 px apart to 1200 px, yet the test expects
        // the size to end at exactly twice the start, and to stay unchanged without scale_factor.
        CustomZoomTextView zoom = new CustomZoomTextView(screen, Robolectric.buildAttributeSet().addAttribute(R.attr.scale_factor, "2.0").build());
        float size = plain.getTextSize();
        pinch(plain);
        pinch(zoom);
        assertEquals(size, plain.getTextSize(), 0.01);
        assertEquals(2 * size, zoom.getTextSize(), 0.01);
    }

    @Test
    public void screenHelpers() {
        screen.ShowDialog(true, "Wait");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // Calling it with false hides the same progress dialog that true showed.
        screen.ShowDialog(false);
        assertFalse(progress.isShowing());

        screen.ShowCustomDialog(true);
        Dialog custom = ShadowDialog.getLatestDialog();
        // The custom progress dialog ignores back and closes only through the helper.
        custom.onBackPressed();
        assertTrue(custom.isShowing());
        screen.ShowCustomDialog(false);
        assertFalse(custom.isShowing());

        screen.Toast("Hi");
        assertEquals("Hi", ShadowToast.getTextOfLatestToast());
        screen.Log("oops");
        // Log writes at ERROR level under the activity's class name as its tag.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag(LoginRegister.class.getName()).get(0).type);

        Toolbar bar = new Toolbar(screen);
        // setToolBar looks the toolbar up by this id, so it is added to the screen first.
        bar.setId(R.id.toolbar);
        screen.addContentView(bar, new android.view.ViewGroup.LayoutParams(-1, -2));
        screen.setToolBar("Title", R.drawable.ic_close, R.color.primary, R.color.white);
        assertEquals("Title", bar.getTitle());
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void makeCallDialsWhenAllowedElseOffersSettings() {
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.MakeCall("123");
        // The call intent is started through the looper, so the looper is drained before it is
        // read.
        ShadowLooper.idleMainLooper();
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:123", call.getDataString());

        shadowOf(screen.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        screen.MakeCall("123");
        // Dexter asks for the permission in its own activity, so the test builds that activity
        // from the started intent and answers it.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadow.getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED, so Dexter reports a denial and the screen offers the settings
        // dialog.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CustomDialog2);
        click(d, "Allow Permission", R.id.ok);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.getNextStartedActivity().getAction());
    }

    /**
     * Shows the dialog, checks its title, taps the button and expects the dialog to be dismissed.
     */
    private void click(Dialog d, String title, int button) {
        d.show();
        assertEquals(title, text(d, R.id.title));
        d.findViewById(button).performClick();
        assertFalse(d.isShowing());
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        return ContextCompat.getColor(screen, id);
    }

    private static int fill(android.view.View v) {
        // Throws ClassCastException if the background is not a GradientDrawable; getColor() gives
        // its solid ColorStateList, whose default colour is returned.
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    private static void pinch(CustomZoomTextView v) {
        v.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // A second pointer goes down: POINTER_DOWN combined with pointer index 1 shifted into the
        // action.
        v.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 300));
        v.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 500));
        v.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 1300));
    }

    /**
     * Builds an event with one pointer per x value, with ids 0, 1 and so on, all at y 100. The
     * trailing arguments are meta and button state, x and y precision 1, and zero device, edge
     * flags, source and flags.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xs[i];
            c[i].y = 100;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
