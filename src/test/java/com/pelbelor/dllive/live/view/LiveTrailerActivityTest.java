/*
 * Robolectric tests of LiveTrailerActivity. setUp seeds a seller and a start time 25 hours ahead.
 * open() creates a trailer with that time, launches the activity with its logId, and steps the
 * looper one second at a time until the time, a product, its price and the day count "01" appear.
 * share() taps the last image button in the title bar. The tests cover a trailer the server lacks,
 * the share sheet with its clipboard and gallery results, closing after the confirm dialog, and
 * starting the trailer as a live.
 */
package com.pelbelor.dllive.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.Gallery;
import com.pelbelor.dllive.Seller;
import com.pelbelor.lib_network.param.live.LiveCreateParam;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Trailer detail: texts, countdown and products; share; stop after confirm; start as a live. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class LiveTrailerActivityTest {
    /**
     * Re-seeded before each test, so every test begins from the same server data.
     */
    private Seller seller;
    /**
     * Minute-precision text, used both to create the trailer and to match the start time the
     * screen shows.
     */
    private String time;
    /**
     * Kept so a test can destroy the activity and check what stops with it.
     */
    private ActivityController<LiveTrailerActivity> controller;

    @Before
    public void setUp() {
        seller = Seller.seeded();
        // a day and an hour ahead: the countdown shows 01 day
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 25 * 3600_000L));
    }

    private LiveTrailerActivity open(String name) {
        // The trailer call answers with the log id as a plain JSON string, unlike api/live/save,
        // which answers with an object.
        String logId = seller.newLive("api/live/notice", name, time).getAsString();
        controller = Robolectric.buildActivity(LiveTrailerActivity.class, new Intent().putExtra("logId", logId)).setup();
        LiveTrailerActivity activity = controller.get();
        // the countdown ticks and the list lays out as the clock runs
        Screens.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The result of this waitFor is not checked; the assertion that follows repeats the
            // condition and prints the screen's texts if it fails.
            return Screens.texts(activity).containsAll(List.of("开播时间：" + time, "赣南脐橙", "¥ 29.9", "01"));
        });
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).containsAll(List.of("开播时间：" + time, "赣南脐橙", "¥ 29.9", "01")));
        return activity;
    }

    private static void share(LiveTrailerActivity activity) {
        List<QMUIAlphaImageButton> barButtons = Seller.views(activity.findViewById(R.id.trailer_list_bar), QMUIAlphaImageButton.class);
        // Takes the bar's last image button, which the tests use as the share button.
        barButtons.get(barButtons.size() - 1).performClick();
    }

    @Test
    public void detailShowsTextsCountdownAndProductsThenShares() throws Exception {
        // a trailer the server no longer has: nothing to share
        LiveTrailerActivity gone = Robolectric.buildActivity(LiveTrailerActivity.class, new Intent().putExtra("logId", "gone")).setup().get();
        assertTrue(Screens.waitFor(() -> "直播不存在".equals(Seller.toast())));
        share(gone);
        // Sharing the trailer that never loaded shows only this toast, and no sheet opens.
        assertEquals("Please initDefault first!", Seller.toast());

        // Gallery.install returns the folder where saved pictures land; the test counts its files
        // at the end.
        File gallery = Gallery.install();
        LiveTrailerActivity activity = open("预告详情测试");
        assertEquals("01", ((TextView) activity.findViewById(R.id.tv_day_live_trailer_detail)).getText().toString());
        assertTrue(Screens.texts(activity).containsAll(List.of("预告详情测试", "预告详情测试简介")));

        // The qualifiers change before the sheet opens, so the sheet lays itself out on the
        // 360x640dp screen.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        share(activity);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(activity).containsAll(List.of("生成图片", "复制链接", "预告详情测试")));
        // the sheet fits whole on a 360x640dp screen
        for (int id : new int[]{R.id.tv_share_qr_code_create_pic, R.id.tv_share_qr_code_parse, R.id.tv_bottom_cancel}) {
            View button = sheet.findViewById(id);
            Rect shown = new Rect();
            // A true result whose height equals the view's height means no part of the button is
            // clipped off screen.
            assertTrue(button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight());
        }
        sheet.findViewById(R.id.tv_share_qr_code_parse).performClick();
        assertEquals("链接已复制，快去粘贴吧", Seller.toast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must contain "s1".
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("s1"));
        sheet.findViewById(R.id.tv_share_qr_code_create_pic).performClick();
        // The poll's result is ignored; the next line asserts the toast.
        Screens.waitFor(() -> "保存成功".equals(Seller.toast()));
        assertEquals("保存成功", Seller.toast());
        // Exactly one file means the picture was saved once.
        assertEquals(1, gallery.list().length);
    }

    @Test
    public void stopAfterConfirmEndsTheTrailer() {
        LiveTrailerActivity activity = open("预告关闭测试");
        // The close control opens a confirm dialog and does not close the trailer at once.
        activity.findViewById(R.id.layout_close_live_trailer_detail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(activity).contains("确定要关闭直播吗？"));
        // The right-hand dialog button confirms the close.
        dialog.findViewById(R.id.tv_dialog_common_right).performClick();
        assertTrue(Screens.waitFor(activity::isFinishing));
        assertEquals("关闭预告成功", Seller.toast());
        // The server reports status 3 for the closed trailer.
        assertEquals(3, Seller.call("api/live/notice/detail/" + activity.mLogId, "{}").getAsJsonObject().get("status").getAsInt());
        // the countdown ends with the screen
        TextView second = activity.findViewById(R.id.tv_second_live_trailer_detail);
        // After destroy the text is captured, three seconds of looper time pass, and an unchanged
        // value shows that no tick still updates the view.
        controller.destroy();
        String shown = second.getText().toString();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(shown, second.getText().toString());
    }

    @Test
    public void startOpensTheLiveRoomWithTheServersRoomData() {
        LiveTrailerActivity activity = open("预告开播测试");
        // Tapping begin asks the server for room data and then finishes this screen.
        activity.findViewById(R.id.layout_begin_live_trailer_detail).performClick();
        assertTrue(Screens.waitFor(activity::isFinishing));
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleLiveActivity.class.getName(), room.getComponent().getClassName());
        // The group id is "live_" followed by the log id, so log id 42 would give "live_42".
        assertEquals("live_" + activity.mLogId, room.getStringExtra("groupId"));
        assertEquals("预告开播测试", room.getStringExtra("name"));
        // Both of the trailer's products are carried into the room in the LiveCreateParam extra.
        assertEquals(2, ((LiveCreateParam) room.getSerializableExtra("LiveCreateParam")).getProducts().size());
    }
}
