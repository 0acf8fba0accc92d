/*
 * Opens PostCommentDetailActivity and GameCommentDetailActivity by comment id against the test
 * server. It checks their headers and replies, replying to the comment and to a reply, retrying a
 * failed page of replies from the footer, likes and treads, and the long-press menu (copy, report,
 * delete). The helpers read rows by their text, and vote reads the server's votes table directly.
 * The class runs on an h1600dp screen so that every reply is laid out at once. The paging test
 * runs on h470dp so that only part of the first page fits.
 */
package com.valnofen.wodegame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.net.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A post comment or game rating with its replies: read, reply, like, delete, copy. */
@Config(qualifiers = "h1600dp")
public class CommentDetailTest extends AppTestBase {

    /**
     * Waits until at least one reply shows, so it only suits comments that already have replies.
     */
    private static <T extends BaseCommentReplyListActivity> T open(Class<T> screen, String commentId) {
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("key_comment_id", commentId)).setup().visible().get();
        waitFor(() -> !replies(activity).isEmpty());
        return activity;
    }

    private static List<String> replies(BaseCommentReplyListActivity activity) {
        return texts(activity.findViewById(R.id.recyclerView), R.id.expand_text_view);
    }

    /**
     * Header views have no expand_text_view, and views being removed have NO_POSITION, so both are
     * skipped. The method returns null when no row matches, which the deletion checks wait for.
     */
    private static View replyRow(BaseCommentReplyListActivity activity, String content) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.expand_text_view);
            if (text != null && list.getChildAdapterPosition(list.getChildAt(i)) != RecyclerView.NO_POSITION
                    && text.getText().toString().equals(content)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The caller must wait for the reply to show, since publishing is asynchronous.
     */
    private static void reply(BaseCommentReplyListActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_comment)).setText(text);
        activity.findViewById(R.id.btn_publish).performClick();
    }

    /**
     * Returns the stored value of the vote that a user cast on a target, or null if there is none.
     */
    private static String vote(String uid, String target, String targetId) {
        return server.table("votes").stream().filter(v -> v.get("uid").getAsString().equals(uid)
                && v.get("target").getAsString().equals(target) && v.get("target_id").getAsString().equals(targetId))
                .map(v -> v.get("value").getAsString()).findFirst().orElse(null);
    }

    /** Long-presses the reply and answers the menu that opens with the item of this label. */
    private static List<String> menu(BaseCommentReplyListActivity activity, String content, String choice) {
        PostDetailActivityTest.longPress(replyRow(activity, content));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            labels.add(items.getItem(i).toString());
        }
        // If the label is absent, indexOf gives -1 and no item is chosen.
        dialog.getListView().performItemClick(null, labels.indexOf(choice), labels.indexOf(choice));
        // The labels are returned so that callers can assert which actions were offered.
        return labels;
    }

    @Test
    public void aPostCommentAndAGameRatingShowWithTheirReplies() {
        login("3");
        PostCommentDetailActivity post = open(PostCommentDetailActivity.class, "2");
        View header = post.findViewById(R.id.recyclerView);
        // The nickname views span the header and the reply rows. A reply to a reply shows as "橘子汽水
        // 回复 阿杰".
        assertEquals(Arrays.asList("橘子汽水", "阿杰", "橘子汽水 回复 阿杰"), texts(header, R.id.tv_nickname));
        assertTrue(texts(header, R.id.tv_content).get(0).contains("旗舰选哪艘比较好"));
        assertEquals(Arrays.asList("前期推荐开拓者号。", "好的，谢谢！"), replies(post));

        GameCommentDetailActivity game = open(GameCommentDetailActivity.class, "2");
        assertEquals(4f, ((RatingBar) game.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals(Arrays.asList("画面很棒，就是有点肝。"), texts(game.findViewById(R.id.recyclerView), R.id.tv_content));
        assertEquals(Arrays.asList("可以多参加每日活动，资源会轻松很多。", "收到，谢谢版主！"), replies(game));
    }

    @Test
    public void aUserRepliesToTheCommentThenToAReply() {
        login("3");
        PostCommentDetailActivity detail = open(PostCommentDetailActivity.class, "2");
        reply(detail, "我也想知道");
        waitFor(() -> replies(detail).contains("我也想知道"));
        replyRow(detail, "前期推荐开拓者号。").performClick();
        assertEquals("回复 阿杰：", ((EditText) detail.findViewById(R.id.et_comment)).getHint().toString());
        reply(detail, "开拓者号去哪里拿？");
        waitFor(() -> replies(detail).contains("开拓者号去哪里拿？"));
        assertTrue(texts(detail.findViewById(R.id.recyclerView), R.id.tv_nickname).contains("小鹿 回复 阿杰"));
        List<JsonObject> rows = server.table("post_replies");
        // The reply to the comment itself stores 0, while the reply made after tapping 阿杰's reply
        // stores that reply's id, 1.
        assertEquals("0", rows.get(rows.size() - 2).get("to_reply_id").getAsString());
        assertEquals("1", rows.get(rows.size() - 1).get("to_reply_id").getAsString());
        // The two existing replies plus the two new ones give 4.
        assertEquals("4", ((TextView) detail.findViewById(R.id.tv_reply_count)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void aFailedPageOfRepliesLoadsWhenTheFooterIsTapped() {
        login("3");
        // These add nine replies to the existing two, 11 in all, so the first page holds 10 and
        // the second holds 1.
        for (int i = 3; i <= 11; i++) {
            ApiClient.getInstance().getApiService().addPostCommentReply("2", "第" + i + "条回复", "0").blockingFirst();
        }
        RecyclerView list = Robolectric.buildActivity(PostCommentDetailActivity.class, new Intent().putExtra("key_comment_id", "2"))
                .setup().visible().get().findViewById(R.id.recyclerView);
        List<?> replies = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        waitFor(() -> replies.size() == 10);
        // The comment is renamed while the next page is requested, so that request fails. The
        // rename is then undone so the retry from the footer can load the remaining reply.
        PostDetailActivityTest.failTheNextPage(list, () -> server.edit("post_comments", "2", c -> c.addProperty("id", "2-gone")));
        server.edit("post_comments", "2-gone", c -> c.addProperty("id", "2"));
        PostDetailActivityTest.retryFromTheFooter(list);
        waitFor(() -> replies.size() == 11);
    }

    @Test
    public void likesDeletesAndCopies() {
        login("3");
        GameCommentDetailActivity game = open(GameCommentDetailActivity.class, "6");
        TextView like = game.findViewById(R.id.tv_like);
        TextView tread = game.findViewById(R.id.tv_tread);
        like.performClick();
        waitFor(() -> like.getText().toString().equals("1"));
        tread.performClick();
        // Treading a comment clears its like, so the counts end at tread 1 and like 0.
        waitFor(() -> tread.getText().toString().equals("1") && like.getText().toString().equals("0"));
        replyRow(game, "后期关卡会好一些。").findViewById(R.id.tv_like).performClick();
        waitFor(() -> texts(replyRow(game, "后期关卡会好一些。"), R.id.tv_like).equals(Arrays.asList("1")));
        // Choosing copy on another user's reply leaves the input hint at its default instead of
        // starting a reply.
        assertEquals(Arrays.asList("复制", "举报"), menu(game, "后期关卡会好一些。", "复制"));
        assertEquals("评论一下吧~", ((EditText) game.findViewById(R.id.et_comment)).getHint().toString());
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("后期关卡会好一些。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The stored votes are 2 for the tread on comment 6 and 1 for the like on reply 3.
        assertEquals("2", vote("3", "game_comment", "6"));
        assertEquals("1", vote("3", "game_reply", "3"));

        PostCommentDetailActivity own = open(PostCommentDetailActivity.class, "4");
        // On the user's own reply the menu offers deletion instead of a report, and it deletes
        // after the confirm dialog.
        assertEquals(Arrays.asList("复制", "删除评论"), menu(own, "谢谢喜欢～", "删除评论"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.row("post_replies", "3") == null);
        PostManageTest.settle(() -> replyRow(own, "谢谢喜欢～") == null);

        login("1");
        PostCommentDetailActivity managed = open(PostCommentDetailActivity.class, "2");
        // User 1 sees report and delete on another user's reply, and this delete asks for a
        // reason.
        assertEquals(Arrays.asList("复制", "举报", "删除评论"), menu(managed, "好的，谢谢！", "删除评论"));
        android.app.AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An empty reason is refused with a toast, and the row stays on the server.
        assertEquals("请输入要删除的原因", latestToast());
        assertNotNull(server.row("post_replies", "2"));
        menu(managed, "好的，谢谢！", "删除评论");
        reason = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) reason.findViewById(R.id.et)).setText("无关内容");
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.row("post_replies", "2") == null);
        PostManageTest.settle(() -> replyRow(managed, "好的，谢谢！") == null);
    }
}
