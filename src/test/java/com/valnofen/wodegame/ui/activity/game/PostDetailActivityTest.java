/*
 * Tests the post detail screen against the test server. The body renders in a web view, comments
 * page by floor in either order, and a failed page can be retried from the footer. Long-pressing a
 * row opens a menu, likes and treads move a single vote per user, collecting toggles a count, and
 * sharing reports success. An unreadable post shows the error state, and leaving before its
 * refusal arrives still toasts it without an RxJava error. The fields detail and list are set by
 * open() or by a test itself, and row() and the assertions read them. The touch and paging helpers
 * are public static so other tests can drive screens the same way.
 */
package com.valnofen.wodegame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.widget.PostDetailWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Jobs 22 to 26: a post's detail screen with its comments, votes, collect and share. */
@Config(qualifiers = "h1600dp")
public class PostDetailActivityTest extends AppTestBase {

    private PostDetailActivity detail;
    private RecyclerView list;

    /**
     * Builds the detail for a post and waits until both the header's title and content are bound,
     * since they arrive from the server after setup.
     */
    private void open(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("key_post_id", postId);
        detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().visible().get();
        list = detail.findViewById(R.id.recyclerView);
        waitFor(() -> !texts(list, R.id.tv_title).isEmpty() && !texts(list, R.id.tv_content).isEmpty());
    }

    /** The view of comment row `row` (0 = the first comment; the header is adapter position 0). */
    private View row(int row) {
        // Adapter position row + 1 skips the header. A row that is not laid out has no view holder
        // and makes this throw, which is why the class asks for a tall screen.
        return list.findViewHolderForAdapterPosition(row + 1).itemView;
    }

    /** Holds a finger on the view past the long-press time, then lifts it. */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        // The down event is sent at (1, 1) with the same down and event time, and it starts the
        // view's long-press timer.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The main looper is advanced by tap timeout plus long-press timeout, so the long-press
        // callback posted for the down event runs before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling after the up event lets work posted by the release run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the next page fail, scrolls to the end of the paged list and waits for the failure footer. */
    public static void failTheNextPage(RecyclerView list, Runnable fail) {
        // The failure is set up before scrolling, so the page request that the scroll triggers is
        // the one that fails.
        fail.run();
        // Scrolling to the last adapter item brings the load-more footer into view, and that asks
        // for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.findViewById(R.id.load_more_load_fail_view) != null && list.findViewById(R.id.load_more_load_fail_view).isShown());
    }

    /** Taps the failure footer at the end of a paged list. */
    public static void retryFromTheFooter(RecyclerView list) {
        // The footer is the last adapter item, and clicking it asks for the failed page again.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
    }

    /**
     * Lists each vote on one target as uid:value. For example, a like by user 4 gives "4:1", and a
     * tread that replaces it gives "4:2".
     */
    private List<String> votes(String target, String id) {
        return server.table("votes").stream()
                .filter(v -> v.get("target").getAsString().equals(target) && v.get("target_id").getAsString().equals(id))
                .map(v -> v.get("uid").getAsString() + ":" + v.get("value").getAsString()).collect(Collectors.toList());
    }

    @Test
    public void detailShowsThePostBodyAndItsCommentsInEitherOrderAndOpensTheCommentScreen() {
        open("1");
        assertTrue(texts(list, R.id.tv_title).get(0).endsWith("新版本舰队搭配推荐"));
        assertEquals(Arrays.asList("星海远征"), texts(list, R.id.tv_from_name));
        PostDetailWebView web = list.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("推荐以下阵容"));
        // Robolectric's web view shadow does not call onPageFinished on its own, so it is called
        // by hand, and the state view is gone after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        assertEquals(View.GONE, detail.findViewById(R.id.stateView).getVisibility());
        // Floors are numbered from 1 in the default order, and page 2 comes back empty, so the
        // footer then shows the end view.
        assertEquals(Arrays.asList("1楼", "2楼", "3楼"), texts(list, R.id.tv_floor));
        // the footer asks for page 2, which is empty: the list ends
        waitFor(() -> list.findViewById(R.id.load_more_load_end_view).isShown());

        detail.findViewById(R.id.rb_reverse).performClick();
        // Reversing shows the same three floors newest first, and the first row then holds floor
        // 3's content.
        waitFor(() -> texts(list, R.id.tv_floor).equals(Arrays.asList("3楼", "2楼", "1楼")));
        assertTrue(texts(list, R.id.tv_content).get(0).contains("收藏了"));

        detail.findViewById(R.id.ll_to_comment).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PostCommentPublishActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void aFailedPageOfCommentsLoadsWhenTheFooterIsTapped() {
        login("4");
        // Eight more comments, 4 through 11, make eleven with the three seeded ones. A first page
        // of ten then leaves one for page 2. blockingFirst finishes each post before the next
        // starts.
        for (int i = 4; i <= 11; i++) {
            ApiClient.getInstance().getApiService().addPostComment("1", "第" + i + "条").blockingFirst();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("key_post_id", "1");
        list = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().visible().get().findViewById(R.id.recyclerView);
        // The adapter's data list is the live one, so its size can be polled as pages arrive.
        List<?> comments = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        waitFor(() -> comments.size() == 10);
        // Marking the post private makes the page 2 request fail. It is made readable again before
        // the retry, so the retried request succeeds and adds the eleventh comment.
        failTheNextPage(list, () -> server.edit("posts", "1", p -> p.addProperty("is_private", "1")));
        server.edit("posts", "1", p -> p.addProperty("is_private", "0"));
        retryFromTheFooter(list);
        waitFor(() -> comments.size() == 11);
    }

    @Test
    public void longPressingACommentOpensItsMenuAndNotTheCommentScreen() {
        login("4");
        open("1");
        longPress(row(0));
        // The menu dialog shows and no activity starts, so a long press is not also taken as a
        // click.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void likeThenTreadThePostMovesTheVote() {
        login("4");
        open("1");
        TextView like = list.findViewById(R.id.tv_like);
        TextView tread = list.findViewById(R.id.tv_tread);
        like.performClick();
        // The post's like count goes from 2 to 3, and user 4's vote is stored with value 1.
        waitFor(() -> like.getText().toString().equals("3"));
        assertTrue(votes("post", "1").contains("4:1"));
        tread.performClick();
        // The tread replaces the like: the tread count rises to 1, the like count drops back to 2,
        // and user 4's vote now has value 2.
        waitFor(() -> tread.getText().toString().equals("1"));
        assertEquals("2", like.getText().toString());
        assertTrue(votes("post", "1").contains("4:2"));
    }

    @Test
    public void likeThenTreadACommentMovesTheVote() {
        login("4");
        open("1");
        // Row 1 is the second comment, post_comment 2. The row is looked up again after each click
        // because rebinding can replace its views.
        TextView like = row(1).findViewById(R.id.tv_like);
        like.performClick();
        waitFor(() -> ((TextView) row(1).findViewById(R.id.tv_like)).getText().toString().equals("1"));
        assertEquals(Arrays.asList("4:1"), votes("post_comment", "2"));
        row(1).findViewById(R.id.tv_tread).performClick();
        waitFor(() -> ((TextView) row(1).findViewById(R.id.tv_tread)).getText().toString().equals("1"));
        assertEquals("0", ((TextView) row(1).findViewById(R.id.tv_like)).getText().toString());
        // Only one vote row remains for the comment, so treading changes the like's value instead
        // of adding a second vote.
        assertEquals(Arrays.asList("4:2"), votes("post_comment", "2"));
    }

    @Test
    public void collectThenUncollectThePost() {
        login("4");
        open("1");
        TextView count = detail.findViewById(R.id.tv_collect_count);
        // The count starts at 2. One click collects and gives 3 with a toast, and a second click
        // uncollects and gives 2, adding and removing user 4's row.
        assertEquals("2", count.getText().toString());
        detail.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> count.getText().toString().equals("3"));
        assertEquals("收藏成功", latestToast());
        assertEquals(1, server.table("collects").stream().filter(c -> c.get("uid").getAsString().equals("4")).count());
        detail.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> count.getText().toString().equals("2"));
        assertEquals(0, server.table("collects").stream().filter(c -> c.get("uid").getAsString().equals("4")).count());
    }

    @Test
    public void sharingFromTheMenuReportsTheResult() {
        open("1");
        detail.findViewById(R.id.iv_right).performClick();
        // The right-hand menu opens as a popup window, which is reached through the application's
        // shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The share platform is picked by its label text, since the dialog's layout is searched
        // rather than addressed by id.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        waitFor(() -> "分享成功啦".equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPostThatCannotBeReadShowsTheErrorState() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("key_post_id", "12");
        detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().visible().get();
        // Post 12 is refused with a private-post toast, and the state view then shows the retry
        // error text.
        waitFor(() -> "该帖子已设为私密".equals(latestToast()));
        assertEquals(Arrays.asList("加载失败，点击重试"), texts(detail.findViewById(R.id.stateView), R.id.tv_error));
        // The menu button stays hidden when the post cannot be loaded.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void leavingBeforeTheRefusalIsShownStillToastsIt() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected instead of thrown, so a refusal
        // delivered to a destroyed screen would show up in crashes.
        RxJavaPlugins.setErrorHandler(crashes::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("key_post_id", "12");
        // Built without visible() and without waiting, so the refusal is still pending when the
        // screen goes away.
        ActivityController<PostDetailActivity> screen = Robolectric.buildActivity(PostDetailActivity.class, intent).create().start().resume();
        // the refusal is posted to the main thread; the user leaves before it runs
        letAnswersQueue();
        // The screen is destroyed before the main looper runs the queued refusal.
        screen.pause().stop().destroy();
        assertEquals("该帖子已设为私密", latestToast());
        // The global handler is reset before the last assertion, so a failure there does not leave
        // it set for other tests.
        RxJavaPlugins.reset();
        assertEquals(Arrays.asList(), crashes);
    }

    /**
     * Searches depth first for a TextView whose text equals the given text, clicks it and returns
     * performClick's result. A match whose click returns false lets the search go on, and false
     * comes back when nothing matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
