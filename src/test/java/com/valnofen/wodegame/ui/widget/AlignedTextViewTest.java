/*
 * Checks that a second setText on an AlignedTextView leaves one child TextView that holds only the
 * new text, so earlier lines are replaced rather than added to.
 */
package com.valnofen.wodegame.ui.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valnofen.wodegame.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AlignedTextViewTest extends AppTestBase {

    @Test
    public void newTextReplacesTheShownLines() {
        AlignedTextView view = new AlignedTextView(RuntimeEnvironment.getApplication());
        view.setText("旧的说明");
        view.setText("新的说明");
        assertEquals(1, view.getChildCount());
        assertEquals("新的说明", ((TextView) view.getChildAt(0)).getText().toString());
    }
}
