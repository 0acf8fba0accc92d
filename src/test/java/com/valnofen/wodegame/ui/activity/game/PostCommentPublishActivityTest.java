/*
 * Follows a reader from a post's detail screen to the reply form and back. An empty reply is
 * refused without adding a row. Then text plus a picked image is sent, and the stored
 * post_comments row, the detail's comment list and its count are checked. Read-storage permission
 * is granted first so the image pick can go ahead. The tall-screen qualifier lets more rows be
 * laid out so the new commenter's nickname can be found.
 */
package com.valnofen.wodegame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

public class PostCommentPublishActivityTest extends AppTestBase {

    @Test
    @Config(qualifiers = "h1600dp")
    public void aReaderCommentsOnAPostWithAnImageAndTheDetailShowsIt() throws Exception {
        login("5");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PostDetailActivity detail = PostManageTest.openPost("2");
        detail.findViewById(R.id.ll_to_comment).performClick();
        PostCommentPublishActivity publish = Robolectric.buildActivity(PostCommentPublishActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        // The row count is taken before the first send, so the refused send can be shown to add
        // nothing.
        int before = server.table("post_comments").size();

        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("请输入回帖内容", latestToast());
        assertEquals(before, server.table("post_comments").size());

        ((EditText) publish.findViewById(R.id.edi)).append("先种草莓再种南瓜");
        PostPublishActivityTest.pickImage(publish);
        // The picked image is put into the text field, so the field growing past the typed text
        // shows the image was inserted before sending.
        waitFor(() -> ((EditText) publish.findViewById(R.id.edi)).length() > "先种草莓再种南瓜".length());
        publish.findViewById(R.id.tv_publish).performClick();
        waitFor(publish::isFinishing);
        List<JsonObject> comments = server.table("post_comments");
        // The newest comment is the last row in the table.
        JsonObject comment = comments.get(comments.size() - 1);
        assertEquals("2", comment.get("post_id").getAsString());
        assertEquals("5", comment.get("uid").getAsString());
        assertTrue(comment.get("content").getAsString().contains("先种草莓再种南瓜"));
        // The stored content holds the uploaded image's path next to the typed text.
        assertTrue(comment.get("content").getAsString().contains("/files/upload-"));
        PostManageTest.settle(() -> texts(detail.findViewById(R.id.recyclerView), R.id.tv_nickname).contains("橘子汽水"));
        // The detail's comment count reads 2 after the new reply.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());
    }
}
