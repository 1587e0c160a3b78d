package fit.hplus.hplusfit.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.widgets.LoadingDialog;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity. It owns the presenter, the loading dialog and the Rx subscriptions, and, when
 * isUseToolbar is true, puts the shared title bar (back icon, title, tab layouts, right title and
 * two right icons) above the activity's own layout.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IView, View.OnClickListener {

    protected Context mContext;
    protected P mPresenter;
    private CompositeDisposable mCompositeDisposable;
    private LoadingDialog mLoadingDialog;
    protected View mLoadingView;

    // Title bar views; all null when isUseToolbar is false.
    protected ImageView mIvBack;
    protected TextView mToolBarTitle;
    protected TabLayout mTabLayout;
    protected SlidingTabLayout mSlidingTabLayout;
    protected TextView mRightTitle;
    protected ImageView mIvRight;
    protected ImageView mIvRight2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (isUseToolbar()) {
            // The title bar comes first; the activity's layout fills the rest of the height.
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = getLayoutInflater();
            // With attach set to true, the title bar and then the activity's layout are added to
            // root in that order.
            inflater.inflate(R.layout.layout_toolbar, root, true);
            inflater.inflate(getLayout(), root, true);
            setContentView(root);
            // This runs after setContentView because findViewById only finds views in the content
            // view. The title bar layout must hold all seven ids.
            initToolbar();
        } else {
            setContentView(getLayout());
        }
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        if (isInitLoadingView()) {
            // It is inflated with no parent, so it is shown only where a subclass adds it.
            mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.adapter_loading, null);
        }
        // The dialog and the presenter exist before initParams, initView and initData run, and
        // initParams runs first so the other two can read the intent values.
        mLoadingDialog = new LoadingDialog(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The presenter is attached before initView and initData run, so both can use it.
            mPresenter.onAttach();
        }
        initParams(getIntent());
        initView();
        initData(savedInstanceState);
        // Registration comes last, so events posted while the screen is set up are not delivered
        // to it. The check prevents a second register, which EventBus rejects.
        if (isUserEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initToolbar() {
        mIvBack = findViewById(R.id.toolbar_back);
        mToolBarTitle = findViewById(R.id.toolbar_title);
        mTabLayout = findViewById(R.id.toolbar_tab_layout);
        mSlidingTabLayout = findViewById(R.id.toolbar_sliding_tab_layout);
        mRightTitle = findViewById(R.id.toolbar_right_title);
        mIvRight = findViewById(R.id.toolbar_iv_right);
        mIvRight2 = findViewById(R.id.toolbar_iv_right2);
        // The back icon goes through onBackPressed, so onSaveView runs for both the icon and the
        // key.
        mIvBack.setOnClickListener(v -> onBackPressed());
        mRightTitle.setOnClickListener(v -> onClickRightTitle());
        mIvRight.setOnClickListener(v -> onClickIvRight());
        mIvRight2.setOnClickListener(v -> onClickIvRight2());
    }

    protected abstract int getLayout();

    /**
     * This may return null; every presenter call here checks for null first.
     */
    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化参数
     */
    protected void initParams(Intent intent) {
    }

    /**
     * 是否使用标题栏
     */
    public boolean isUseToolbar() {
        // Return false for a screen without the title bar; the title bar fields then stay null.
        return true;
    }

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 是否初始化加载等待界面
     */
    protected boolean isInitLoadingView() {
        return false;
    }

    /**
     * 是否使用EventBus
     */
    public boolean isUserEventBus() {
        return false;
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_write)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init();
    }

    public void setToolbarTitle(String title) {
        if (mToolBarTitle != null) {
            mToolBarTitle.setText(title);
        }
    }

    /**
     * Shows the text button on the right of the title bar; a tap calls onClickRightTitle.
     */
    public void setRightTitle(String title) {
        if (mRightTitle != null) {
            mRightTitle.setText(title);
            // A null or empty title hides the button.
            mRightTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void onClickRightTitle() {
    }

    protected void onClickIvRight() {
    }

    protected void onClickIvRight2() {
    }

    /**
     * Called before the screen is left with back (title bar icon or key), so a screen can set its
     * result first.
     */
    public void onSaveView(View v) {
    }

    @Override
    public void onBackPressed() {
        // The back icon view is passed even when the key was pressed, and it is null when there is
        // no title bar.
        onSaveView(mIvBack);
        super.onBackPressed();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void showToast(String message) {
        // Posting to the UI thread lets callers on any thread show a toast.
        runOnUiThread(() -> Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show());
    }

    public void onClickView(View v) {

    }

    @Override
    public void onClick(View v) {
        // Subclasses handle clicks in onClickView. The subscription is added so it is disposed
        // with the activity.
        addSubscribe(isFastClick(v).subscribe(this::onClickView));
    }

    protected Flowable<View> isFastClick(View view) {
        return Flowable.just(view).throttleFirst(500, TimeUnit.MILLISECONDS);
    }

    /**
     * The container is created on first use, so an activity that never subscribes allocates
     * nothing.
     */
    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so its window does not outlive the activity.
        hideLoading();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        // Nulled so any later call sees no presenter.
        mPresenter = null;
        if (isUserEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            // Once disposed, anything still added to this container is disposed at once.
            mCompositeDisposable.dispose();
        }
    }
}
