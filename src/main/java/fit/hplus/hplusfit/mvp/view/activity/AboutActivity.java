/*
 * Shows a fixed About screen with a toolbar titled from a string resource and a hard-coded version
 * label. It uses no presenter, so createPresenter returns null, and startAboutActivity opens it
 * from any Context.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BaseActivity;
import fit.hplus.hplusfit.base.IPresenter;

public class AboutActivity extends BaseActivity {
    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    public static void startAboutActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle(getString(R.string.string_mine_about));
        TextView tv_about_version=findViewById(R.id.tv_about_version);
        // The version text is a literal here and is not read from the installed package.
        tv_about_version.setText("Version 1.4.4_2023_11_01");
    }

    @Override
    public boolean isUseToolbar() {
        return true;
    }
}
