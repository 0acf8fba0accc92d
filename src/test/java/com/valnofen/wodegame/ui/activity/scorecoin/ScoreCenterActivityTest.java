/*
 * Two tests of the score screens. The first covers user 3's score centre: first-time and normal
 * tasks, the level, the points needed to reach the next level, the progress bar, and the links to
 * records and rules. The second covers user 2's score records under their level header.
 */
package com.valnofen.wodegame.ui.activity.scorecoin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class ScoreCenterActivityTest extends AppTestBase {

    @Test
    public void scoreCentreShowsLevelProgressAndTasksThenOpensRecordsAndRules() {
        login("3");
        ScoreCenterActivity centre = Robolectric.buildActivity(ScoreCenterActivity.class).setup().visible().get();
        View root = centre.findViewById(android.R.id.content);
        // Waits for six tv_complete views (two first-time and four normal tasks) and a non-empty
        // level, so both the task lists and the header have loaded.
        waitFor(() -> texts(root, R.id.tv_complete).size() == 6 && !texts(root, R.id.tv_current_level).get(0).isEmpty());

        // Each task list is read from its own RecyclerView, so first-time and normal tasks can't
        // be mixed up.
        assertEquals(Arrays.asList("绑定手机(首次奖励+20)", "设置头像(首次奖励+10)"), texts(centre.findViewById(R.id.rv_first_task), R.id.tv_name));
        // Task state is positional: the phone task is not yet earned and the avatar task is.
        assertEquals(Arrays.asList("未获得", "已获得"), texts(centre.findViewById(R.id.rv_first_task), R.id.tv_complete));
        assertEquals(Arrays.asList("每日登录", "发布帖子(首次奖励+20)", "评论帖子(首次奖励+5)", "点评游戏(首次奖励+10)"), texts(centre.findViewById(R.id.rv_normal_task), R.id.tv_name));
        assertEquals("青铜", texts(root, R.id.tv_current_level).get(0));
        assertEquals("升级还需65分", texts(root, R.id.tv_upgrade_need_score).get(0));
        // The progress bar's raw value is compared as-is.
        assertEquals(4, ((ProgressBar) centre.findViewById(R.id.pb)).getProgress());

        centre.findViewById(R.id.iv_to_score_record).performClick();
        Intent records = shadowOf(centre).getNextStartedActivity();
        assertEquals(ScoreRecordActivity.class.getName(), records.getComponent().getClassName());
        centre.findViewById(R.id.tv_score_instructions).performClick();
        Intent rules = shadowOf(centre).getNextStartedActivity();
        // The rules intent is replayed into a real ScoreRuleActivity to check the title it shows.
        ScoreRuleActivity rule = Robolectric.buildActivity(ScoreRuleActivity.class, rules).setup().get();
        assertEquals("规则说明", texts(rule.findViewById(android.R.id.content), R.id.tv_left_title).get(0));
    }

    @Test
    public void scoreRecordsListTheUsersLogUnderItsLevel() {
        login("2");
        ScoreRecordActivity records = Robolectric.buildActivity(ScoreRecordActivity.class).setup().visible().get();
        View root = records.findViewById(android.R.id.content);
        // Waits for both the two log rows and the level header, so neither is read while still
        // empty.
        waitFor(() -> texts(root, R.id.tv_score).size() == 2 && !texts(root, R.id.tv_level).get(0).isEmpty());

        assertEquals(Arrays.asList("发布帖子", "绑定手机"), texts(root, R.id.tv_name));
        assertEquals(Arrays.asList("+120", "+20"), texts(root, R.id.tv_score));
        assertEquals("白银", texts(root, R.id.tv_level).get(0));
        assertEquals("距离下一等级还需 160分", texts(root, R.id.tv_upgrade_need_score).get(0));
    }
}
