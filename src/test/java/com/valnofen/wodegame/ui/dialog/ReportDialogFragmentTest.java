/*
 * Checks that reporting a post sends the chosen reason and extra text to the server. User 5 opens
 * post 2 and picks report from the post's menu popup. In the dialog, the first reason is already
 * selected; the test picks the third, types text and confirms. It then checks the saved report
 * row, that the dialog has closed, and the success toast.
 */
package com.valnofen.wodegame.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.activity.game.PostManageTest;

import org.junit.Test;

public class ReportDialogFragmentTest extends AppTestBase {

    @Test
    public void aReaderReportsAPostWithAReason() {
        login("5");
        PostDetailActivity detail = PostManageTest.openPost("2");
        PostManageTest.popup(detail).findViewById(R.id.tv_report).performClick();
        // Idling the main looper lets the fragment transaction that shows the dialog run before
        // the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The report dialog is found under the tag "login_hint_dialog", so that exact tag must
        // stay in sync with the one the dialog is shown under.
        ReportDialogFragment report = (ReportDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("login_hint_dialog");
        assertTrue(((RadioButton) report.getView().findViewById(R.id.rb0)).isChecked());
        // rb2 is the third button, and it is saved as reason "3" below, so the stored reason is
        // the button index plus one.
        report.getView().findViewById(R.id.rb2).performClick();
        ((EditText) report.getView().findViewById(R.id.et_content)).setText("骂人");
        report.getView().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> server.table("reports").size() == 1);
        JsonObject row = server.table("reports").get(0);
        assertEquals("p-post", row.get("obj").getAsString());
        // The reported user is 3, which must be the author of post 2 in the server data.
        assertEquals("3", row.get("toUid").getAsString());
        assertEquals("3", row.get("reason").getAsString());
        assertEquals("骂人", row.get("otherReason").getAsString());
        assertEquals("2", row.get("targetId").getAsString());
        // The dialog removes itself only after the request succeeds, so the wait also confirms
        // that the submit completed.
        waitFor(() -> !report.isAdded());
        assertEquals("举报成功!", latestToast());
    }
}
