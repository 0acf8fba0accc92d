/*
 * Lists the non-system apps used in roughly the last hour, with each app's label, last-used time
 * and foreground seconds, followed by a fixed HTML block rendered through Html.fromHtml. All of
 * this happens in initViews and only on API 21 or higher; on older versions the layout shows as
 * inflated, with no button listener. The button opens the system usage-access settings screen,
 * where the user grants the access the query relies on.
 */
package com.valnofen.wodegame.ui.activity;

import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUsingActivity extends BaseActivity {


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The start is one hour before the end time; INTERVAL_DAILY asks for daily buckets
            // over that range.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, -1);
            Calendar endTime = Calendar.getInstance();
            List<UsageStats> usageStatsList =
                    ((UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE))
                            .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, calendar.getTimeInMillis(), endTime.getTimeInMillis());
            StringBuilder sb = new StringBuilder();
            for (UsageStats stats : usageStatsList) {
                try {

                    PackageManager pManager = getApplicationContext().getPackageManager();
                    // A package that is no longer installed makes getApplicationInfo throw; the
                    // catch below logs it and moves on to the next entry.
                    ApplicationInfo info = pManager.getApplicationInfo(stats.getPackageName(), PackageManager.GET_META_DATA);

                    // FLAG_SYSTEM is a single bit, so the masked value is zero for apps without
                    // it, and only those rows are kept.
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {//非系统应用
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                        String time = format.format(new Date(stats.getLastTimeUsed()));
                        // Each row is the label, a tab, HH:mm:ss in the default time zone, a tab,
                        // and foreground milliseconds cut to whole seconds; for example, 125400 ms
                        // prints as 125s.
                        sb.append(pManager.getApplicationLabel(info) + "\t" + time + "\t" + stats.getTotalTimeInForeground() / 1000 + "s\n");
                    }

                } catch (Exception e) {
                    e.printStackTrace();//could not find application exception
                }

            }
            TextView tvTime = findViewById(R.id.text);
            String mainHtml = "<p><img src=\\\"\\/\\/cdn.example\\/uploads\\/20180814\\/2.png\\\"><span style=\\\"color:\n" +
                    "    \u2502  rgb(51, 51, 51); font-family: Helvetica, Arial, &quot;PingFang SC&quot;, &quot;Noto Sans&quot;, Roboto, &quot" +
                    "\n" +
                    "    \u2502 ;Microsoft Yahei&quot;, sans-serif; letter-spacing: 1px; background-color: rgb(255, 255, 255);\\\">\u66fe" +
                    "\u5165\u90092018\u5e74\u8c37\u6b4c\u72ec\u7acb\u6e38\n" +
                    "    \u2502 \u620f\u8282TOP 20\u7684RPG\u6e38\u620f\u300a\u5408\u6210\u517d\u56de\u5fc6\u300b\u73b0\u5df2\u53d1\u5e03\uff01\u6e38\u620f\u72ec" +
                    "\u7279\u7684\u5408\u6210\u7cfb\u7edf\u80fd\u7ec4\u5408\u51fa1000\u4e07\u79cd\u5f62\u6001\uff0c\u4f60\u53ef\u4ee5\u5728\u6218\u6597\u4e2d" +
                    "\u201c\u8bb0\u5fc6\u201c\u654c\u4eba\u7684\u5f62\u72b6\u548c\u653b\u51fb\uff0c\u57f9\u517b\u4e13\u5c5e\u4e8e\u81ea\u5df1\u7684" +
                    "\u91ce\u517dVCCVVCVCVCVCVCVCVCVCVCVSDS\u5220\u6389\u5c31\u597d\u67d0\u67d0\n" +
                    "    \u2502 \u516c\u53f8\u3002<\\/span><\\/p>";
            // The usage text is set first and the HTML appended after it, so both share the one
            // TextView.
            tvTime.setText(sb);
            tvTime.append(Html.fromHtml(mainHtml));

            findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
                }
            });
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getLayoutId() {
        // BaseActivity inflates this layout before initViews runs.
        return R.layout.activity_two;
    }

}
