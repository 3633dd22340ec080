/*
 * Robolectric tests of SingleLiveActivity. setUp creates a live through api/live/save, logs into
 * IM with the returned loginName and userSig, and waits for the login. It then copies the room
 * fields and two products into the intent, launches the activity, and waits until the product
 * count shows 2. viewer() posts to the server as a second IM client, start() runs the begin
 * countdown and waits until the room's IM join has gone out, and trtcListener() reads the
 * streaming listener by reflection. Each test drives the UI or server messages and checks texts,
 * toasts, dialogs, server state and static fields of Constant.
 */
package com.pelbelor.dllive.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.constant.Constant;
import com.pelbelor.dllive.Seller;
import com.pelbelor.dllive.live.widget.LiveRoomRightButtonList;
import com.pelbelor.lib_network.param.live.LiveCreateParam;
import com.qmuiteam.qmui.widget.QMUISlider;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** The live room: preview, countdown, push and room IM, audience, orders, viewers, product sheet, robot, right-hand buttons, close. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SingleLiveActivityTest {
    /**
     * The server's answer for the new live; tests read its groupId, liveLogId, liveRobot,
     * storeName and storeUrl.
     */
    private JsonObject room;
    /**
     * The real group id, written into viewer JSON in place of the GROUP placeholder.
     */
    private String group;
    private ActivityController<SingleLiveActivity> controller;
    private SingleLiveActivity activity;

    @Before
    public void setUp() {
        room = Seller.seeded().newLive("api/live/save", "直播间测试", null).getAsJsonObject();
        group = room.get("groupId").getAsString();
        // the IM login HomeActivity makes with the user sig
        boolean[] loggedIn = {false};
        // onError does nothing, so a failed login shows only as the waitFor below returning false.
        V2TIMManager.getInstance().login(room.get("loginName").getAsString(), room.get("userSig").getAsString(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                loggedIn[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertTrue(Screens.waitFor(() -> loggedIn[0]));
        Intent intent = new Intent();
        // Every listed key must exist in the room object; for a missing key get returns null and
        // getAsString throws a NullPointerException.
        for (String key : Arrays.asList("groupId", "name", "roomId", "storeName", "userId", "storeUrl", "liveLogId", "userSig", "logo", "loginName")) {
            intent.putExtra(key, room.get(key).getAsString());
        }
        LiveCreateParam products = new LiveCreateParam();
        // Two products are passed, which is why setUp waits for the count 2.
        products.setProducts(new ArrayList<>(Arrays.asList(new LiveCreateParam.ProductsBean(1, 1, "p01"), new LiveCreateParam.ProductsBean(1, 2, "p02"))));
        intent.putExtra("liveRobot", room.get("liveRobot").getAsInt()).putExtra("LiveCreateParam", products);
        controller = Robolectric.buildActivity(SingleLiveActivity.class, intent).setup();
        activity = controller.get();
        // The product count is a text, so the wait compares the string "2".
        assertTrue(Screens.waitFor(() -> "2".equals(text(R.id.tv_live_products_num_single_live))));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shows(String text) {
        // Returns false on timeout rather than throwing; callers wrap it in assertTrue.
        return Screens.waitFor(() -> Screens.texts(activity).contains(text));
    }

    /** A second IM client: a viewer that joins, writes, leaves. */
    private void viewer(String path, String json) {
        // Every GROUP in the JSON becomes this room's group id before the call is sent.
        Seller.call(path, json.replace("GROUP", group));
    }

    private void start() {
        View begin = activity.findViewById(R.id.bt_single_live_begin);
        begin.performClick();
        // Right after the tap the button shows 5, the first step of the countdown.
        assertEquals("5", text(R.id.bt_single_live_begin));
        // RxJava 1 spaces the ticks by the wall clock, so the looper's clock runs on until the countdown ends
        assertTrue(Screens.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return begin.getVisibility() == View.GONE;
        }));
        // The countdown's end shows this toast.
        assertEquals("开始直播！", Seller.toast());
        // the room's IM join went out on the IM stand-in's one worker: once a later task has run there, the server has it
        AtomicBoolean joined = new AtomicBoolean();
        // The worker runs its tasks in order, so when this task sets the flag, the join queued
        // earlier has already run.
        IMServer.background(() -> joined.set(true));
        assertTrue(Screens.waitFor(joined::get));
    }

    private static TRTCCloudListener trtcListener() throws ReflectiveOperationException {
        // Reads TRTCCloud's private listener field from the shared instance; a missing field
        // throws, which fails the test.
        Field listener = TRTCCloud.class.getDeclaredField("listener");
        listener.setAccessible(true);
        return (TRTCCloudListener) listener.get(TRTCCloud.sharedInstance(null));
    }

    @Test
    public void startsAfterTheCountdownThenChatsWithTheAudience() {
        // One child in the video view means the camera preview is attached before the live starts.
        assertEquals(1, ((TXCloudVideoView) activity.findViewById(R.id.anchor_video_view)).getChildCount());
        activity.findViewById(R.id.live_bottom_message_input_hint).performClick();
        // The message input is refused until the live has started.
        assertEquals("请先开始直播！", Seller.toast());
        start();

        viewer("im/group/join", "{\"userID\":\"viewer1\",\"groupID\":\"GROUP\"}");
        assertTrue(shows("加入直播间"));
        assertTrue(shows("1人气"));
        // The message text is itself JSON inside JSON, hence the triple escaping; its type
        // AudienceMessage and its content become a chat line.
        viewer("im/send", "{\"sender\":\"viewer1\",\"groupID\":\"GROUP\",\"text\":\"{\\\"type\\\":\\\"AudienceMessage\\\",\\\"content\\\":\\\"主播好\\\"}\"}");
        assertTrue(shows("主播好"));

        activity.findViewById(R.id.live_bottom_message_input_hint).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_message_edit_layout).getVisibility());
        ((EditText) activity.findViewById(R.id.et_live_msg_edit)).setText("欢迎光临");
        activity.findViewById(R.id.tv_msg_send).performClick();
        assertTrue(shows("欢迎光临"));
        // Polls viewer1's IM inbox from the start (after=0) to show that the anchor's message went
        // out over IM and not only to the screen.
        assertTrue(Screens.waitFor(() -> Seller.call("im/poll?userID=viewer1&after=0", "{}").toString().contains("欢迎光临")));

        viewer("im/group/quit", "{\"userID\":\"viewer1\",\"groupID\":\"GROUP\"}");
        assertTrue(shows("退出了直播间"));
    }

    @Test
    public void orderFiguresAndTheNewOrderBannerComeFromRoomMessages() {
        start();
        // RealOrderNotice gives totals; totalPrice "12345" is shown as "1.2w" (12345 / 10000 =
        // 1.2345, cut to one decimal) and totalOrder 3 as "3".
        viewer("im/send", "{\"sender\":\"robot\",\"groupID\":\"GROUP\",\"text\":\"{\\\"type\\\":\\\"RealOrderNotice\\\",\\\"content\\\":{\\\"totalOrder\\\":3,\\\"totalPrice\\\":\\\"12345\\\"}}\"}");
        assertTrue(Screens.waitFor(() -> "1.2w".equals(text(R.id.tv_order_money_real_time_single_live))));
        assertEquals("3", text(R.id.tv_order_num_real_time_single_live));
        // NewOrderNotice shows its content as the new-order banner.
        viewer("im/send", "{\"sender\":\"robot\",\"groupID\":\"GROUP\",\"text\":\"{\\\"type\\\":\\\"NewOrderNotice\\\",\\\"content\\\":\\\"张** 刚刚下单\\\"}\"}");
        assertTrue(shows("张** 刚刚下单"));
    }

    @Test
    public void aViewerIsMutedThenKickedThroughTheServer() {
        start();
        viewer("im/group/join", "{\"userID\":\"viewer2\",\"groupID\":\"GROUP\"}");
        assertTrue(shows("加入直播间"));
        RecyclerView messages = activity.findViewById(R.id.room_message_list);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The last row is viewer2's join message; tapping it opens the mute and kick dialog.
        messages.getChildAt(messages.getChildCount() - 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(activity).containsAll(Arrays.asList("viewer2", "禁言", "移出房间")));
        // The left button mutes the viewer through the server.
        dialog.findViewById(R.id.tv_dialog_common_left).performClick();
        assertTrue(Screens.waitFor(() -> "禁言成功".equals(Seller.toast())));
        // The server now rejects viewer2's messages, and Seller.call throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> viewer("im/send", "{\"sender\":\"viewer2\",\"groupID\":\"GROUP\",\"text\":\"hi\"}"));

        messages.getChildAt(messages.getChildCount() - 1).performClick();
        // The right button kicks the viewer, and the room then shows the leave message.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right).performClick();
        assertTrue(Screens.waitFor(() -> "踢人成功".equals(Seller.toast())));
        assertTrue(shows("退出了直播间"));
    }

    @Test
    public void productSheetRecommendsCancelsRemovesAndEditsTheList() throws InterruptedException {
        // The recommend icon opens the product sheet, whose total shows both products.
        activity.findViewById(R.id.iv_live_goods_recommend).performClick();
        assertTrue(shows("全部商品2"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView goods = sheet.findViewById(R.id.recycle_live_sheet_goods);
        // Recommending the first product shows it in the anchor's recommend banner, and the
        // server's product list then contains the 取消推荐 label.
        goods.getChildAt(0).findViewById(R.id.tv_item_live_goods_recommend).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_live_host_recommend_list).getVisibility());
        assertTrue(shows("¥ 24.9"));
        String liveProducts = "{\"liveLogId\":\"" + room.get("liveLogId").getAsString() + "\"}";
        assertTrue(Screens.waitFor(() -> Seller.call("api/live/list/product", liveProducts).toString().contains("取消推荐")));
        // A second tap on the same control cancels the recommendation, which hides the banner and
        // clears the label on the server.
        goods.getChildAt(0).findViewById(R.id.tv_item_live_goods_recommend).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_live_host_recommend_list).getVisibility());
        assertTrue(Screens.waitFor(() -> !Seller.call("api/live/list/product", liveProducts).toString().contains("取消推荐")));

        // Removing the second product drops the total to 1.
        goods.getChildAt(1).findViewById(R.id.iv_item_live_goods_item_remove).performClick();
        assertTrue(Screens.waitFor(() -> "删除成功！".equals(Seller.toast())));
        TextView total = sheet.findViewById(R.id.tv_live_total_record_list);
        assertEquals("全部商品1", total.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With one product left, removal is refused with a toast and the list keeps the product.
        goods.getChildAt(0).findViewById(R.id.iv_item_live_goods_item_remove).performClick();
        assertEquals("商品列表不能为空", Seller.toast());

        // 编辑 opens the edit screen, whose result comes back (no product recommended now)
        Thread.sleep(600); // taps within 500 ms of the last are dropped
        sheet.findViewById(R.id.tv_live_editor_record_list).performClick();
        // The edit screen is built from the intent the sheet started, because Robolectric does not
        // launch it.
        LiveProductsEditAct edit = Robolectric.buildActivity(LiveProductsEditAct.class,
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView grid = edit.findViewById(R.id.recycler_edit_products_list);
        // More than three items must load before the third child is clicked.
        assertTrue(Screens.waitFor(() -> grid.getAdapter().getItemCount() > 3));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        grid.getChildAt(2).performClick();
        // Every Button in the edit bar is clicked, which includes its done button.
        for (TextView done : Seller.views(edit.findViewById(R.id.pre_edit_bar), android.widget.Button.class)) {
            done.performClick();
        }
        Intent result = org.robolectric.Shadows.shadowOf(edit).getResultIntent();
        // The result must carry a LiveCreateParam whose max page size is 1.
        assertEquals(1, ((LiveCreateParam) result.getSerializableExtra("LiveCreateParam")).getMaxPageSize());
        // The result is handed over by hand with request code 2001, because this activity did not
        // itself start the edit screen that built it.
        activity.onActivityResult(2001, Activity.RESULT_OK, result);
        assertTrue(Screens.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The update toast and a total back at 2 show that the server applied the edited list.
            return "商品列表更新成功！".equals(Seller.toast()) && "全部商品2".equals(total.getText().toString());
        }));
    }

    @Test
    public void robotSwitchAndRightHandButtons() {
        // The robot flag starts from the server's value, and a tap should flip it.
        boolean robot = room.get("liveRobot").getAsInt() == 1;
        activity.findViewById(R.id.checkbox_robot_order_single_live).performClick();
        assertTrue(Screens.waitFor(() -> "操作成功".equals(Seller.toast())));
        assertEquals(!robot, ((android.widget.CheckBox) activity.findViewById(R.id.checkbox_robot_order_single_live)).isChecked());

        RecyclerView buttons = activity.findViewById(R.id.layout_liveRoomRightButtonList);
        TXCloudVideoView video = activity.findViewById(R.id.anchor_video_view);
        // Reads the preview child's background colour; tapping the third button must change it.
        int front = ((ColorDrawable) video.getChildAt(0).getBackground()).getColor();
        buttons.getChildAt(2).performClick();
        assertNotEquals(front, ((ColorDrawable) video.getChildAt(0).getBackground()).getColor());

        buttons.getChildAt(1).performClick();
        // The switch in the second button's dialog must set Constant.AUDIO_STATE to true.
        ShadowDialog.getLatestDialog().findViewById(R.id.checkbox_live_bot_dia_sw).performClick();
        assertTrue(Constant.AUDIO_STATE);

        buttons.getChildAt(3).performClick();
        QMUISlider smoothing = ShadowDialog.getLatestDialog().findViewById(R.id.slider_live_my_my);
        ((LiveRoomRightButtonList) buttons).onProgressChange(smoothing, 7, 9, true);
        assertEquals(7, Constant.BEAUTY_EFFECT_DEFAULT_LIGHTNESS);

        buttons.getChildAt(4).performClick();
        assertTrue(shows(room.get("storeName").getAsString()));
        // Copy link in the store share sheet puts the room's storeUrl on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qr_code_parse).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(room.get("storeUrl").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        buttons.getChildAt(0).performClick();
        // The first button opens a confirm dialog, and confirming finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingAfterTheStartGivesTheSummaryFromTheServer() throws Exception {
        // The private message listener list is read by reflection so its size after destroy can be
        // compared with its size before start.
        Field field = V2TIMManager.class.getDeclaredField("simpleMsgListeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(V2TIMManager.getInstance());
        int before = listeners.size();
        start();
        TXCloudVideoView video = activity.findViewById(R.id.anchor_video_view);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right).performClick();
        assertTrue(shows("直播已结束"));
        // No children left in the video view means the preview was stopped.
        assertEquals(0, video.getChildCount()); // the preview is off
        // "00:00:" shows that the live lasted under a minute; the message argument prints every
        // text on failure.
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).stream().anyMatch(t -> t.startsWith("直播时长：00:00:")));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertEquals(before, listeners.size()); // the room's message listener goes with the screen
    }

    @Test
    public void streamingServiceShowsTheNetworkBannerAndEndsAKickedLive() throws Exception {
        start();
        TRTCStatistics statistics = new TRTCStatistics();
        // An upload loss of 20 makes the poor-network banner appear, and a loss of 0 hides it
        // again.
        statistics.upLoss = 20;
        trtcListener().onStatistics(statistics);
        assertTrue(shows("当前网络不佳，请检查网络"));
        statistics.upLoss = 0;
        trtcListener().onStatistics(statistics);
        // Checked at once with no wait, so the statistics callback must remove the banner
        // synchronously.
        assertFalse(Screens.texts(activity).contains("当前网络不佳，请检查网络"));

        // An exit-room reason of 1 makes the activity show the violation dialog.
        trtcListener().onExitRoom(1);
        assertTrue(shows("您的直播涉嫌违规，系统禁止直播，如有疑问请联系客服"));
        // The dialog's button ends the live and shows the summary.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ki_out_bt).performClick();
        assertTrue(shows("直播已结束"));
    }
}
