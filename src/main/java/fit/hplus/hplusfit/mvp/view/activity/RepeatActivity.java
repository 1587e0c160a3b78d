/*
 * Edits a list of "1"/"0" flags passed in under the "data" extra and returns the edited list to
 * the caller under the same key. Items are shown through RepeatAdapter, and each checkbox change
 * overwrites the flag at its position in mList. That one list is shared by the adapter, the item
 * callback and the result intent. The result is set either from the toolbar's right icon, which
 * also closes the screen, or from onSaveView, which leaves the screen open.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.adapter.RepeatAdapter;
import fit.hplus.hplusfit.base.BaseActivity;
import fit.hplus.hplusfit.base.IPresenter;

import java.util.ArrayList;

public class RepeatActivity extends BaseActivity implements RepeatAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private RepeatAdapter mAdapter;
    /**
     * Created at declaration so initParams can append to it and initData can hand the same
     * instance to the adapter.
     */
    private ArrayList<String> mList = new ArrayList<>();

    /**
     * The caller reads the edited list back from the "data" extra in onActivityResult, matched by
     * requestCode.
     */
    public static void startRepeatActivityForResult(Activity activity, ArrayList<String> list, int requestCode) {
        Intent intent = new Intent(activity, RepeatActivity.class);
        intent.putStringArrayListExtra("data", list);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initParams(Intent intent) {
        super.initParams(intent);
        if (intent != null) {
            // Entries are appended into mList rather than replacing it, so the adapter built later
            // in initData shows them.
            mList.addAll(intent.getStringArrayListExtra("data"));
        }
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        // The done icon is given its image but starts hidden.
        mIvRight.setImageResource(R.mipmap.ic_done);
        mIvRight.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle(getString(R.string.repeat_setting));
        mAdapter = new RepeatAdapter(mContext, mList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_repeat;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onItemClick(ArrayList<String> list, int position, boolean isChecked) {
        // The adapter's list argument is ignored, and the edit always goes to mList. For example,
        // unchecking position 2 of ["1","1","1"] leaves ["1","1","0"].
        mList.set(position, isChecked ? "1" : "0");
    }

    @Override
    protected void onClickIvRight() {
        super.onClickIvRight();
        Intent intent = new Intent();
        // Returns the whole edited list with RESULT_OK, then closes the screen.
        intent.putStringArrayListExtra("data", mList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSaveView(View v) {
        // Sets the same result as onClickIvRight but does not finish. The caller receives the
        // result whenever this activity later closes.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("data", mList);
        setResult(Activity.RESULT_OK, intent);
    }
}
