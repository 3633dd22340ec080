/*
 * Checks, under Robolectric, three behaviours that the base screen classes give their subclasses:
 * the order and state in which an activity's initView and initData run, the countdown that
 * setDelayClick puts on a view, and the once-only lazy load of fragments shown in a ViewPager. The
 * probe subclasses record what they see instead of doing work. Two nested classes play the
 * ButterKnife binder and the ARouter injector; their binary names are the probe's class name plus
 * the suffix each library appends when it looks for generated code. Each test builds its own
 * activity or host, so the tests share no state.
 */
package com.pelbelor.dllive.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.pelbelor.dllive.R;
import com.pelbelor.lib_commin_ui.base.HcBaseActivity;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.inter.BaseInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;
import rx.Observer;

/** The rules the screens stand on: what initView may use, the countdown click, lazy loading in pagers. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    /** A screen as the app's screens are written: bound view, injected extra, presenter. */
    public static class ProbeActivity extends BaseActivity<BaseInterface, BasePresenter<BaseInterface>> implements BaseInterface {
        /**
         * Set by ProbeActivity_ViewBinding; initView records whether it is already set when it
         * runs.
         */
        TextView title;
        /**
         * Set from the "title_act" extra by the injector below; it stays null if injection has not
         * run before initView.
         */
        String topName;
        /**
         * Lifecycle trace in call order; the first test compares it whole, so each hook adds
         * exactly one entry.
         */
        final List<String> seen = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            // Borrows the common dialog layout because it holds the title view the binder looks up
            // and the right-hand button the countdown test uses.
            return R.layout.dialog_common_layout;
        }

        @Override
        protected boolean isARouterInject() {
            // The first test expects topName to be filled, and that depends on this switch turning
            // injection on.
            return true;
        }

        @Override
        protected BasePresenter<BaseInterface> createPresenter() {
            return new BasePresenter<>();
        }

        @Override
        protected void initView() {
            // Packs the three conditions into one string, so a failing assertion shows which one
            // was false.
            seen.add("initView bound=" + (title != null) + " injected=" + topName + " presenter=" + (mPresenter != null));
        }

        @Override
        protected void initData() {
            seen.add("initData");
        }

        @Override
        public void showLoading(String tip) {
        }

        @Override
        public void hideLoading() {
        }
    }

    /** What ButterKnife's generated binder does for ProbeActivity. */
    public static class ProbeActivity_ViewBinding implements Unbinder {
        public ProbeActivity_ViewBinding(ProbeActivity target, View source) {
            // Looks the view up in the source view it is handed; the title id exists in
            // dialog_common_layout.
            target.title = source.findViewById(R.id.tv_dialog_common_title);
        }

        @Override
        public void unbind() {
        }
    }

    /** What ARouter's generated injector does for ProbeActivity. */
    public static class ProbeActivity$$ARouter$$Autowired implements ISyringe {
        @Override
        public void inject(Object target) {
            ProbeActivity substitute = (ProbeActivity) target;
            // Reads the same "title_act" key that probe() puts on the intent.
            substitute.topName = substitute.getIntent().getStringExtra("title_act");
        }
    }

    public static class ProbeFragment extends BaseFragment<BaseInterface, BasePresenter<BaseInterface>> implements BaseInterface {
        /**
         * Counts initDataLazyLoading calls; the pager test expects one per fragment, however often
         * the page is shown.
         */
        int lazyLoads;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_test;
        }

        @Override
        protected void initView(View rootView) {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initDataLazyLoading() {
            lazyLoads++;
        }

        @Override
        protected void initSomeListener() {
        }

        @Override
        protected BasePresenter<BaseInterface> createPresenter() {
            return new BasePresenter<>();
        }

        @Override
        public void showLoading(String tip) {
        }

        @Override
        public void hideLoading() {
        }
    }

    private static ProbeActivity probe() {
        // The extra key must match the one the injector above reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProbeActivity.class).putExtra("title_act", "忘记密码");
        // setup() runs create, start, resume and visible, so initView and initData have both run
        // by the time this returns.
        return Robolectric.buildActivity(ProbeActivity.class, intent).setup().get();
    }

    @Test
    public void initViewSeesBoundViewsInjectedExtrasAndPresenterThenInitDataRuns() {
        // initView must come before initData and must already see the bound view, the injected
        // extra and the presenter.
        assertEquals(List.of("initView bound=true injected=忘记密码 presenter=true", "initData"), probe().seen);
    }

    @Test
    public void setDelayClickRunsTheActionThenCountsDownAndCompletes() {
        ProbeActivity activity = probe();
        TextView button = (TextView) activity.fb(R.id.tv_dialog_common_right);
        List<String> events = new ArrayList<>();
        // A countdown of 3: the action runs on the click and the observer then gets one value per
        // tick.
        activity.setDelayClick(button, 3, aVoid -> events.add("click"), new Observer<Long>() {
            @Override
            public void onCompleted() {
                events.add("done");
            }

            @Override
            public void onError(Throwable e) {
                events.add("error");
            }

            @Override
            public void onNext(Long tick) {
                events.add(String.valueOf(tick));
            }
        });
        button.performClick();
        // Only the action fires at once; ticks arrive only as the main looper's clock is advanced.
        assertEquals(List.of("click"), events);
        // The button stays disabled while the countdown runs, so repeated taps are blocked.
        assertFalse(button.isEnabled());

        // Moves fake time one second per round; the cap of 20 rounds stops the loop if the
        // countdown never completes.
        for (int i = 0; i < 20 && !events.contains("done"); i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        // With a count of 3 the ticks are 0, 1 and 2, followed by completion.
        assertEquals(List.of("click", "0", "1", "2", "done"), events);
        // Re-enabled once the countdown completes.
        assertTrue(button.isEnabled());
    }

    @Test
    public void pagerFragmentsLoadLazilyOnceWhenFirstVisible() {
        HcBaseActivity host = Robolectric.buildActivity(HcBaseActivity.class).setup().get();
        ProbeFragment[] pages = {new ProbeFragment(), new ProbeFragment()};
        ViewPager pager = new ViewPager(host);
        // FragmentPagerAdapter builds its fragment tags from the container's id, so the pager
        // needs a real one.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(host.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Page 0 is shown, and the default offscreen limit of 1 also creates page 1, which must
        // not load yet.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pages[0].lazyLoads);
        assertEquals(0, pages[1].lazyLoads);

        // Showing page 1 loads it once; the return to page 0 must not load page 0 a second time.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, pages[0].lazyLoads);
        assertEquals(1, pages[1].lazyLoads);
    }
}
