/*
 * Checks the coin market's two tab titles, and that the first page lists every topic name from the
 * server in order. It also checks that selecting the second tab moves the pager to a
 * CoinMarketFragment page. Finally it opens the rule and address screens to check their titles and
 * that the address screen's back icon finishes it.
 */
package com.valnofen.wodegame.ui.activity.scorecoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.valnofen.wodegame.AppTestBase;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.adapter.FragmentTabAdapter;
import com.valnofen.wodegame.ui.fragment.coinmarket.CoinMarketFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class CoinMarketActivityTest extends AppTestBase {

    @Test
    public void coinMarketListsItemsUnderTwoTabsAndTheRuleAndAddressScreensOpen() {
        CoinMarketActivity market = Robolectric.buildActivity(CoinMarketActivity.class).setup().visible().get();
        TabLayout tabs = market.findViewById(R.id.tabLayout);
        assertEquals(Arrays.asList("玩币商城", "我能兑换"), texts(tabs, R.id.textView));
        ViewPager pager = market.findViewById(R.id.viewpager);
        // Expected names are read from the server's topics table, so the assertion follows
        // whatever rows that table holds.
        List<String> names = server.table("topics").stream().map(t -> t.get("name").getAsString()).collect(Collectors.toList());
        // The first pager child is assumed to be the first page's view; the wait ends only when
        // the names match exactly, in order.
        waitFor(() -> texts(pager.getChildAt(0), R.id.tv_name).equals(names));
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // Only the type of the adapter's item at 1 is checked, not its contents.
        assertTrue(((FragmentTabAdapter) pager.getAdapter()).getItem(1) instanceof CoinMarketFragment);

        CoinRuleActivity rule = Robolectric.buildActivity(CoinRuleActivity.class).setup().get();
        assertEquals("规则说明", texts(rule.findViewById(android.R.id.content), R.id.tv_left_title).get(0));
        MineReceivingAddActivity address = Robolectric.buildActivity(MineReceivingAddActivity.class).setup().get();
        assertEquals("我的收货地址", texts(address.findViewById(android.R.id.content), R.id.tv_left_title).get(0));
        // The iv_left icon acts as back: clicking it finishes the screen.
        address.findViewById(R.id.iv_left).performClick();
        assertTrue(address.isFinishing());
    }
}
