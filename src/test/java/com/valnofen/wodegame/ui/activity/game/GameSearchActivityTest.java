/*
 * Checks the round trip from the post comment form into game search and back. The add-game button
 * starts the search for a result with SEARCH_REQUEST_CODE, and an empty query is refused with a
 * toast. A keyword query fills the list, and tapping add on a row sets RESULT_OK with a serialized
 * game entity. The entity's id, name and logo are compared with the server's data, with the logo
 * resolved against server.origin().
 */
package com.valnofen.wodegame.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.PostPublishGameInfoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class GameSearchActivityTest extends AppTestBase {

    @Test
    public void thePickedGameGoesBackToThePublishScreen() {
        login("3");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PostCommentPublishActivity.class)
                .putExtra("key_post_id", "1");
        PostCommentPublishActivity publish = Robolectric.buildActivity(PostCommentPublishActivity.class, open).setup().get();
        publish.findViewById(R.id.fl_add_game).performClick();
        // The forResult entry keeps both the request code and the intent, and the search is built
        // from that same intent.
        ShadowActivity.IntentForResult forResult = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(GameSearchActivity.SEARCH_REQUEST_CODE, forResult.requestCode);

        GameSearchActivity search = Robolectric.buildActivity(GameSearchActivity.class, forResult.intent)
                .setup().visible().get();
        search.findViewById(R.id.tv_search).performClick();
        // With an empty field the search shows a toast and sends no request.
        assertEquals("搜索关键字不能为空!", latestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("暗影");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Results arrive asynchronously, so the test waits until any name is bound before
        // comparing the list.
        waitFor(() -> !texts(list, R.id.tv_name).isEmpty());
        assertEquals(List.of("暗影剑客"), texts(list, R.id.tv_name));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add).performClick();
        // Result code and intent are read from the search's shadow, because in the test no caller
        // receives them.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        PostPublishGameInfoEntity game = (PostPublishGameInfoEntity)
                shadowOf(search).getResultIntent().getSerializableExtra("key_game_info_entity");
        assertEquals("3", game.getGameId());
        assertEquals("暗影剑客", game.getGameName());
        assertEquals(server.origin() + "/files/game-3.png", game.getGameLogo());
    }
}
