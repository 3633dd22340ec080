/*
 * Drives the store fragment under Robolectric, with native graphics so the share QR code can be
 * decoded. Each test hosts the fragment and checks what the page shows and what taps start. The
 * first test covers the header, the on-sale and warehouse counts in the tab titles, and the share
 * sheet's QR code, copy-link and save-picture actions. The second covers the on-sale shelf's rows:
 * price edit, detail and taking a product down. The third covers paging after a takedown. seller()
 * seeds the products and shelf() finds the 全部 list page through two levels of nested fragments.
 */
package com.pelbelor.dllive.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelbelor.dllive.Gallery;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.Seller;
import com.pelbelor.dllive.store.adapter.StoreProStateAdapter;
import com.pelbelor.dllive.store.view.StoreProductListFrag;
import com.pelbelor.dllive.store.view.StoreSaleStateFrag;
import com.pelbelor.lib_commin_ui.base.HcBaseActivity;
import com.pelbelor.lib_network.NetConstant;
import com.pelbelor.lib_network.bean.store.StoreProListBean;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/** The store page (header, counts, share sheet) and its shelf (categories, lists, 下架/上架, edit price, detail). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {

    /** A fresh store holding p01 (供货, 食品生鲜), p02 (直供, 食品生鲜) and p09 (供货, 美妆个护), all on sale. */
    private static Seller seller() {
        Seller seller = Seller.fresh();
        // The listing order matters: the shelf test expects rows 0, 1 and 2 to hold p01, p02 and
        // p09, and row 1 (p02, 直供) is the one whose price cannot be edited.
        seller.list("p01");
        seller.list("p02");
        seller.list("p09");
        return seller;
    }

    /**
     * Reads the title of the tab at index in the QMUITabSegment with the given id; the counts live
     * in these titles, as in "销售中(3)".
     */
    private static String tab(HcBaseActivity host, int id, int index) {
        return ((QMUITabSegment) host.findViewById(id)).getTab(index).getText().toString();
    }

    /** The list page "全部" of the given sale state. */
    private static View shelf(Fragment store, int saleStatus) {
        // The store is expected to hold exactly two StoreSaleStateFrag pages, one per sale state;
        // the loop below casts every child to that type, and scanning before both are added could
        // miss the wanted state.
        Seller.await(() -> store.getChildFragmentManager().getFragments().size() == 2);
        for (Fragment state : store.getChildFragmentManager().getFragments()) {
            if (((StoreSaleStateFrag) state).getSaleStatus() == saleStatus) {
                // The list pages inside a state page are added after the state page itself, so the
                // loop waits until at least one is there.
                Seller.await(() -> !state.getChildFragmentManager().getFragments().isEmpty());
                for (Fragment list : state.getChildFragmentManager().getFragments()) {
                    // An empty path marks the 全部 page; the other list pages of a state carry a
                    // category path.
                    if ("".equals(((StoreProductListFrag) list).getPath())) {
                        return list.getView();
                    }
                }
            }
        }
        // Reached when no state page has this saleStatus, or when its list pages include none with
        // an empty path.
        throw new AssertionError("no shelf " + saleStatus);
    }

    @Test
    public void headerCountsAndShareSheetWithQrCodeAndLink() throws Exception {
        // The products must be listed before the fragment is hosted, so the first load already
        // counts three on sale.
        Seller seller = seller();
        HcBaseActivity host = Seller.host(StoreFragment.newInstance("店铺")).get();
        // The label "店铺链接:" is 5 characters, so url.substring(5) below is the bare link, which is
        // what the QR code and the clipboard must hold.
        String url = "店铺链接:" + NetConstant.BASE_URL + "store/" + seller.storeId;
        // The link text showing up marks the end of the header load, so the name and counts read
        // next are loaded values.
        assertTrue(Seller.await(() -> Screens.texts(host).contains(url)));
        assertTrue(((TextView) host.findViewById(R.id.tv_store_frag_name)).getText().toString().startsWith("店铺"));
        assertEquals("销售中(3)", tab(host, R.id.layout_store_tabSegment, 0));
        assertEquals("仓库中(0)", tab(host, R.id.layout_store_tabSegment, 1));

        host.findViewById(R.id.tv_store_frag_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ImageView qr = sheet.findViewById(R.id.iv_share_qr_code);
        // The QR bitmap can be set after the sheet opens, so the test waits for a BitmapDrawable
        // before reading pixels.
        assertTrue(Seller.await(() -> qr.getDrawable() instanceof BitmapDrawable));
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the bitmap as ARGB ints, one row after another, with a stride equal to the width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixels[i] >>> 24 == 0 ? Color.WHITE : pixels[i]; // rounded-off corners show the white sheet
        }
        // PURE_BARCODE tells zxing the image holds only the code, upright, so no locating step is
        // needed; the decoded text must equal the link without its label.
        assertEquals(url.substring(5), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());

        // The copy-link action must put the bare link on the clipboard and confirm with a toast.
        sheet.findViewById(R.id.tv_share_qr_code_parse).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url.substring(5), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制，快去粘贴吧", Seller.toast());

        // Saving the picture needs storage permissions, granted here on Robolectric's shadow
        // application; the folder returned by Gallery.install must hold exactly one file once the
        // save reports success.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File gallery = Gallery.install();
        sheet.findViewById(R.id.tv_share_qr_code_create_pic).performClick();
        // The save finishes asynchronously, so the test waits for its toast before counting files.
        assertTrue(Seller.await(() -> "保存成功".equals(Seller.toast())));
        assertEquals(1, gallery.list().length);
    }

    @Test
    public void shelfTakesDownAfterConfirmEditsPriceAndOpensDetail() {
        Seller seller = seller();
        Fragment store = StoreFragment.newInstance("店铺");
        HcBaseActivity host = Seller.host(store).get();
        // Sale status 1 is the on-sale state: its 全部 page holds the three listed products and
        // offers 下架.
        View onSale = shelf(store, 1);
        RecyclerView list = onSale.findViewById(R.id.recycler_store_products);
        // Both the adapter count and the laid-out children must reach 3, since the clicks below
        // use getChildAt.
        assertTrue(Seller.await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3));
        // The sale-state tab segment lives in the state page's view, two parents above the list
        // page's view.
        View saleTabs = ((View) onSale.getParent().getParent()).findViewById(R.id.layout_store_sale_state_tabSegment);
        assertEquals("美妆个护", ((QMUITabSegment) saleTabs).getTab(2).getText().toString());
        assertTrue(Screens.texts(host).contains("店铺暂无商品"));

        // 直采 (直供) products keep their price; others open the H5 edit page; a row opens the detail page
        list.getChildAt(1).findViewById(R.id.tv_store_frag_pro_state_pro_edit).performClick();
        // Row 1 is p02, the 直供 product, so editing is refused with a toast and no page starts.
        assertEquals("直采商品无法改价", Seller.toast());
        list.getChildAt(0).findViewById(R.id.tv_store_frag_pro_state_pro_edit).performClick();
        // Row 0 is p01, so the edit page gets p01 and this seller's store id.
        Intent edit = Seller.started(host);
        assertEquals("updatedetail", edit.getStringExtra("type"));
        assertEquals("上传到个人店铺", edit.getStringExtra("act_title"));
        assertEquals("p01", edit.getStringExtra("productId"));
        assertEquals(seller.storeId, edit.getStringExtra("storeId"));
        // Tapping the row itself, rather than a button, opens the detail page for that row's
        // product, p09.
        list.getChildAt(2).performClick();
        Intent detail = Seller.started(host);
        assertEquals("shopdetail", detail.getStringExtra("type"));
        assertEquals("p09", detail.getStringExtra("productId"));

        // 下架 after the confirm dialog: the row goes and the counts reload
        TextView down = list.getChildAt(2).findViewById(R.id.tv_store_frag_pro_state_pro_down);
        assertEquals("下架", down.getText().toString());
        down.performClick();
        assertTrue(Screens.texts(host).contains("是否确认下架"));
        // The confirm dialog's right button confirms; the left one is not used here.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right).performClick();
        // The counts reload after the change: the warehouse goes from 0 to 1 and on-sale from 3 to
        // 2, while the adapter drops the row, 3 to 2.
        assertTrue(Seller.await(() -> "仓库中(1)".equals(tab(host, R.id.layout_store_tabSegment, 1))));
        assertEquals("销售中(2)", tab(host, R.id.layout_store_tabSegment, 0));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("操作成功", Seller.toast());

        // a rejected login (expired ticket) ends the change's loading too
        SPUtils.getInstance().put("de_lian_tgt", "expired");
        list.getChildAt(0).findViewById(R.id.tv_store_frag_pro_state_pro_down).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right).performClick();
        assertTrue(Seller.await(() -> "登录过期，请重新登录".equals(Seller.toast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRowTakenDownMovesNoRowOfTheNextPageOutOfReach() {
        // 22 products on sale: 20 on the first page, 2 on the second
        Seller seller = Seller.fresh();
        // A TreeSet makes the final comparison independent of row order and of how rows were
        // added.
        Set<String> all = new TreeSet<>();
        for (int i = 1; i <= 22; i++) {
            // %02d pads to two digits, giving p01 to p22 in listing order.
            seller.list(String.format("p%02d", i));
            all.add(String.format("p%02d", i));
        }
        Fragment store = StoreFragment.newInstance("店铺");
        Seller.host(store);
        View onSale = shelf(store, 1);
        RecyclerView list = onSale.findViewById(R.id.recycler_store_products);
        StoreProStateAdapter adapter = (StoreProStateAdapter) list.getAdapter();
        // The first page holds 20 of the 22 products.
        assertTrue(Seller.await(() -> adapter.getData().size() == 20 && list.getChildCount() > 0));
        // The product in row 0 is the one taken down, so it leaves the expected set, which keeps
        // 21.
        all.remove(adapter.getData().get(0).getProductId());
        list.getChildAt(0).findViewById(R.id.tv_store_frag_pro_state_pro_down).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right).performClick();
        // 20 − 1 = 19 rows remain after the confirmed takedown.
        assertTrue(Seller.await(() -> adapter.getData().size() == 19));

        SmartRefreshLayout refresh = onSale.findViewById(R.id.refresh_store_products_list);
        // Each load-more is expected to add exactly one row: 19 to 20, then 20 to 21, so the
        // product that moved from the second page onto the first is neither skipped nor lost.
        Seller.loadMore(refresh);
        assertTrue(Seller.await(() -> adapter.getData().size() == 20));
        Seller.loadMore(refresh);
        assertTrue(Seller.await(() -> adapter.getData().size() == 21));
        Set<String> shown = new TreeSet<>();
        for (StoreProListBean.DataBean.RowsBean row : adapter.getData()) {
            shown.add(row.getProductId());
        }
        // 21 rows and 21 distinct ids equal to the 21 remaining products means no row was shown
        // twice or left out.
        assertEquals(all, shown);
    }
}
