/*
 * Drives PostPublishActivity both when creating and when editing a post, and checks the row the
 * fake server stores. Pickers are answered by hand: the next started-for-result intent is read
 * from the shadow and answered with receiveResult, so each picker screen runs in the same test.
 * lastPost relies on the server appending new posts to the end of the posts table. pickImage is
 * static and package-visible, so other screens that add images can reuse it.
 */
package com.valnofen.wodegame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PostPublishActivityTest extends AppTestBase {

    /**
     * Builds, starts and shows the screen from the given intent.
     */
    private static PostPublishActivity open(Intent intent) {
        return Robolectric.buildActivity(PostPublishActivity.class, intent).setup().visible().get();
    }

    /** Taps fl_add_image and answers the picker with a small photo, as a gallery would. */
    static void pickImage(Activity screen) throws Exception {
        // Writes a real 40 by 30 JPEG into the cache dir, so the screen can decode what it gets
        // back.
        File image = new File(screen.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.findViewById(R.id.fl_add_image).performClick();
        // The tap must start the picker for a result, or there is no intent to answer.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Answers that picker intent with RESULT_OK and the file's uri, as the gallery would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private static JsonObject lastPost() {
        List<JsonObject> posts = server.table("posts");
        return posts.get(posts.size() - 1);
    }

    @Test
    public void aGamePostWithAGameCardAndAnImageLandsOnTheGame() throws Exception {
        login("3");
        // Storage is granted beforehand, so the image tap goes straight to the picker instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PostPublishActivity publish = open(new Intent().putExtra(PostPublishActivity.GAME_ID_KEY, "2"));
        ((EditText) publish.findViewById(R.id.et_topic)).setText("秋天种什么");
        ((EditText) publish.findViewById(R.id.edi)).append("南瓜");

        publish.findViewById(R.id.fl_add_game).performClick();
        // The game card tap starts GameSearchActivity for a result; the test builds it from that
        // intent, searches, and hands its result back by hand.
        Intent search = shadowOf(publish).getNextStartedActivityForResult().intent;
        GameSearchActivity searchScreen = Robolectric.buildActivity(GameSearchActivity.class, search).setup().visible().get();
        ((EditText) searchScreen.findViewById(R.id.et_search)).setText("暗影");
        searchScreen.findViewById(R.id.tv_search).performClick();
        waitFor(() -> texts(searchScreen.findViewById(R.id.recyclerView), R.id.tv_name).size() == 1);
        searchScreen.findViewById(R.id.recyclerView).findViewById(R.id.btn_add).performClick();
        // Tapping add on the only search hit sets the result and finishes the search screen.
        assertTrue(searchScreen.isFinishing());
        shadowOf(publish).receiveResult(search, shadowOf(searchScreen).getResultCode(), shadowOf(searchScreen).getResultIntent());

        pickImage(publish);
        EditText editor = publish.findViewById(R.id.edi);
        // Two image spans appear, one for the game card and one for the picked photo, which loads
        // asynchronously.
        waitFor(() -> editor.getText().getSpans(0, editor.length(), ImageSpan.class).length == 2);

        publish.findViewById(R.id.tv_publish).performClick();
        waitFor(publish::isFinishing);
        JsonObject post = lastPost();
        assertEquals("秋天种什么", post.get("title").getAsString());
        assertEquals("2", post.get("game_id").getAsString());
        // A post started from a game id is stored with group_id "0".
        assertEquals("0", post.get("group_id").getAsString());
        String content = post.get("content").getAsString();
        // The content is HTML in which the card is a link to the chosen game and the photo points
        // to an uploaded file; the content is the failure message.
        assertTrue(content, content.contains("南瓜") && content.contains("href=\"game?gameId=3\">暗影剑客</a>") && content.contains("/files/upload-"));
        // After publishing, the screen opens the new post's detail using the id the server
        // assigned.
        Intent detail = shadowOf(publish).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(post.get("id").getAsString(), detail.getStringExtra("key_post_id"));
    }

    @Test
    public void theAuthorEditsTheTitleOfTheirVideoPostAndTheBodyStaysAsItCame() {
        login("5");
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent().putExtra("key_post_id", "4")).setup().visible().get();
        waitFor(() -> detail.findViewById(R.id.iv_right).isShown());
        detail.findViewById(R.id.iv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The edit action starts PostPublishActivity with the post's id, title and content; the
        // test opens that same intent.
        popup.getContentView().findViewById(R.id.tv_modify).performClick();

        PostPublishActivity edit = open(shadowOf(detail).getNextStartedActivity());
        assertEquals("修改帖子", ((TextView) edit.findViewById(R.id.tv_center_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_topic)).setText("无伤视频（修订）");
        edit.findViewById(R.id.tv_publish).performClick();
        waitFor(edit::isFinishing);
        assertEquals("无伤视频（修订）", server.row("posts", "4").get("title").getAsString());
        String content = server.row("posts", "4").get("content").getAsString();
        // Only the title was changed, and the body comes back with its text and a video tag that
        // points at the server origin.
        assertTrue(content, content.contains("无伤了") && content.contains("<video src=\"" + server.origin() + "/files/clip-4.mp4\">"));
        // Publishing an edit finishes the old detail screen and opens a new one for the same post.
        assertTrue(detail.isFinishing());
        assertEquals("4", shadowOf(edit).getNextStartedActivity().getStringExtra("key_post_id"));
    }

    @Test
    public void editingAPostAgainShowsItsCachedImageBeforeTheEditorIsLaidOut() {
        login("3");
        // Stored content has relative /files/ paths, so the server origin is put in front of them,
        // as the detail screen would have done, before the editor gets the content.
        Intent intent = new Intent().putExtra(PostPublishActivity.POST_ID_KEY, "5").putExtra(PostPublishActivity.TITLE_KEY, "我画的像素小猫")
                .putExtra(PostPublishActivity.CONTENT_KEY, server.row("posts", "5").get("content").getAsString().replace("\"/files/", "\"" + server.origin() + "/files/"))
                .putExtra(PostPublishActivity.GROUP_ID_KEY, "4");
        EditText first = open(intent).findViewById(R.id.edi);
        // The first editor has loaded the image once it has a nonzero width.
        waitFor(() -> first.getText().getSpans(0, first.length(), ImageSpan.class)[0].getDrawable().getBounds().width() > 0);
        // the image now comes from Glide's memory cache, while the new editor has no width yet
        EditText again = open(intent).findViewById(R.id.edi);
        // The second editor is asserted right after it opens, with no wait, so the cached image
        // must already have bounds set even though the editor is not laid out.
        assertEquals(16, again.getText().getSpans(0, again.length(), ImageSpan.class)[0].getDrawable().getBounds().width());
    }

    @Test
    public void addingAnImageAsksForStorageAndARefusalPicksNothing() {
        login("3");
        PostPublishActivity publish = open(new Intent().putExtra(PostPublishActivity.GROUP_ID_KEY, "4"));
        publish.findViewById(R.id.fl_add_image).performClick();
        // Without a grant, the image tap asks for storage instead of opening the picker.
        ShadowActivity.PermissionsRequest request = shadowOf(publish).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(publish).getNextStartedActivityForResult(); // the system's permission screen
        // The denial is sent straight to the activity's callback, as the system would send it.
        publish.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝权限将不能选择图片！", latestToast());
        // After the denial nothing has been started for a result, so no picker is open.
        assertNull(shadowOf(publish).getNextStartedActivityForResult());
    }

    @Test
    public void anEmptyTitleOrContentIsRefused() {
        login("3");
        // The table size is taken first, to show that neither refused publish wrote a row.
        int before = server.table("posts").size();
        PostPublishActivity publish = open(new Intent().putExtra(PostPublishActivity.GROUP_ID_KEY, "4"));
        publish.findViewById(R.id.tv_publish).performClick();
        // The title is checked before the content, so with both empty only the title toast
        // appears.
        assertEquals("请输入标题", latestToast());
        ((EditText) publish.findViewById(R.id.et_topic)).setText("标题");
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("请输入内容", latestToast());
        assertEquals(before, server.table("posts").size());
    }
}
