/*
 * Walks the create-live screen to a filled form in setUp: a submit refused for lack of a cover, a
 * cover picked and uploaded, two products chosen on LiveProductsActivity, a title and the
 * agreement box. The helpers play the other screens: pick() hands back a gallery result, choose()
 * runs the selection screen and feeds its result intent back, and tap() presses a text in the
 * latest dialog. One test ends as an immediate live that opens SingleLiveActivity; the other saves
 * a trailer that opens LiveTrailerActivity and reads its description back from the server. The
 * tall screen qualifier lays out more list rows as child views for getChildAt to reach.
 */
package com.pelbelor.dllive.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.Seller;
import com.pelbelor.lib_network.param.live.LiveCreateParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Create a live: cover, products, title, agreement, then an immediate live or a trailer (both open the next screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CreateLiveActivityTest {
    private CreateLiveActivity activity;
    /**
     * A real PNG file shared by setUp and the tests; the same path with a suffix added names no
     * file.
     */
    private File cover;

    @Before
    public void setUp() throws Exception {
        // a store of 21 products: the selection screen has a second page
        Seller seller = Seller.fresh();
        // 21 products, one more than fits on the first page of the selection screen.
        for (int i = 1; i <= 21; i++) {
            // Names run p01 to p21; %02d keeps them two digits long.
            seller.list(String.format("p%02d", i));
        }
        activity = Robolectric.buildActivity(CreateLiveActivity.class).setup().get();
        // Submitting before any cover is picked is refused with a toast.
        activity.findViewById(R.id.bt_live_create).performClick();
        assertEquals("请添加封面", Seller.toast());

        cover = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A blank 40 by 40 bitmap written as PNG gives the upload a real image file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(cover.getPath());
        // The upload is asynchronous, so this waits until the screen holds an address for the
        // cover.
        assertTrue(Screens.waitFor(() -> activity.getLiveBgUrl() != null));
        assertTrue(activity.getLiveBgUrl().contains("/files/"));

        // two products chosen on the selection screen, its result handed back
        choose(new Intent().putExtra("title_act", "选择商品"), false, 1, 2);
        // The form shows the count of the products handed back.
        assertTrue(Screens.texts(activity).contains("已选择2件商品"));

        ((EditText) activity.findViewById(R.id.et_live_create_title)).setText("创建直播测试");
        // Ticks the agreement box, the last field the form needs.
        activity.findViewById(R.id.checkbox_live_create_com_xy).performClick();
        Thread.sleep(600); // taps within 500 ms of the last are dropped
    }

    /** The gallery's pick, handed back as PictureSelector returns it. */
    private void pick(String path) {
        // Only the path is set; the screen works from the path alone.
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        // putIntentResult builds the data intent the library itself returns, so the screen parses
        // it as a real pick.
        activity.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** The selection screen opened with the intent: taps the rows, may load the next page, then 完成; its result goes back. */
    private void choose(Intent intent, boolean nextPage, int... rows) {
        // Built straight from the intent here; the form's own start of this screen is not
        // followed.
        LiveProductsActivity products = Robolectric.buildActivity(LiveProductsActivity.class, intent).setup().get();
        RecyclerView grid = products.findViewById(R.id.recycler_products_list);
        // Waits for the first page of products to arrive from the server.
        assertTrue(Screens.waitFor(() -> grid.getAdapter().getItemCount() > 2));
        // One second of main-looper time lets the list lay out and posted work run before any row
        // is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int row : rows) {
            // Rows are reached as child views by position; a click toggles that product's
            // selection.
            grid.getChildAt(row).performClick();
        }
        if (nextPage) {
            // Pulls up to load the next page, then waits until the list holds more than 21 items.
            Seller.loadMore(products.findViewById(R.id.refresh_live_products_list));
            assertTrue(Screens.waitFor(() -> grid.getAdapter().getItemCount() > 21));
        }
        // Clicks every Button in the bottom bar; the test expects this to be 完成, which finishes
        // the screen.
        for (Button button : Seller.views(products.findViewById(R.id.goods_live_bar), Button.class)) {
            button.performClick();
        }
        assertTrue(products.isFinishing());
        // Request code 100 must match the code the form uses when it opens this screen.
        activity.onActivityResult(100, Activity.RESULT_OK, shadowOf(products).getResultIntent());
    }

    /** Taps the latest dialog's text (the time picker's 确定 or 取消). */
    private static void tap(String text) {
        // Searches the latest dialog's whole view tree and clicks each TextView whose text equals
        // the given one.
        for (TextView view : Seller.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
            if (text.contentEquals(view.getText())) {
                view.performClick();
            }
        }
    }

    @Test
    public void immediateLiveOpensTheRoom() throws InterruptedException {
        // the selection screen again, with the choice made: the first taken off, then the next page
        activity.findViewById(R.id.layout_live_create_xz).performClick();
        // The intent the form just started carries its current choice; row 1 is tapped again,
        // taking that product off.
        choose(Seller.started(activity), true, 1);
        assertTrue(Screens.texts(activity).contains("已选择1件商品"));
        activity.findViewById(R.id.layout_live_date_time_xz).performClick();
        // Chooses to go live right away.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_select_live_right_now).performClick();
        // a new cover whose upload fails: the first cover's address is not sent for it
        pick(cover.getPath() + ".gone");
        // The upload of a missing file fails and the screen says so.
        assertTrue(Screens.waitFor(() -> "直播封面上传失败，请重新选择！".equals(Seller.toast())));
        activity.findViewById(R.id.bt_live_create).performClick();
        // While the last upload has failed, submit is refused with this toast.
        assertEquals("资源加载中，请稍后", Seller.toast());
        // The same 500 ms tap guard as in setUp.
        Thread.sleep(600);
        // the trailer option, its time picker closed with 取消: the live stays immediate
        activity.findViewById(R.id.layout_live_date_time_xz).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_select_live_trailer).performClick();
        // Cancelling the picker keeps the live immediate, so the room opens below.
        tap("取消");
        // Picks the real cover again so that the upload succeeds.
        pick(cover.getPath());
        assertTrue(Screens.waitFor(() -> activity.getLiveBgUrl() != null));
        activity.findViewById(R.id.bt_live_create).performClick();
        // Creation is asynchronous; the form finishes after the server answers.
        assertTrue(Screens.waitFor(activity::isFinishing));
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleLiveActivity.class.getName(), room.getComponent().getClassName());
        // The group id is a new one with the live_ prefix.
        assertTrue(room.getStringExtra("groupId").startsWith("live_"));
        assertEquals("创建直播测试", room.getStringExtra("name"));
        // Only the one product left selected is passed on.
        assertEquals(1, ((LiveCreateParam) room.getSerializableExtra("LiveCreateParam")).getProducts().size());
    }

    @Test
    public void scheduledLiveSavesATrailerAndOpensItsDetail() {
        activity.findViewById(R.id.layout_live_date_time_xz).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_select_live_trailer).performClick();
        // Confirming the picker sets a start time.
        tap("确定");
        String time = ((TextView) activity.findViewById(R.id.tv_live_create_time)).getText().toString();
        // The time reads as year-month-day hour:minute followed by 开播; its value is whatever the
        // picker offered.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d 开播"));
        ((EditText) activity.findViewById(R.id.et_desc_live_create)).setText("预约简介");
        // The description counter shows the 4 characters typed against a limit of 15.
        assertTrue(Screens.texts(activity).contains("4/15"));
        activity.findViewById(R.id.bt_live_create).performClick();
        assertTrue(Screens.waitFor(activity::isFinishing));
        assertEquals("创建成功", Seller.toast());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTrailerActivity.class.getName(), detail.getComponent().getClassName());
        // Reads the saved trailer back from the server by the logId extra, showing that the
        // description was stored.
        assertEquals("预约简介", Seller.call("api/live/notice/detail/" + detail.getStringExtra("logId"), "{}")
                .getAsJsonObject().get("liveDesc").getAsString());
    }
}
